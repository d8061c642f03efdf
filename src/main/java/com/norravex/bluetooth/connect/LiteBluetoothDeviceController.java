/*
 * Keeps one controller per string key in a static map and takes a single Bluetooth LE device
 * through connection, service discovery and notification setup, then carries out characteristic
 * and descriptor writes. Each phase starts a GATT request and posts a timeout Runnable through
 * FastBluetooth; the matching BluetoothGattCallback method removes that timeout, updates state and
 * starts the next phase, while the timeout retries up to a configured count and then disconnects
 * and reports an error. Events reach the LiteBluetoothGattCallback through runOnMainThread with
 * its exceptions swallowed, and notification payloads also go to the task controller. A
 * characteristic write made while not connected is stored as connectTask and run by connection()
 * once setup ends.
 */
package com.norravex.bluetooth.connect;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Build;

import com.orhanobut.logger.Logger;
import com.norravex.bluetooth.BLUETOOTH_STATE;
import com.norravex.bluetooth.FastBluetooth;
import com.norravex.bluetooth.callback.LiteBluetoothGattCallback;
import com.norravex.bluetooth.callback.LiteBluetoothTaskCallback;
import com.norravex.bluetooth.task.BluetoothParam;
import com.norravex.bluetooth.task.BluetoothTask;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.DigitalUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 蓝牙管理类具体实现类。
 *
 * 封装蓝牙连接调用过程，免去具体的指令调用过程。
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class LiteBluetoothDeviceController extends Observable implements BluetoothDeviceListener, Observer {

    private static final String TAG = LiteBluetoothDeviceController.class.getName();
    /**
     * connect() refuses a new connection when the shared connect_num is at or above this value, so
     * with 10 controllers connected an eleventh call reports an error.
     */
    private static final int GATT_MAX_PHY_CHANNEL = 10;
    /**
     * The defaults below are copied into per-instance fields and passed to
     * fastBluetooth.postDelayed as delays; each retry count is compared with a failure counter
     * after it is incremented, using <, so 3 means three attempts in total: failures 1 and 2
     * retry, failure 3 reports the error.
     */
    private static final long DEFAULT_WRITE_DATA_TIMEOUT = 5000L;//默认的发送数据超时时间
    private static final int DEFAULT_WRITE_DATA_RETRY = 3;//默认的发送数据重试次数
    private static final int DEFAULT_WRITE_DATA_RETRY_WAIT_TIME = 100;//默认的发送数据重试等待时间

    private static final long DEFAULT_CONNECT_TIMEOUT = 10000L;//默认的蓝牙连接超时时间
    private static final long DEFAULT_DISCOVER_TIMEOUT = 5000L;//默认的发现服务超时时间
    private static final int DEFAULT_CONNECT_RETRY = 3;//默认的连接重试次数
    private static final int DEFAULT_CONNECT_RETRY_WAIT_TIME = 100;//默认的蓝牙连接重试等待时间
    private static final int DEFAULT_DISCOVER_RETRY = 3;//默认的蓝牙发现服务重试次数
    private static final int DEFAULT_DISCOVER_RETRY_WAIT_TIME = 100;//默认的蓝牙重试等待时间
    /**
     * Filled by newInstance and emptied by deleteInstance; a key maps to exactly one controller,
     * so every caller using the same key shares its state.
     */
    private static HashMap<String, LiteBluetoothDeviceController> controllers = new HashMap<>();
    /**
     * Raised by one when a connection succeeds and lowered by one on disconnect, both under the
     * class lock; it is shared by all controllers and read without that lock by getCount and
     * connect.
     */
    static int connect_num = 0;
    /**
     * Replaced on each notifyConnectStart after the previous object is closed, and set again from
     * the gatt passed to onServicesDiscovered.
     */
    BluetoothGatt bluetoothGatt;
    Runnable discoverServicesTimeoutTask;
    Runnable connectTimeoutTask;
    Runnable writeCharacteristicDataTimeoutTask;
    Runnable writeDescriptorDataTimeoutTask;
    /**
     * Pending action run by update() once the adapter reports STATE_ON; cleared when a connection
     * comes up and at the start of each full connect call.
     */
    Runnable enableBluetoothTask;
    LiteBluetoothGattCallback callback;
    BLUETOOTH_STATE state;
    String UUID_SERVICE = null;
    String UUID_CHARACTERISTIC_WRITE = null;
    /**
     * Parallel to UUID_DESCRIPTOR by index: entry i is enabled through descriptor i in
     * setCharacteristicNotification, so both lists must keep the same length and order.
     */
    List<String> UUID_CHARACTERISTIC_NOTIFICATION = null;
    /**
     * Count of enable-notification confirmations in the current setup round; when it equals the
     * size of UUID_CHARACTERISTIC_NOTIFICATION, connection() completes the setup.
     */
    int notificationSuccess = 0;
    FastBluetooth fastBluetooth;
    BluetoothGattService service;
    BluetoothGattCharacteristic writeCharacteristic;
    BluetoothDeviceTaskController taskController;
    BluetoothDevice device;
    private String key;
    private long connectTimeout = DEFAULT_CONNECT_TIMEOUT;
    private int connectRetry = DEFAULT_CONNECT_RETRY;
    private int connectRetryWriteTime = DEFAULT_CONNECT_RETRY_WAIT_TIME;
    private long discoverServicesTimeout = DEFAULT_DISCOVER_TIMEOUT;
    private int discoverServicesRetry = DEFAULT_DISCOVER_RETRY;
    private int discoverServicesRetryWriteTime = DEFAULT_DISCOVER_RETRY_WAIT_TIME;
    private long writeDataTimeout = DEFAULT_WRITE_DATA_TIMEOUT;
    private int writeRetry = DEFAULT_WRITE_DATA_RETRY;
    private int writeRetryWriteTime = DEFAULT_WRITE_DATA_RETRY_WAIT_TIME;
    /**
     * Shared by the connect timeout and by failed connection-state callbacks; reset to 0 on
     * success or once the retry limit is reached.
     */
    int connect_failed_count;//蓝牙连接失败计数器
    int discover_services_failed_count;//蓝牙发现服务次数计数器
    private int write_characteristic_failed_count;//蓝牙写入特征值失败次数
    private int write_descriptor_failed_count;//蓝牙写入描述符失败次数
    private List<String> UUID_DESCRIPTOR;
    private boolean autoConnect;
    /**
     * Recomputed by each full connect() from the request and the configured UUIDs;
     * onServicesDiscovered reads it to decide whether notifications are set up before connection()
     * runs.
     */
    boolean notificationEnable = true;
    /**
     * Run once by connection() after setup completes; writeCharacteristic stores a MyRunnable here
     * to resend data that arrived before the link was ready.
     */
    private Runnable connectTask;
    /**
     * Passed to connectGatt in notifyConnectStart; user-facing events are reposted through
     * runOnMainThread, while the state fields and timeouts are changed directly inside these
     * methods.
     */
    private BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
        /**
         * 蓝牙通知数据返回
         * @param gatt
         * @param characteristic
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            // The bytes are taken before posting so the main-thread callback and the task
            // controller both see this notification's payload even if the characteristic value
            // changes before the post runs.
            final byte[] value = characteristic.getValue();
            fastBluetooth.writeLog("onCharacteristicChanged:" + characteristic.getUuid() + ",data:" + DigitalUtils.bytesToDecString(value) + " ,hex: " + DigitalUtils.bytesToHexString(value), device);
            fastBluetooth.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        try {
                            callback.onCharacteristicChanged(characteristic.getUuid().toString(), value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Called directly in this callback, not on the main thread, after the user callback
            // has only been posted.
            taskController.notifyTaskResult(value);
        }

        /**
         * 读取特征值结果回调
         * @param gatt
         * @param characteristic
         * @param status
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
            fastBluetooth.writeLog("onCharacteristicRead:" + characteristic.getUuid() + ",data:" + Arrays.toString(characteristic.getValue()) + " ,hex: " + DigitalUtils.bytesToHexString(characteristic.getValue()), device);
            fastBluetooth.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        try {
                            callback.onCharacteristicRead(characteristic.getValue());
                        } catch (Exception ignore) {
                        }
                    }
                }
            });
        }

        // The write timeout is removed whatever the status is, so a write that completes with a
        // failure status does not trigger a resend.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
            //关闭写入超时任务
            fastBluetooth.removeCallbacks(writeCharacteristicDataTimeoutTask);//发送数据结束
            fastBluetooth.writeLog("onCharacteristicWrite:" + characteristic.getUuid() + ",data:" + Arrays.toString(characteristic.getValue()) + " ,hex: " + DigitalUtils.bytesToHexString(characteristic.getValue()), device);
            fastBluetooth.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        try {
                            callback.onCharacteristicWrite(characteristic.getValue());
                        } catch (Exception ignore) {
                        }
                    }
                }
            });
        }

        // Moves state between DISCONNECTED, CONNECTING and CONNECTED; repeated reports of the
        // state already held return early, so connect_num and the failure counter are changed only
        // once per transition.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            fastBluetooth.writeLog("设备状态变更 " + " status: " + status + " ,newState: " + newState, device);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                //修改状态：已连接
                enableBluetoothTask = null;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // A second CONNECTED report would otherwise raise connect_num twice and
                    // schedule a second discovery.
                    if (state == BLUETOOTH_STATE.STATE_CONNECTED) {
                        return;
                    }
                    //连接成功
                    synchronized (LiteBluetoothDeviceController.class) {
                        connect_num++;
                    }
                    connect_failed_count = 0;//连接失败次数
                    //移除连接超时任务
                    fastBluetooth.removeCallbacks(connectTimeoutTask);
                    //修改连接状态为已连接
                    state = BLUETOOTH_STATE.STATE_CONNECTED;
                    fastBluetooth.writeLog("连接成功", device);
                    //延时后开始发现服务
                    fastBluetooth.postDelayed(() -> {
                        notifyDiscoverServicesStart();
                    }, getDiscoverServicesRetryWriteTime());
                    fastBluetooth.runOnMainThread(() -> {
                        if (callback != null) {
                            try {
                                callback.onConnectSuccess();
                            } catch (Exception ignore) {
                            }
                        }
                    });
                } else {
                    //连接失败时，状态为未连接
                    if (state == BLUETOOTH_STATE.STATE_DISCONNECTED) {
                        return;
                    }
                    state = BLUETOOTH_STATE.STATE_DISCONNECTED;
                    fastBluetooth.writeLog("连接失败: status != BluetoothGatt.GATT_SUCCESS", device);
                    connect_failed_count++;
                    // With connectRetry 3, failures 1 and 2 call notifyConnectStart after
                    // connectRetryWriteTime, which closes the old gatt and opens a new one;
                    // failure 3 resets the counter and reports onConnectError.
                    if (connect_failed_count < getConnectRetry()) {
                        //如果重试次数小于指定值得话则进行重试
                        fastBluetooth.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyConnectStart();
                            }
                        }, getConnectRetryWriteTime());
                        return;
                    }
                    connect_failed_count = 0;
                    fastBluetooth.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                try {
                                    callback.onConnectError("连接失败: status != BluetoothGatt.GATT_SUCCES");
                                } catch (Exception ignore) {
                                }
                            }
                        }
                    });
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                //修改状态：已断开连接
                if (state == BLUETOOTH_STATE.STATE_DISCONNECTED) {
                    return;
                }
                fastBluetooth.removeCallbacks(null);
                synchronized (LiteBluetoothDeviceController.class) {
                    connect_num--;
                }
                state = BLUETOOTH_STATE.STATE_DISCONNECTED;
                // Pending tasks are reset because the gatt they would write to is closed just
                // below.
                taskController.initialize();
                fastBluetooth.writeLog("设备断开连接", device);
                //关闭连接
                try {
                    bluetoothGatt.close();
                } catch (Exception ignore) {
                }
                // Runs the hidden refresh method by reflection; see refreshDeviceCache, which
                // returns false on any exception.
                refreshDeviceCache();
                fastBluetooth.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            try {
                                callback.onDisconnect();
                            } catch (Exception ignore) {
                            }
                        }
                    }
                });
            } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                //修改连接状态为连接中
                state = BLUETOOTH_STATE.STATE_CONNECTING;
                fastBluetooth.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            try {
                                callback.onConnecting();
                            } catch (Exception ignore) {
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, int status) {
            fastBluetooth.writeLog("onDescriptorRead:" + descriptor.getUuid() + ",data:" + Arrays.toString(descriptor.getValue())
                    + " ,hex: " + DigitalUtils.bytesToHexString(descriptor.getValue()), device);
            fastBluetooth.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        try {
                            callback.onDescriptorRead(descriptor.getValue());
                        } catch (Exception ignore) {
                        }
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, int status) {
            fastBluetooth.removeCallbacks(writeDescriptorDataTimeoutTask);//发送数据结束
            fastBluetooth.writeLog("onDescriptorWrite:" + descriptor.getUuid() + ",data:" + Arrays.toString(descriptor.getValue()) + " ,hex: " + DigitalUtils.bytesToHexString(descriptor.getValue()), device);
            fastBluetooth.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        try {
                            callback.onDescriptorWrite(descriptor.getValue());
                        } catch (Exception ignore) {
                        }
                    }
                }
            });
            //检测用
            byte[] value = descriptor.getValue();
            // Only a descriptor now holding the enable-notification value is counted; writes of
            // the disable value or of other data are reported to the callback but do not advance
            // setup.
            if (value[0] == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0] && value[1] == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[1]) {//已设置为开启通知
                // The discovery timeout stays armed until every notification is confirmed, so a
                // write that fails or gets no reply still ends in a retry or an error.
                fastBluetooth.writeLog("Notification成功:", device);
                fastBluetooth.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            try {
                                callback.onCharacteristicNotificationSuccess();
                            } catch (Exception ignore) {
                            }
                        }
                    }
                });
                // With two notification UUIDs the second confirmation makes the count 2, equal to
                // the size, and connection() runs; a later enable confirmation makes it 3, so
                // connection() does not run again.
                notificationSuccess++;
                if (notificationSuccess == UUID_CHARACTERISTIC_NOTIFICATION.size()) {
                    discover_services_failed_count = 0;
                    connection();//所有通知开启成功后连接完成
                }
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, final int rssi, int status) {
            fastBluetooth.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        try {
                            callback.onReadRemoteRssi(rssi);
                        } catch (Exception ignore) {
                        }
                    }
                }
            });
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            fastBluetooth.writeLog("onReliableWriteCompleted", device);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Stored because the gatt reported here is the one the lookups and writes below use.
            bluetoothGatt = gatt;
            fastBluetooth.writeLog("获取蓝牙服务 " + " status: " + status, device);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                fastBluetooth.runOnMainThread(() -> {
                    if (callback != null) {
                        try {
                            callback.getServicesDiscoveredList(gatt.getServices());
                        } catch (Exception ignore) {
                        }
                    }
                });
                // When UUID_SERVICE is set but the service is absent, this returns without
                // removing the discovery timeout, so that timeout later retries discovery or ends
                // in onServicesDiscoveredError.
                if (!CustomTextUtils.isBlank(UUID_SERVICE)) {
                    service = gatt.getService(UUID.fromString(UUID_SERVICE));
                    if (service == null) {
                        fastBluetooth.writeLog("BluetoothGattService获取失败");
                        return;
                    }
                    fastBluetooth.runOnMainThread(() -> {
                        if (callback != null) {
                            try {
                                callback.getCharacteristicDiscoveredList(service.getCharacteristics());
                            } catch (Exception ignore) {
                            }
                        }
                    });
                    // The write characteristic is looked up only when both service and write UUID
                    // are set; enableNotification repeats this lookup for a link set up elsewhere.
                    if (UUID_CHARACTERISTIC_WRITE != null) {
                        writeCharacteristic = service.getCharacteristic(UUID.fromString(UUID_CHARACTERISTIC_WRITE));
                        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                        fastBluetooth.runOnMainThread(() -> {
                            if (callback != null) {
                                try {
                                    callback.getDescriptorDiscoveredList(writeCharacteristic.getDescriptors());
                                } catch (Exception ignore) {
                                }
                            }
                        });
                    }
                }
                fastBluetooth.runOnMainThread(() -> {
                    if (callback != null) {
                        try {
                            callback.onServicesDiscoveredSuccess();
                        } catch (Exception ignore) {
                        }
                    }
                });
                // Discovery failures with a non-success status change nothing here; only the
                // pending discovery timeout retries them.
                state = BLUETOOTH_STATE.STATE_SERVICES_DISCOVERED;
                fastBluetooth.writeLog("获取蓝牙服务成功", device);
                fastBluetooth.removeCallbacks(discoverServicesTimeoutTask);
                // notificationEnable already requires a service UUID and at least one notification
                // UUID, as computed in connect().
                if (notificationEnable && UUID_CHARACTERISTIC_NOTIFICATION.size() != 0) {
                    notificationSuccess = 0;
                    // A fresh discovery timeout covers the notification phase, so descriptor
                    // writes that are never confirmed lead to a retry of discovery or an error.
                    discoverServicesTimeoutTask = new BluetoothDiscoverServicesTimeoutTask();
                    fastBluetooth.postDelayed(discoverServicesTimeoutTask, getDiscoverServicesTimeout());
                    // Posted with a 200 delay rather than called here;
                    // setCharacteristicNotification sleeps 200 per UUID, so three UUIDs block the
                    // posting thread for about 600.
                    fastBluetooth.postDelayed(() -> setCharacteristicNotification(true), 200);
                } else {
                    discover_services_failed_count = 0;
                    fastBluetooth.removeCallbacks(discoverServicesTimeoutTask);
                    connection();//无需开启通知则直接连接完成
                }
            }
        }
    };

    /**
     * 调用private，保证不能对外进行new操作。
     */
    private LiteBluetoothDeviceController() {
        //初始化状态
        state = BLUETOOTH_STATE.STATE_DISCONNECTED;
        //赋值Fastbluetooth
        fastBluetooth = FastBluetooth.getFastBluetooth();
        //初始化任务控制类
        taskController = new BluetoothDeviceTaskController(this);
        //初始化notification特征值
        UUID_CHARACTERISTIC_NOTIFICATION = new ArrayList<>();
        //初始化descriptor特征值
        UUID_DESCRIPTOR = new ArrayList<>();
    }

    /**
     * Lets connection() hand the write characteristic found during discovery to a write queued
     * before it was known.
     */
    private abstract class MyRunnable implements Runnable {

        private BluetoothGattCharacteristic characteristic;

        BluetoothGattCharacteristic getCharacteristic() {
            return characteristic;
        }

        void setCharacteristic(BluetoothGattCharacteristic characteristic) {
            this.characteristic = characteristic;
        }
    }

    /**
     * 完成链接
     */
    final synchronized void connection() {
        try {
            fastBluetooth.writeLog("设备配置完成:", device);
            //移除获取服务超时任务
            fastBluetooth.removeCallbacks(discoverServicesTimeoutTask);
            if (connectTask != null) {
                // A queued write thus uses the discovered writeCharacteristic, not the
                // characteristic the caller held before connecting, which may have been null.
                if (connectTask instanceof MyRunnable)
                    ((MyRunnable) connectTask).setCharacteristic(writeCharacteristic);
                connectTask.run();
            }
            fastBluetooth.runOnMainThread(() -> {
                if (callback != null) {
                    try {
                        callback.connection(bluetoothGatt);
                    } catch (Exception ignore) {
                    }
                }
            });
        } catch (Exception ignore) {
        }
    }

    /**
     * 处理蓝牙连接超时
     */
    protected class BluetoothConnectTimeoutTask extends TimerTask {
        /**
         * Counts a connect attempt that got no connected report within connectTimeout; a retry
         * starts at once through notifyConnectStart, and onConnectTimeout is called on this
         * thread, not through runOnMainThread.
         */
        @Override
        public void run() {
            fastBluetooth.writeLog("连接失败:蓝牙连接超时", device);
            connect_failed_count++;
            if (connect_failed_count < getConnectRetry()) {
                //如果未到达指定值则重试
                notifyConnectStart();
                if (callback != null) {
                    try {
                        callback.onConnectTimeout();
                    } catch (Exception ignore) {
                    }
                }
            } else {
                //如果超过指定值则提示
                connect_failed_count = 0;
                // disconnect() removes every pending post, including any retry queued by other
                // phases, before closing or disconnecting the gatt.
                disconnect();
                fastBluetooth.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            try {
                                callback.onConnectError("连接失败:连接超时");
                            } catch (Exception ignore) {
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 蓝牙获取服务超时
     */
    protected class BluetoothDiscoverServicesTimeoutTask extends TimerTask {
        /**
         * Covers both discovery and the notification phase; a retry runs discoverServices again
         * and posts a new timeout, and onServicesDiscoverTimeout is called on this thread.
         */
        @Override
        public void run() {
            fastBluetooth.writeLog("连接失败:蓝牙发现服务超时", device);
            discover_services_failed_count++;
            if (discover_services_failed_count < getDiscoverServicesRetry()) {
                //如果未到达指定值则重试
                notifyDiscoverServicesStart();
                if (callback != null) {
                    try {
                        callback.onServicesDiscoverTimeout();
                    } catch (Exception ignore) {
                    }
                }
            } else {
                //如果超过指定值则提示
                discover_services_failed_count = 0;
                disconnect();
                fastBluetooth.runOnMainThread(() -> {
                    if (callback != null) {
                        try {
                            callback.onServicesDiscoveredError("BluetoothGattService获取失败");
                        } catch (Exception ignore) {
                        }
                    }
                });
            }
        }
    }

    /**
     * 处理发送数据超时
     */
    protected class BluetoothWriteCharacteristicDataTimeoutTask extends TimerTask {
        /**
         * Kept so a timed-out write can be resent with the same bytes to the same characteristic.
         */
        private byte[] data;
        private BluetoothGattCharacteristic characteristic;

        BluetoothWriteCharacteristicDataTimeoutTask(BluetoothGattCharacteristic characteristic, byte[] data) {
            this.data = data;
            this.characteristic = characteristic;
        }

        /**
         * Resends the same data after writeRetryWriteTime. The counter is shared with the
         * initiation failures counted in notifyWriteCharacteristicStart(), and it is reset only
         * when either place reaches the limit, not by a successful write. Example: with the
         * default of 3, the third counted failure disconnects.
         */
        @Override
        public void run() {
            fastBluetooth.writeLog("writeCharacteristic发生错误:数据发送超时", device);
            write_characteristic_failed_count++;
            if (write_characteristic_failed_count < getWriteRetry()) {
                //如果未到达指定值则重试
                fastBluetooth.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyWriteCharacteristicStart(characteristic, data);
                        if (callback != null) {
                            try {
                                callback.onCharacteristicWriteTimeout(data);
                            } catch (Exception ignore) {
                            }
                        }
                    }
                }, getWriteRetryWriteTime());
            } else {
                //如果超过指定值则提示
                write_characteristic_failed_count = 0;
                disconnect();
                fastBluetooth.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            try {
                                callback.onCharacteristicWriteError("数据发送失败", data);
                            } catch (Exception ignore) {
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 处理发送数据超时
     */
    protected class BluetoothWriteDescriptorDataTimeoutTask extends TimerTask {
        private byte[] data;
        private BluetoothGattDescriptor descriptor;

        BluetoothWriteDescriptorDataTimeoutTask(BluetoothGattDescriptor descriptor, byte[] data) {
            this.data = data;
            this.descriptor = descriptor;
        }

        /**
         * Mirrors the characteristic timeout with write_descriptor_failed_count, which
         * notifyWriteDescriptorStart also increments on rejected requests; with the default 3, the
         * third counted failure disconnects and reports onDescriptorWriteError.
         */
        @Override
        public void run() {
            fastBluetooth.writeLog("writeDescriptor发送数据:数据发送超时", device);
            write_descriptor_failed_count++;
            if (write_descriptor_failed_count < getWriteRetry()) {
                //如果未到达指定值则重试
                fastBluetooth.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyWriteDescriptorStart(descriptor, data);
                        if (callback != null) {
                            try {
                                callback.onDescriptorWriteTimeout(data);
                            } catch (Exception ignore) {
                            }
                        }
                    }
                }, getWriteRetryWriteTime());
            } else {
                //如果超过指定值则提示
                write_descriptor_failed_count = 0;
                disconnect();
                fastBluetooth.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            try {
                                callback.onDescriptorWriteError("数据发送失败", data);
                            } catch (Exception ignore) {
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 删除此对象
     *
     * @param controller 控制器
     */
    public static void deleteInstance(LiteBluetoothDeviceController controller) {
        // unbind() clears the device and tasks and disconnects before the key is removed, so the
        // next newInstance with this key builds a new controller.
        if (controller != null) {
            controller.unbind();
            controllers.remove(controller.getKey());
        }
    }

    /**
     * 返回连接数量
     */
    public static int getCount() {
        // Returns the count shared by all controllers, not connections of this instance.
        return connect_num;
    }

    /**
     * 通过KEY获取对象，如果不存在，则返回Null
     *
     * @param key KEY
     * @return 控制器
     */
    public static LiteBluetoothDeviceController getInstance(String key) {
        return controllers.get(key);
    }

    /**
     * 初始化控制器
     *
     * @param key KEY
     * @return 控制器
     */
    public static LiteBluetoothDeviceController newInstance(String key) {
        // An existing controller is returned unchanged, keeping its UUIDs, timeouts, callback and
        // device from earlier use.
        LiteBluetoothDeviceController controller = getInstance(key);
        if (controller == null) {
            controller = new LiteBluetoothDeviceController();
            controller.key = key;
            controllers.put(key, controller);
        }
        return controller;
    }

    /**
     * 使用参数直接发送指令
     *
     * @param param 任务参数
     */
    public synchronized boolean addTask(BluetoothParam param) {
        return addTask(new BluetoothTask(param));
    }

    /**
     * 使用参数直接发送指令
     *
     * @param param    任务参数
     * @param activity Activity
     */
    public synchronized boolean addTask(BluetoothParam param, Activity activity) {
        return addTask(new BluetoothTask(param), activity);
    }

    /**
     * 使用参数直接发送指令
     *
     * @param param    任务参数
     * @param fragment Fragment
     */
    public synchronized boolean addTask(BluetoothParam param, Fragment fragment) {
        return addTask(new BluetoothTask(param), fragment);
    }

    /**
     * 使用参数直接发送指令
     *
     * @param param    任务参数
     * @param callback LiteBluetoothTaskCallback
     */
    public synchronized boolean addTask(BluetoothParam param, LiteBluetoothTaskCallback callback) {
        return addTask(new BluetoothTask(param), callback);
    }

    /**
     * 发送命令
     *
     * @param task 任务
     */
    public synchronized boolean addTask(BluetoothTask task) {
        return taskController.addTask(task);
    }

    /**
     * 发送命令
     *
     * @param task     任务
     * @param activity Activity
     */
    public synchronized boolean addTask(BluetoothTask task, Activity activity) {
        // These overloads always pass verify and addToQueue as false.
        return taskController.addTask(task, false, false, activity);
    }

    /**
     * 发送命令
     *
     * @param task     任务
     * @param fragment Fragment
     */
    public synchronized boolean addTask(BluetoothTask task, Fragment fragment) {
        return taskController.addTask(task, false, false, fragment);
    }

    /**
     * 发送命令
     *
     * @param task     任务
     * @param callback LiteBluetoothTaskCallback
     */
    public synchronized boolean addTask(BluetoothTask task, LiteBluetoothTaskCallback callback) {
        return taskController.addTask(task, false, false, callback);
    }

    /**
     * 发送命令
     *
     * @param task        任务
     * @param verify      是否是验证密码
     * @param addToQueue  是否添加到队列中
     * @param activityRef Activity
     */
    public synchronized boolean addTask(BluetoothTask task, boolean verify, boolean addToQueue, Activity activityRef) {
        // The task callback is obtained for the Activity from BluetoothInjectController and cast
        // to LiteBluetoothTaskCallback.
        return taskController.addTask(task, verify, addToQueue, (LiteBluetoothTaskCallback) BluetoothInjectController.getController().getCallBack(activityRef, LiteBluetoothTaskCallback.class));
    }

    /**
     * 发送命令
     *
     * @param task        任务
     * @param verify      是否是验证密码
     * @param addToQueue  是否添加到队列中
     * @param fragmentRef Fragment
     */
    public synchronized boolean addTask(BluetoothTask task, boolean verify, boolean addToQueue, Fragment fragmentRef) {
        return taskController.addTask(task, verify, addToQueue, (LiteBluetoothTaskCallback) BluetoothInjectController.getController().getCallBack(fragmentRef, LiteBluetoothTaskCallback.class));
    }

    /**
     * 发送命令
     *
     * @param task        任务
     * @param verify      是否是验证密码
     * @param addToQueue  是否添加到队列中
     * @param liteBluetoothTaskCallback   TaskCallback
     */
    public synchronized boolean addTask(BluetoothTask task, boolean verify, boolean addToQueue, LiteBluetoothTaskCallback liteBluetoothTaskCallback) {
        return taskController.addTask(task, verify, addToQueue, liteBluetoothTaskCallback);
    }

    /**
     * 发送验证密码的命令
     *
     * @param task 任务
     */
    public synchronized void addVerifyTask(BluetoothTask task) {
        taskController.addVerifyTask(task);
    }

    /**
     * 连接设备
     *
     */
    public synchronized void connect() {
        // Reuses the stored device, flags and callback; because notificationEnable is passed back
        // in, a value made false by an earlier call stays false through these overloads.
        connect(device, autoConnect, notificationEnable, callback);
    }

    /**
     * 连接设备
     *
     * @param activity Activity
     */
    public synchronized void connect(Activity activity) {
        connect(device, autoConnect, notificationEnable, activity);
    }

    /**
     * 连接设备
     *
     * @param fragment Fragment
     */
    public synchronized void connect(Fragment fragment) {
        connect(device, autoConnect, notificationEnable, fragment);
    }

    /**
     * 连接设备
     *
     * @param device   BluetoothDevice
     * @param activity Activity
     */
    public synchronized void connect(BluetoothDevice device, Activity activity) {
        connect(device, autoConnect, notificationEnable, activity);
    }

    /**
     * 连接设备
     *
     * @param device   BluetoothDevice
     * @param fragment Fragment
     */
    public synchronized void connect(BluetoothDevice device, Fragment fragment) {
        connect(device, autoConnect, notificationEnable, fragment);
    }

    /**
     * 连接设备
     *
     * @param device   BluetoothDevice
     * @param callback LiteBluetoothGattCallback
     */
    public synchronized void connect(BluetoothDevice device, LiteBluetoothGattCallback callback) {
        connect(device, autoConnect, notificationEnable, callback);
    }

    /**
     * 连接设备
     *
     * @param callback LiteBluetoothGattCallback
     */
    public synchronized void connect(LiteBluetoothGattCallback callback) {
        connect(device, autoConnect, notificationEnable, callback);
    }

    @Override
    public synchronized void connect(Runnable connectTask) {
        // Stores a task that connection() runs once setup completes, using the stored device,
        // flags and callback.
        connect(device, autoConnect, notificationEnable, callback);
        this.connectTask = connectTask;
    }

    /**
     * 连接设备
     *
     * @param mac      MAC地址
     * @param activity Activity
     */
    public synchronized void connect(String mac, Activity activity) {
        // An invalid MAC is only logged; no callback is informed and no connection is attempted.
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            Logger.e("mac地址格式错误：" + mac);
            return;
        }
        connect(fastBluetooth.getBluetoothAdapter().getRemoteDevice(mac), autoConnect, notificationEnable, activity);
    }

    /**
     * 连接设备
     *
     * @param mac      MAC地址
     * @param fragment Fragment
     */
    public synchronized void connect(String mac, Fragment fragment) {
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            Logger.e("mac地址格式错误：" + mac);
            return;
        }
        connect(fastBluetooth.getBluetoothAdapter().getRemoteDevice(mac), autoConnect, notificationEnable, fragment);
    }

    /**
     * 连接设备
     *
     * @param mac      MAC地址
     * @param callback LiteBluetoothGattCallback
     */
    public synchronized void connect(String mac, LiteBluetoothGattCallback callback) {
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            Logger.e("mac地址格式错误：" + mac);
            return;
        }
        connect(fastBluetooth.getBluetoothAdapter().getRemoteDevice(mac), autoConnect, notificationEnable, callback);
    }

    /**
     * 连接设备
     *
     * @param device        BluetoothDevice
     * @param autoConnect   是否自动连接
     * @param enableNotify  是否订阅
     * @param activityRef   Activity
     */
    public synchronized boolean connect(BluetoothDevice device, boolean autoConnect, boolean enableNotify, Activity activityRef) {
        return connect(device, autoConnect, enableNotify, (LiteBluetoothGattCallback) BluetoothInjectController.getController().getCallBack(activityRef, LiteBluetoothGattCallback.class));
    }

    /**
     * 连接设备
     *
     * @param device        BluetoothDevice
     * @param autoConnect   是否自动连接
     * @param enableNotify  是否订阅
     * @param fragmentRef      Fragment
     */
    public synchronized boolean connect(BluetoothDevice device, boolean autoConnect, boolean enableNotify, Fragment fragmentRef) {
        return connect(device, autoConnect, enableNotify, (LiteBluetoothGattCallback) BluetoothInjectController.getController().getCallBack(fragmentRef, LiteBluetoothGattCallback.class));
    }

    /**
     * 连接设备
     *
     * @param targetDevice        BluetoothDevice
     * @param enableAutoConnect   是否自动连接
     * @param enableNotificationIndeed  是否订阅
     * @param liteBluetoothGattCallback          LiteBluetoothGattCallback
     * @return true 代表开始连接，false 代表连接失败
     */
    public synchronized boolean connect(BluetoothDevice targetDevice,
                                        boolean enableAutoConnect,
                                        boolean enableNotificationIndeed,
                                        LiteBluetoothGattCallback liteBluetoothGattCallback) {
        // Returns true when a connection attempt starts or is deferred until the adapter is
        // enabled, and false after reporting the first failing check.
        String errorCode = null;
        
        // Drops any deferred connect or write so that only this call can be resumed by update().
        enableBluetoothTask = null;

        // A null device leaves the stored one untouched; the null check below then reports the
        // error.
        if (targetDevice != null) {
            this.device = targetDevice;
        }

        this.autoConnect = enableAutoConnect;
        // Example: enable requested, service UUID set but an empty notification list gives false,
        // so onServicesDiscovered goes straight to connection().
        this.notificationEnable = enableNotificationIndeed && !CustomTextUtils.isBlank(UUID_SERVICE) && UUID_CHARACTERISTIC_NOTIFICATION.size() != 0;
        
        // A null callback keeps the previously set one for later events.
        if (liteBluetoothGattCallback != null) {
            this.callback = liteBluetoothGattCallback;
        }

        // Checks run in this order and the first match wins, so a connecting controller reports
        // "connecting" even if the connection cap is also reached.
        if (fastBluetooth.getBluetoothAdapter() == null) {
            errorCode = "不支持蓝牙";
        } else if (!fastBluetooth.isBluetoothSupported()) {
            errorCode = "连接失败:手机不支持蓝牙4.0";
        } else if (targetDevice == null) {
            errorCode = "连接失败:连接设备为空";
        } else if (isConnecting()) {
            errorCode = "连接失败:蓝牙连接中";
        } else if (isConnected()) {
            errorCode = "连接失败:蓝牙已连接";
        } else if (connect_num >= GATT_MAX_PHY_CHANNEL) {
            errorCode = "连接失败：已到达最大连接数";
        }

        // The error goes only to the callback passed in; when that argument is null nothing is
        // reported, even if an older callback is stored.
        if (!CustomTextUtils.isBlank(errorCode)) {
            fastBluetooth.writeLog(errorCode, targetDevice);
            final String finalErrorCode = errorCode;
            fastBluetooth.runOnMainThread(() -> {
                if (liteBluetoothGattCallback != null) {
                    try {
                        liteBluetoothGattCallback.onConnectError(finalErrorCode);
                    } catch (Exception ignore) {
                    }
                }
            });
            return false;
        }

        // When the adapter is off, enabling is requested and this call is stored for update() to
        // repeat on STATE_ON; true is returned although no connection has started.
        if (!fastBluetooth.isBluetoothEnabled()) {
            Logger.d("连接蓝牙：蓝牙未开启，正在启动...");
            fastBluetooth.enableBluetoothIfDisabled();
            enableBluetoothTask = () -> {
                connect(targetDevice, enableAutoConnect, enableNotificationIndeed, liteBluetoothGattCallback);
            };
            return true;
        }
        
        fastBluetooth.writeLog("连接设备", device);//日志记录
        notifyConnectStart();
        return true;
    }

    /**
     * Exceptions from the gatt are swallowed, so the call returns normally even when the link
     * state is unclear.
     */
    public synchronized void disconnect() {
        try {
            // Removes every pending post, including timeouts and scheduled retries of all phases.
            fastBluetooth.removeCallbacksAndMessages();
            // While connected, this only sends the request. State changes and cleanup happen when
            // onConnectionStateChange reports the disconnect. Otherwise an open GATT is closed here.
            if (bluetoothGatt != null && getBluetoothState() != BLUETOOTH_STATE.STATE_DISCONNECTED) {
                //发送断开连接请求
                fastBluetooth.writeLog("断开连接", device);
                bluetoothGatt.disconnect();
            } else if (bluetoothGatt != null) {
                bluetoothGatt.close();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 安排执行
     */
    public synchronized void doSchedule() {
        taskController.doSchedule();
    }

    /**
     * 安排执行
     *
     * @param activity Activity
     */
    public synchronized void doSchedule(Activity activity) {
        taskController.doSchedule(activity);
    }

    /**
     * 安排执行
     *
     * @param fragment Fragment
     */
    public synchronized void doSchedule(Fragment fragment) {
        taskController.doSchedule(fragment);
    }

    /**
     * 安排执行
     *
     * @param callback LiteBluetoothTaskCallback
     */
    public synchronized void doSchedule(LiteBluetoothTaskCallback callback) {
        taskController.doSchedule(callback);
    }

    /**
     * 发送执行者
     *
     * @param liteBluetoothTaskParam 任务
     */
    public synchronized void doSchedule(BluetoothParam liteBluetoothTaskParam) {
        // The task is added first and then scheduling is triggered at once.
        addTask(liteBluetoothTaskParam);
        taskController.doSchedule();
    }

    /**
     * 发送执行者
     *
     * @param bluetoothTask 任务
     */
    public synchronized void doSchedule(BluetoothTask bluetoothTask) {
        addTask(bluetoothTask);
        taskController.doSchedule();
    }

    /**
     * 开启、关闭通知
     * @param characteristic    GATT服务对象
     * @param enable            是否开启
     */
    public synchronized boolean enableCharacteristicNotification(BluetoothGattCharacteristic characteristic,
                                                     BluetoothGattDescriptor descriptor, boolean enable) {
        // Returns false for a null characteristic, one without PROPERTY_NOTIFY, or any exception;
        // otherwise it returns whether the descriptor write was accepted, or true when there is no
        // descriptor to write.
        if (characteristic == null) {
            return false;
        }
        try {
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
                fastBluetooth.writeLog("开启通知失败：该通道无内容读取 uuid:" + characteristic.getUuid(), device);//日志记录
                return false;
            }
            // This call only changes local delivery of notifications; the descriptor write below
            // tells the device.
            bluetoothGatt.setCharacteristicNotification(characteristic, enable);
            //获取特征下的描述
            descriptor = descriptor == null ? characteristic.getDescriptors().get(0) : descriptor;
            if (descriptor != null) {
                byte[] value;
                if (enable) {
                    //开启
                    fastBluetooth.writeLog("开启通知 readCharacteristic", device);//日志记录
                    value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                } else {
                    //关闭通知
                    fastBluetooth.writeLog("关闭通知 readCharacteristic", device);//日志记录
                    value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
                }
                descriptor.setValue(value);
                //发送修改信息修改通知状态
                return bluetoothGatt.writeDescriptor(descriptor);
            } else {
                //描述符为空时不进行配置，直接返回true
                Logger.e("descriptor为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 获取服务、订阅通知Characteristic
     * @return boolean
     */
    public synchronized boolean enableNotification(boolean enable) {
        // Needs a connected gatt, UUID_SERVICE and UUID_CHARACTERISTIC_WRITE set, with the service
        // and characteristic present; otherwise the lookups throw to the caller.
        service = bluetoothGatt.getService(UUID.fromString(UUID_SERVICE));
        writeCharacteristic = service.getCharacteristic(UUID.fromString(UUID_CHARACTERISTIC_WRITE));
        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return setCharacteristicNotification(enable);
    }

    public void exit() {
        // Clearing the callback first means the disconnect that follows is not reported through
        // onDisconnect.
        callback = null;
        taskController.initialize();
        disconnect();
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    /**
     * UUID.toString gives lowercase hex, so the uuid argument must be lowercase to match; the
     * first match in service order is returned.
     */
    public BluetoothGattCharacteristic getBluetoothGattCharacteristic(BluetoothGattService service, String uuid) {
        if (service == null || CustomTextUtils.isBlank(uuid)) {
            return null;
        }

        for (BluetoothGattCharacteristic bluetoothGattCharacteristic : service.getCharacteristics()) {
            if (bluetoothGattCharacteristic.getUuid().toString().equals(uuid)) {
                return bluetoothGattCharacteristic;
            }
        }

        return null;
    }

    public BluetoothGattCharacteristic getBluetoothGattCharacteristic(String uuid) {
        return getBluetoothGattCharacteristic(service, uuid);
    }

    public BluetoothGattDescriptor getBluetoothGattDescriptor(BluetoothGattCharacteristic characteristic, String uuid) {
        if (service == null || CustomTextUtils.isBlank(uuid)) {
            return null;
        }

        // Same exact string match as for characteristics, applied to the descriptors of the given
        // characteristic.
        for (BluetoothGattDescriptor bluetoothGattDescriptor : characteristic.getDescriptors()) {
            if (bluetoothGattDescriptor.getUuid().toString().equals(uuid)) {
                return bluetoothGattDescriptor;
            }
        }

        return null;
    }

    public BLUETOOTH_STATE getBluetoothState() {
        return state;
    }

    public int getConnectRetry() {
        return connectRetry;
    }

    public void setConnectRetry(int connectRetry) {
        this.connectRetry = connectRetry;
    }

    public int getConnectRetryWriteTime() {
        return connectRetryWriteTime;
    }

    public void setConnectRetryWriteTime(int connectRetryWriteTime) {
        this.connectRetryWriteTime = connectRetryWriteTime;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Values of zero or below are ignored and the previous timeout stays.
     */
    protected void setConnectTimeout(long connectTimeout) {
        if (connectTimeout > 0) {
            this.connectTimeout = connectTimeout;
        }
    }

    public BLUETOOTH_STATE getConnectionState() {
        return state;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setDevice(String mac) {
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            Logger.e("mac地址格式错误：" + mac);
            return;
        }
        this.device = fastBluetooth.getBluetoothAdapter().getRemoteDevice(mac);
    }

    public int getDiscoverServicesRetry() {
        return discoverServicesRetry;
    }

    public void setDiscoverServicesRetry(int discoverServicesRetry) {
        this.discoverServicesRetry = discoverServicesRetry;
    }

    public int getDiscoverServicesRetryWriteTime() {
        return discoverServicesRetryWriteTime;
    }

    public void setDiscoverServicesRetryWriteTime(int discoverServicesRetryWriteTime) {
        this.discoverServicesRetryWriteTime = discoverServicesRetryWriteTime;
    }

    public long getDiscoverServicesTimeout() {
        return discoverServicesTimeout;
    }

    /**
     * As with the connect timeout, a non-positive value leaves the current discovery timeout in
     * place.
     */
    protected void setDiscoverServicesTimeout(long discoverServicesTimeout) {
        if (discoverServicesTimeout > 0) {
            this.discoverServicesTimeout = discoverServicesTimeout;
        }
    }

    public String getKey() {
        return key;
    }

    public long getWriteDataTimeout() {
        return writeDataTimeout;
    }

    /**
     * Unlike the connect and discovery setters, this stores any value, including zero or negative.
     */
    public void setWriteDataTimeout(long writeDataTimeout) {
        this.writeDataTimeout = writeDataTimeout;
    }

    public int getWriteRetry() {
        return writeRetry;
    }

    public void setWriteRetry(int writeRetry) {
        this.writeRetry = writeRetry;
    }

    public int getWriteRetryWriteTime() {
        return writeRetryWriteTime;
    }

    public void setWriteRetryWriteTime(int writeRetryWriteTime) {
        this.writeRetryWriteTime = writeRetryWriteTime;
    }

    public void initializeTask() {
        taskController.initialize();
    }

    /**
     * SERVICES_DISCOVERED counts as connected, so writes are allowed from the moment the link is
     * up, even before discovery finds the write characteristic.
     */
    public boolean isConnected() {
        return state == BLUETOOTH_STATE.STATE_CONNECTED || state == BLUETOOTH_STATE.STATE_SERVICES_DISCOVERED;
    }

    public boolean isConnecting() {
        return state == BLUETOOTH_STATE.STATE_CONNECTING;
    }

    public boolean isConnectingOrConnected() {
        return state == BLUETOOTH_STATE.STATE_CONNECTING || state == BLUETOOTH_STATE.STATE_CONNECTED || state == BLUETOOTH_STATE.STATE_SERVICES_DISCOVERED;
    }

    @Override
    public boolean isDisconnected() {
        return state == BLUETOOTH_STATE.STATE_DISCONNECTED;
    }

    public boolean isInScanning() {
        return state == BLUETOOTH_STATE.STATE_SCANNING;
    }

    public boolean isServiceDiscovered() {
        return state == BLUETOOTH_STATE.STATE_SERVICES_DISCOVERED;
    }

    public synchronized boolean readCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        return bluetoothGatt.readCharacteristic(bluetoothGattCharacteristic);
    }

    public synchronized boolean readDescriptor(BluetoothGattDescriptor descriptor) {
        return bluetoothGatt.readDescriptor(descriptor);
    }

    public synchronized boolean readRemoteRssi() {
        return bluetoothGatt != null && bluetoothGatt.readRemoteRssi();
    }

    /**
     * Invokes the hidden BluetoothGatt.refresh by reflection; if the method is absent or the call
     * throws, an error line is logged and false is returned.
     */
    public synchronized boolean refreshDeviceCache() {
        try {
            final Method refresh = BluetoothGatt.class.getMethod("refresh");
            if (refresh != null) {
                final boolean success = (Boolean) refresh.invoke(bluetoothGatt);
                fastBluetooth.writeLog("刷新设备缓存", device);
                return success;
            }
        } catch (Exception e) {
            fastBluetooth.writeLog("刷新设备时出现错误" + " device", device);
        }
        return false;
    }

    /**
     * 删除所有指令
     */
    public void removeAllTasks() {
        taskController.removeAllTasks();
    }

    /**
     * 删除所有验证密码指令
     */
    public void removeVerifyTasks() {
        taskController.removeVerifyTasks();
    }

    /**
     * 设置Callback
     *
     * @param activityRef Activity
     */
    public synchronized void setCallback(Activity activityRef) {
        callback = (LiteBluetoothGattCallback) BluetoothInjectController.getController().getCallBack(activityRef, LiteBluetoothGattCallback.class);
    }

    /**
     * 设置Callback
     *
     * @param fragmentRef Fragment
     */
    public synchronized void setCallback(Fragment fragmentRef) {
        callback = (LiteBluetoothGattCallback) BluetoothInjectController.getController().getCallBack(fragmentRef, LiteBluetoothGattCallback.class);
    }

    /**
     * 设置Callback
     *
     * @param liteBluetoothGattCallback GattCallback
     */
    public synchronized void setCallback(LiteBluetoothGattCallback liteBluetoothGattCallback) {
        callback = liteBluetoothGattCallback;
    }

    /**
     * 设置CC2341模块的服务、写入和订阅UUID
     */
    public void setCc2341Uuid() {
        // The same UUID is used for the write characteristic and the notification characteristic.
        setUuid("0000fff0-0000-1000-8000-00805f9b34fb", "0000fff1-0000-1000-8000-00805f9b34fb");//服务通道、写通道
        setNotificationUuid("0000fff1-0000-1000-8000-00805f9b34fb");//订阅通道
    }

    /**
     * 设置服务UUID和写入UUID
     *
     * @param UUID_SERVICE             WRITE 服务通道id
     * @param UUID_CHARACTERISTIC_WRITE     WRITE 写控制通道
     */
    public void setUuid(String UUID_SERVICE, String UUID_CHARACTERISTIC_WRITE) {
        this.UUID_SERVICE = UUID_SERVICE;
        this.UUID_CHARACTERISTIC_WRITE = UUID_CHARACTERISTIC_WRITE;
    }


    /**
     * 设置服务UUID
     *
     * @param UUID_SERVICE             WRITE 服务通道id
     */
    public void setUuid(String UUID_SERVICE) {
        this.UUID_SERVICE = UUID_SERVICE;
    }

    /**
     * 设置订阅UUID，描述UUID使用默认值
     *
     * @param UUID_CHARACTERISTIC_NOTIFICATION     NOTIFICATION 订阅通道
     */
    public void setNotificationUuid(String... UUID_CHARACTERISTIC_NOTIFICATION) {
        // Arrays.asList gives a fixed-size list backed by the argument array; each notification
        // UUID is paired with the same default descriptor UUID so both lists keep equal length.
        this.UUID_CHARACTERISTIC_NOTIFICATION = Arrays.asList(UUID_CHARACTERISTIC_NOTIFICATION);
        UUID_DESCRIPTOR = new ArrayList<>();
        for (String characteristic_notification: UUID_CHARACTERISTIC_NOTIFICATION)
            UUID_DESCRIPTOR.add("00002902-0000-1000-8000-00805f9b34fb");//订阅描述
    }

    /**
     * 设置订阅UUID，描述UUID使用默认值
     * @param UUID_CHARACTERISTIC_NOTIFICATION     NOTIFICATION 订阅通道
     */
    public void setNotificationUuid(List<String> UUID_CHARACTERISTIC_NOTIFICATION) {
        // The caller's list is kept as is, so changes made to it later also change what setup
        // enables.
        this.UUID_CHARACTERISTIC_NOTIFICATION = UUID_CHARACTERISTIC_NOTIFICATION;
        UUID_DESCRIPTOR = new ArrayList<>();
        for (String characteristic_notification: UUID_CHARACTERISTIC_NOTIFICATION)
            UUID_DESCRIPTOR.add("00002902-0000-1000-8000-00805f9b34fb");//订阅描述
    }

    /**
     * 设置订阅UUID和描述UUID
     *
     * 注： 通知UUID和描述UUID数量不一致时抛出异常
     *
     * @param UUID_CHARACTERISTIC_NOTIFICATION     NOTIFICATION 订阅通道
     * @param UUID_DESCRIPTOR     DESCRIPTOR 订阅描述
     */
    public void setNotificationUuid(List<String> UUID_CHARACTERISTIC_NOTIFICATION, List<String> UUID_DESCRIPTOR) {
        // The check runs before either field changes, so a mismatch leaves the previous lists in
        // place.
        if (UUID_CHARACTERISTIC_NOTIFICATION.size() != UUID_DESCRIPTOR.size())
            throw new RuntimeException("长度不一致");
        this.UUID_CHARACTERISTIC_NOTIFICATION = UUID_CHARACTERISTIC_NOTIFICATION;
        this.UUID_DESCRIPTOR = UUID_DESCRIPTOR;
    }

    /**
     * 设置Callback
     *
     * @param activityRef TaskCallback
     */
    public synchronized void setTaskCallback(Activity activityRef) {
        taskController.setCallback(activityRef);
    }

    /**
     * 设置Callback
     *
     * @param fragmentRef TaskCallback
     */
    public synchronized void setTaskCallback(Fragment fragmentRef) {
        taskController.setCallback(fragmentRef);
    }

    /**
     * 设置Callback
     *
     * @param liteBluetoothTaskCallback TaskCallback
     */
    public synchronized void setTaskCallback(LiteBluetoothTaskCallback liteBluetoothTaskCallback) {
        taskController.setCallback(liteBluetoothTaskCallback);
    }

    /**
     * 解绑控制器
     */
    public void unbind() {
        // The device is cleared before exit(), so a later connect() without a device reports
        // "device is null".
        device = null;
        taskController.removeVerifyTasks();
        exit();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Acts only while a deferred action is pending; STATE_ON runs it, STATE_OFF resets tasks
        // but keeps the action for a later STATE_ON.
        if (enableBluetoothTask != null)
            if (fastBluetooth.getBluetoothState() == BluetoothAdapter.STATE_ON) {
                //蓝牙打开成功
                enableBluetoothTask.run();
            } else if (fastBluetooth.getBluetoothState() == BluetoothAdapter.STATE_OFF) {
                taskController.initialize();
            }
    }

    /**
     * 连接设备
     */
    final synchronized void notifyConnectStart() {
        // Any previous gatt is closed before connectGatt so one controller holds only one client,
        // and the connect timeout is posted only when a device is set.
        try {
            fastBluetooth.removeCallbacks(connectTimeoutTask);
            //如果device不为空，则开始进行连接过程
            if (device != null) {
                try {
                    //使用close关闭之前的连接实体，防止创建多个连接实体
                    if (bluetoothGatt != null) {
                        bluetoothGatt.close();//关闭之前的连接
                    }
                } catch (Exception ignore) {
                }
                //开启连接，调用新服务连接
                bluetoothGatt = device.connectGatt(BaseApp.getApp(), autoConnect, bluetoothGattCallback);
                //发送连接超时任务，超时后会再次调用连接，直到达到指定重试数
                connectTimeoutTask = new BluetoothConnectTimeoutTask();
                fastBluetooth.postDelayed(connectTimeoutTask, getConnectTimeout());
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 发现蓝牙服务
     */
    final synchronized void notifyDiscoverServicesStart() {
        // The result of discoverServices is not checked; the timeout posted afterwards is what
        // detects a discovery that never reports back.
        try {
            fastBluetooth.removeCallbacks(discoverServicesTimeoutTask);
            bluetoothGatt.discoverServices();
            discoverServicesTimeoutTask = new BluetoothDiscoverServicesTimeoutTask();
            fastBluetooth.postDelayed(discoverServicesTimeoutTask, getDiscoverServicesTimeout());
        } catch (Exception ignore) {
        }
    }

    /**
     * 开始发送数据
     *
     * @param characteristic GATT服务对象
     * @param data           待发送数据
     */
    private synchronized void notifyWriteCharacteristicStart(final BluetoothGattCharacteristic characteristic, final byte[] data) {
        // A rejected write request below the retry limit falls through to posting the timeout,
        // which then resends; with writeRetry 3, a third counted failure here disconnects at once.
        try {
            fastBluetooth.removeCallbacks(writeCharacteristicDataTimeoutTask);
            characteristic.setValue(data);
            fastBluetooth.writeLog("writeCharacteristic发送数据:" + characteristic.getUuid() + ",data:" + Arrays.toString(characteristic.getValue()) + " ,hex: " + DigitalUtils.bytesToHexString(data), device);
            //向远程设备写入数据
            if (!bluetoothGatt.writeCharacteristic(characteristic)) {
                fastBluetooth.writeLog("writeCharacteristic发生错误:Initiated Exception Occurred");
                write_characteristic_failed_count++;
                if (write_characteristic_failed_count >= getWriteRetry()) {
                    //如果超过指定值则提示
                    write_characteristic_failed_count = 0;
                    disconnect();
                    fastBluetooth.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                try {
                                    callback.onCharacteristicWriteError("数据发送失败", data);
                                } catch (Exception ignore) {
                                }
                            }
                        }
                    });
                    return;
                }
            }
            //发送超时任务，onCharacteristicWrite回调时会移除该任务
            writeCharacteristicDataTimeoutTask = new BluetoothWriteCharacteristicDataTimeoutTask(characteristic, data);
            fastBluetooth.postDelayed(writeCharacteristicDataTimeoutTask, getWriteDataTimeout());
        } catch (Exception ignore) {
        }
    }

    /**
     * 开始发送数据
     *
     * @param data           待发送数据
     */
    private synchronized void notifyWriteDescriptorStart(BluetoothGattDescriptor descriptor, final byte[] data) {
        try {
            fastBluetooth.removeCallbacks(writeDescriptorDataTimeoutTask);
            descriptor.setValue(data);

            fastBluetooth.writeLog("writeDescriptor发送数据:" + descriptor.getUuid() + ",data:" + Arrays.toString(descriptor.getValue()) + " ,hex: " + DigitalUtils.bytesToHexString(data), device);
            //向远程设备写入数据
            if (!bluetoothGatt.writeDescriptor(descriptor)) {
                fastBluetooth.writeLog("writeDescriptor发生错误:Initiated Exception Occurred");
                write_descriptor_failed_count++;
                if (write_descriptor_failed_count >= getWriteRetry()) {
                    write_descriptor_failed_count = 0;
                    disconnect();
                    fastBluetooth.runOnMainThread(() -> {
                        if (callback != null) {
                            try {
                                callback.onDescriptorWriteError("数据发送失败", data);
                            } catch (Exception ignore) {
                            }
                        }
                    });
                    return;
                }
            }
            //发送超时任务，onDescriptorWrite回调时会移除该任务
            writeDescriptorDataTimeoutTask = new BluetoothWriteDescriptorDataTimeoutTask(descriptor, data);
            fastBluetooth.postDelayed(writeDescriptorDataTimeoutTask, getWriteDataTimeout());
        } catch (Exception ignore) {
        }
    }

    /**
     * 更新uuid订阅状态
     * @param enable
     * @return
     */
    final boolean setCharacteristicNotification(boolean enable) {
        // Descriptor i is looked up from UUID_DESCRIPTOR for notification UUID i; a missing
        // characteristic throws, stops the loop and returns false, leaving the discovery timeout
        // to handle setup.
        try {
            if (UUID_CHARACTERISTIC_NOTIFICATION != null) {
                notificationSuccess = 0;
                for (int i = 0; i < UUID_CHARACTERISTIC_NOTIFICATION.size(); i++) {
                    BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(UUID_CHARACTERISTIC_NOTIFICATION.get(i)));
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                    enableCharacteristicNotification(characteristic, characteristic.getDescriptor(UUID.fromString(UUID_DESCRIPTOR.get(i))), enable);
                    // Spaces consecutive descriptor write requests; the result of
                    // enableCharacteristicNotification is not checked, so a rejected request shows
                    // up only as a missing confirmation.
                    Thread.sleep(200);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public synchronized void writeCharacteristic(byte[] data) {
        // Uses the write characteristic found during discovery; before that it is null and the
        // write ends in onCharacteristicWriteError.
        writeCharacteristic(writeCharacteristic, data);
    }

    /**
     * 写入特征值，未连接时先连接，连接完成后再发送
     **/
    public synchronized void writeCharacteristic(final BluetoothGattCharacteristic characteristic, final byte[] data) {

        String errorCode = null;

        // When not connected the data is kept in connectTask and a connection started;
        // connection() supplies the discovered characteristic and this method runs again.
        if (!isConnected()) {
            //如果蓝牙未连接，则进行订阅和连接操作，等操作完成后再进行发送
            Logger.d("writeCharacteristic发生错误：蓝牙未连接，正在连接...");
            connectTask = new MyRunnable() {
                @Override
                public void run() {
                    // Cleared before rewriting so a later connection() does not resend the same
                    // data.
                    connectTask = null;
                    writeCharacteristic(getCharacteristic(), data);
                }
            };
            connect();
            return;
        } else if (characteristic == null) {
            errorCode = "writeCharacteristic发生错误:BluetoothGattCharacteristic为空";
        } else if (data == null) {
            errorCode = "writeCharacteristic发生错误:data为空";
        } else if (!fastBluetooth.isBluetoothEnabled()) {
            Logger.d("writeCharacteristic发生错误：蓝牙未开启，正在启动...");
            fastBluetooth.enableBluetoothIfDisabled();
            enableBluetoothTask = new Runnable() {
                @Override
                public void run() {
                    enableBluetoothTask = null;
                    writeCharacteristic(characteristic, data);
                }
            };
            return;
        }

        if (!CustomTextUtils.isBlank(errorCode)) {
            // Any write timeout still pending is removed so it cannot resend earlier data after
            // this error.
            fastBluetooth.removeCallbacks(writeCharacteristicDataTimeoutTask);
            fastBluetooth.writeLog(errorCode, device);
            final String finalErrorCode = errorCode;
            fastBluetooth.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        try {
                            callback.onCharacteristicWriteError(finalErrorCode, data);
                        } catch (Exception ignore) {
                        }
                    }
                }
            });
            return;
        }

        notifyWriteCharacteristicStart(characteristic, data);
    }

    public synchronized void writeDescriptor(final BluetoothGattDescriptor descriptor, final byte[] data) {
        String errorCode = null;

        // Unlike writeCharacteristic, the data is not queued here; the caller must issue the write
        // again once connected.
        if (!isConnected()) {
            //如果蓝牙未连接，则先进行连接
            Logger.d("writeCharacteristic发生错误：蓝牙未连接，正在连接...");
            connect();
            return;
        } else if (descriptor == null) {
            // A null descriptor or data is reported through onDescriptorWriteError, using the same
            // message text as the characteristic path.
            errorCode = "writeCharacteristic发生错误:BluetoothGattCharacteristic为空";
        } else if (data == null) {
            errorCode = "writeCharacteristic发生错误:data为空";
        } else if (!fastBluetooth.isBluetoothEnabled()) {
            Logger.d("writeCharacteristic发生错误：蓝牙未开启，正在启动...");
            fastBluetooth.enableBluetoothIfDisabled();
            enableBluetoothTask = new Runnable() {
                @Override
                public void run() {
                    enableBluetoothTask = null;
                    writeDescriptor(descriptor, data);
                }
            };
            return;
        }

        if (!CustomTextUtils.isBlank(errorCode)) {
            fastBluetooth.removeCallbacks(writeDescriptorDataTimeoutTask);
            fastBluetooth.writeLog(errorCode, device);
            final String finalErrorCode = errorCode;
            fastBluetooth.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        try {
                            callback.onDescriptorWriteError(finalErrorCode, data);
                        } catch (Exception ignore) {
                        }
                    }
                }
            });
            return;
        }

        // Posts a descriptor write timeout, which the onDescriptorWrite callback removes on
        // completion.
        notifyWriteDescriptorStart(descriptor, data);
    }
}
