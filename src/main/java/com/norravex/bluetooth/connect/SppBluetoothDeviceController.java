/*
 * Keeps one classic Bluetooth serial (RFCOMM) link per caller-chosen key, held in a static map
 * that newInstance fills and deleteInstance empties. connect checks the adapter, device and state.
 * It may first switch Bluetooth on and wait for update to retry, or start bonding and wait for
 * setBluetoothBondState to go on. notifyConnectStart then opens the socket on a background thread,
 * either as client or by accepting on the server socket made by createService. connection starts a
 * reader thread that passes each received packet to the callback. Callbacks are posted to the main
 * thread and their exceptions are dropped. Task methods only delegate to
 * BluetoothDeviceTaskController.
 */
package com.norravex.bluetooth.connect;

import android.app.Activity;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import com.orhanobut.logger.Logger;
import com.norravex.bluetooth.BLUETOOTH_STATE;
import com.norravex.bluetooth.FastBluetooth;
import com.norravex.bluetooth.callback.LiteBluetoothTaskCallback;
import com.norravex.bluetooth.callback.SppBluetoothGattCallback;
import com.norravex.bluetooth.task.BluetoothParam;
import com.norravex.bluetooth.task.BluetoothTask;
import com.norravex.kits.utils.BluetoothSppUtils;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.DigitalUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

/**
 * One controller per device link; update is driven by whichever Observable it is registered with
 * and acts on the adapter state that FastBluetooth reports.
 */
public class SppBluetoothDeviceController extends Observable implements BluetoothDeviceListener,
        Observer {
    private static final String TAG = SppBluetoothDeviceController.class.getCanonicalName();
    /**
     * Static registry keyed by the string given to newInstance; the static bond and pairing
     * handlers search its values by device address.
     */
    private static HashMap<String, SppBluetoothDeviceController> controllers = new HashMap<>();
    /**
     * An empty or null PIN means setBluetoothPairingRequest sets no PIN for this device.
     */
    private String pin = "";
    /**
     * When false, connect opens the socket even if the device is not bonded, instead of calling
     * createBond first.
     */
    private boolean needPairs = true;
    private BluetoothDevice device;
    /**
     * Must be set with setUuid before a client connect or createService; a null string makes
     * UUID.fromString throw, which those paths report through onConnectError or
     * onCreateServiceError.
     */
    private String UUID_SERVICE = null;
    /**
     * Moves DISCONNECTED to CONNECTING in connect, to CONNECTED once the socket opens, and back to
     * DISCONNECTED on connect failure or teardown; the reader loop runs only while it stays
     * CONNECTED.
     */
    private BLUETOOTH_STATE state = BLUETOOTH_STATE.STATE_DISCONNECTED;
    private SppBluetoothGattCallback callback;
    private BluetoothDeviceTaskController taskController;
    /**
     * Set by createService; while non-null, notifyConnectStart waits for an incoming connection
     * instead of dialing out.
     */
    private BluetoothServerSocket serverSocket = null;
    private BluetoothSocket btSocket = null;
    /**
     * Pending retry that update runs once the adapter reports STATE_ON; each connect call clears
     * it first.
     */
    private Runnable enableBluetoothTask;
    /**
     * Runs once the link is up, on the connect thread, before the reader thread starts.
     */
    private Runnable connectTask;
    private InputStream mmInStream;
    private OutputStream mmOutStream;
    private FastBluetooth fastBluetooth = FastBluetooth.getFastBluetooth();
    private String key;

    /**
     * Private so that controllers are only made through newInstance and always get a registry key.
     */
    private SppBluetoothDeviceController() {
        taskController = new BluetoothDeviceTaskController(this);
    }

    /**
     * unbind clears the device, verify tasks and callback and tears the link down before the key
     * is dropped, so getInstance with that key then returns null.
     */
    public static void deleteInstance(SppBluetoothDeviceController bluetoothDeviceController) {
        if (null != bluetoothDeviceController) {
            bluetoothDeviceController.unbind();
            controllers.remove(bluetoothDeviceController.getKey());
        }
    }

    /**
     * Returns null for a key that newInstance never registered.
     */
    public static SppBluetoothDeviceController getInstance(String key) {
        return controllers.get(key);
    }

    /**
     * Calling this twice with the same key returns the same controller, so both callers share one
     * link and one callback.
     */
    public static SppBluetoothDeviceController newInstance(String key) {
        SppBluetoothDeviceController controller = getInstance(key);
        if (null == controller) {
            controller = new SppBluetoothDeviceController();
            controller.key = key;
            controllers.put(key, controller);
        }
        return controller;
    }

    /**
     * Runs on the thread that opened the socket; being synchronized, it waits until any
     * synchronized method holding this controller returns.
     */
    private synchronized void connection() {
        try {
            fastBluetooth.writeLog("设备配置完成:", device);
            if (null != connectTask) connectTask.run();
            // The reader keeps its own reference so it can later tell whether the controller still
            // uses this stream or has torn it down or opened a new one.
            final InputStream in = mmInStream;
            new Thread(new Runnable() {
                public void run() {
                    // Each read yields at most 1024 bytes, so a larger message reaches onRead as
                    // several packets.
                    byte[] buffer = new byte[1024];
                    int bytes;
                    // The loop ends when another thread sets the state to disconnected, or when a
                    // read or the sleep throws. An exception also runs the full disconnect,
                    // including the onDisconnect callback, unless this link was already replaced
                    // or torn down.
                    while (state == BLUETOOTH_STATE.STATE_CONNECTED) {
                        try {
                            // A result of 0 or -1 posts nothing; the loop sleeps and reads again.
                            // A read of 5 bytes posts exactly 5.
                            if ((bytes = in.read(buffer)) >= 1) {
                                // A fresh copy is needed because the shared buffer is overwritten
                                // by the next read before the posted runnable may run.
                                final byte[] nPacket = new byte[bytes];
                                System.arraycopy(buffer, 0, nPacket, 0, bytes);
                                fastBluetooth.writeLog("获取数据:" + "data:" + Arrays.toString(nPacket) + " ,hex: " + DigitalUtils.bytesToHexString(nPacket), device);
                                fastBluetooth.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != callback) {
                                            try {
                                                callback.onRead(nPacket);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                });
                            }
                            // An interrupt here throws InterruptedException and takes the same
                            // exit path as a failed read.
                            Thread.sleep(100);
                        } catch (Exception ex) {
                            synchronized (SppBluetoothDeviceController.this) {
                                // Holding the controller lock means this check cannot interleave
                                // with disconnect; by the time the lock is free, a disconnect has
                                // already nulled mmInStream, so teardown is not run twice.
                                if (in == mmInStream) notifyDisconnectStart();
                            }
                            break;
                        }
                    }
                }
            }).start();
        } catch (Exception ex) {
        }
    }

    /**
     * Only starts the worker thread; if device is null the thread does nothing and state stays
     * CONNECTING.
     */
    private synchronized void notifyConnectStart() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (device != null) {
                        // Accept an incoming connection when a server socket exists, otherwise connect as client
                        if (serverSocket != null) {
                            // Waits up to 10000 ms; a timeout throws and leads to the failure path
                            // below.
                            btSocket = serverSocket.accept(10000);
                        } else {
                            btSocket = device.createInsecureRfcommSocketToServiceRecord(UUID.fromString(UUID_SERVICE));
                            // Blocks this worker thread until the link is made or fails.
                            btSocket.connect();
                        }
                        mmInStream = btSocket.getInputStream();
                        mmOutStream = btSocket.getOutputStream();
                        // State must be CONNECTED before connection() starts, or the reader loop
                        // would end at once.
                        state = BLUETOOTH_STATE.STATE_CONNECTED;
                        fastBluetooth.writeLog("连接成功", device);
                        fastBluetooth.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != callback) {
                                    try {
                                        callback.onConnectSuccess(btSocket);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        });
                        connection();
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    state = BLUETOOTH_STATE.STATE_DISCONNECTED;
                    mmInStream = null;
                    mmOutStream = null;
                    if (btSocket != null) {
                        try {
                            btSocket.close();
                        } catch (IOException ex) {
                        }
                    }
                    btSocket = null;
                    fastBluetooth.writeLog("连接失败:" + e.getMessage(), device);
                    fastBluetooth.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callback) {
                                try {
                                    callback.onConnectError(e.getMessage() + "连接失败");
                                } catch (Exception ex) {
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Not synchronized itself; its callers, disconnect and the reader's lock block, already hold
     * the controller lock.
     */
    private void notifyDisconnectStart() {
        // Set first so the reader loop stops at its next check.
        state = BLUETOOTH_STATE.STATE_DISCONNECTED;
        taskController.initialize();
        fastBluetooth.writeLog("设备断开连接", device);
        try {
            if (mmInStream != null) {
                mmInStream.close();
            }
            if (mmOutStream != null) {
                mmOutStream.close();
            }
            // Closing the server socket as well means the next connect dials out unless
            // createService runs again.
            if (serverSocket != null) {
                serverSocket.close();
            }
            if (btSocket != null) {
                btSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mmInStream = null;
            mmOutStream = null;
            serverSocket = null;
            btSocket = null;
        }
        fastBluetooth.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    try {
                        callback.onDisconnect();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Writes on the caller's thread while holding the lock; any exception is dropped without
     * onWriteError or a log.
     */
    private synchronized void notifyWriteCharacteristicStart(final byte[] data) {
        try {
            mmOutStream.write(data);
            fastBluetooth.writeLog("发送: " + " data:" + Arrays.toString(data) + " ,hex: " + DigitalUtils.bytesToHexString(data), device);
            fastBluetooth.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (null != callback) {
                        try {
                            callback.onWrite(data);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Meant for bond-state changes; only the first controller whose device address matches is
     * updated.
     */
    public static void setBluetoothBondState(BluetoothDevice device) {
        if (device == null) return;
        if (null != controllers && controllers.size() > 0) {
            SppBluetoothDeviceController bluetoothDeviceController = null;
            Iterator<SppBluetoothDeviceController> iterator = controllers.values().iterator();
            while (iterator.hasNext()) {
                SppBluetoothDeviceController mGattController = iterator.next();
                if (mGattController.getDevice() != null && mGattController.getDevice().getAddress().equals(device.getAddress())) {
                    bluetoothDeviceController = mGattController;
                    break;
                }
            }
            if (bluetoothDeviceController != null) {
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_BONDING:
                        bluetoothDeviceController.fastBluetooth.writeLog("正在配对......", device);
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        bluetoothDeviceController.fastBluetooth.writeLog("完成配对", device);
                        Logger.d("完成配对");
                        // The connect continues only for a connect that is waiting on the bond.
                        if (bluetoothDeviceController.getConnectionState() == BLUETOOTH_STATE.STATE_CONNECTING) {
                            bluetoothDeviceController.fastBluetooth.writeLog("开始连接设备", device);
                            bluetoothDeviceController.notifyConnectStart();
                        }
                        break;
                    case BluetoothDevice.BOND_NONE:
                        bluetoothDeviceController.fastBluetooth.writeLog("取消配对", device);
                        // If bonding fails while connecting, state is CONNECTING, so disconnect
                        // runs teardown and onDisconnect is posted.
                        bluetoothDeviceController.disconnect();
                        break;
                }
            }
        }
    }

    /**
     * Sets the PIN for the first matching controller and returns, even when its PIN is empty; if
     * setPin throws, the loop goes on to other controllers.
     */
    public static void setBluetoothPairingRequest(BluetoothDevice device) {
        Logger.e("setBluetoothPairingRequest");
        if (device == null) return;
        if (null != controllers && controllers.size() > 0) {
            for (SppBluetoothDeviceController bluetoothDeviceController : controllers.values()) {
                if (bluetoothDeviceController.getDevice() != null && bluetoothDeviceController.getDevice().getAddress().equals(device.getAddress())) {
                    try {
                        if (bluetoothDeviceController.pin != null && !bluetoothDeviceController.pin.equals("")) {
                            BluetoothSppUtils.setPin(device, bluetoothDeviceController.pin);
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Wraps the parameter in a new BluetoothTask and uses the single-task overload.
     */
    public synchronized boolean addTask(BluetoothParam bluetoothParam) {
        return addTask(new BluetoothTask(bluetoothParam));
    }

    public synchronized boolean addTask(BluetoothParam bluetoothParam, Activity activity) {
        return addTask(new BluetoothTask(bluetoothParam), activity);
    }

    public synchronized boolean addTask(BluetoothParam bluetoothParam, Fragment fragment) {
        return addTask(new BluetoothTask(bluetoothParam), fragment);
    }

    public synchronized boolean addTask(BluetoothParam bluetoothParam, LiteBluetoothTaskCallback liteBluetoothTaskCallback) {
        return addTask(new BluetoothTask(bluetoothParam), liteBluetoothTaskCallback);
    }

    public synchronized boolean addTask(BluetoothTask bluetoothTask) {
        return taskController.addTask(bluetoothTask);
    }

    /**
     * These shortcuts queue with priority and clear both false.
     */
    public synchronized boolean addTask(BluetoothTask bluetoothTask, Activity activity) {
        return taskController.addTask(bluetoothTask, false, false, activity);
    }

    public synchronized boolean addTask(BluetoothTask bluetoothTask, Fragment fragment) {
        return taskController.addTask(bluetoothTask, false, false, fragment);
    }

    public synchronized boolean addTask(BluetoothTask bluetoothTask, LiteBluetoothTaskCallback liteBluetoothTaskCallback) {
        return taskController.addTask(bluetoothTask, false, false, liteBluetoothTaskCallback);
    }

    /**
     * The task callback is looked up for the Activity through BluetoothInjectController and cast
     * to LiteBluetoothTaskCallback.
     */
    public synchronized boolean addTask(BluetoothTask bluetoothTask, boolean priority,
                                        boolean clear, Activity activity) {
        return taskController.addTask(bluetoothTask, priority, clear, (LiteBluetoothTaskCallback) BluetoothInjectController.getController()
                .getCallBack(activity, LiteBluetoothTaskCallback.class));
    }

    public synchronized boolean addTask(BluetoothTask bluetoothTask, boolean priority,
                                        boolean clear, Fragment fragment) {
        return taskController.addTask(bluetoothTask, priority, clear, (LiteBluetoothTaskCallback) BluetoothInjectController.getController()
                .getCallBack(fragment, LiteBluetoothTaskCallback.class));
    }

    public synchronized boolean addTask(BluetoothTask bluetoothTask, boolean priority,
                                        boolean clear, LiteBluetoothTaskCallback liteBluetoothTaskCallback) {
        return taskController.addTask(bluetoothTask, priority, clear, liteBluetoothTaskCallback);
    }

    public synchronized void addVerifyTask(BluetoothTask bluetoothTask) {
        taskController.addVerifyTask(bluetoothTask);
    }

    /**
     * Reuses the stored device and callback; connect fails with an error if no device was ever
     * set.
     */
    public synchronized void connect() {
        connect(device, callback);
    }

    public synchronized void connect(Activity activity) {
        connect(device, activity);
    }

    public synchronized void connect(Fragment fragment) {
        connect(device, fragment);
    }

    public synchronized void connect(SppBluetoothGattCallback sppBluetoothGattCallback) {
        connect(device, sppBluetoothGattCallback);
    }

    /**
     * Assigning connectTask after connect still works, because connection() must wait for this
     * synchronized method to return. If connect fails early, the task stays set and runs after a
     * later successful connect.
     */
    @Override
    public synchronized void connect(Runnable task) {
        connect(device, callback);
        this.connectTask = task;
    }

    /**
     * An invalid address is only logged; no callback is told.
     */
    public synchronized void connect(String address, Activity activity) {
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            Logger.e("mac地址格式错误：" + address);
            return;
        }
        connect(fastBluetooth.getBluetoothAdapter().getRemoteDevice(address), activity);
    }

    public synchronized void connect(String address, Fragment fragment) {
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            Logger.e("mac地址格式错误：" + address);
            return;
        }
        connect(fastBluetooth.getBluetoothAdapter().getRemoteDevice(address), fragment);
    }

    public synchronized void connect(String address, SppBluetoothGattCallback sppBluetoothGattCallback) {
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            Logger.e("mac地址格式错误：" + address);
            return;
        }
        connect(fastBluetooth.getBluetoothAdapter().getRemoteDevice(address), sppBluetoothGattCallback);
    }

    /**
     * The SPP callback is looked up for the Activity and passed to the main connect.
     */
    public synchronized boolean connect(BluetoothDevice device, Activity activity) {
        return connect(device, (SppBluetoothGattCallback) BluetoothInjectController.getController()
                .getCallBack(activity, SppBluetoothGattCallback.class));
    }

    public synchronized boolean connect(BluetoothDevice device, Fragment fragment) {
        return connect(device, (SppBluetoothGattCallback) BluetoothInjectController.getController()
                .getCallBack(fragment, SppBluetoothGattCallback.class));
    }

    /**
     * Null arguments keep the stored device or callback. It returns true when work started, which
     * may only mean enabling Bluetooth or bonding, not a finished link. Example: a call while
     * CONNECTED posts onConnectError and returns false.
     */
    public synchronized boolean connect(final BluetoothDevice device, final SppBluetoothGattCallback callback) {
        // Drops any older pending retry, so only the latest request re-runs after Bluetooth comes
        // on.
        enableBluetoothTask = null;
        String tip = null;
        if (null != device) this.device = device;
        if (null != callback) this.callback = callback;
        if (fastBluetooth.getBluetoothAdapter() == null) {
            tip = "不支持蓝牙";
        } else if (this.device == null) {
            tip = "连接失败:连接设备为空";
        } else if (state == BLUETOOTH_STATE.STATE_CONNECTING) {
            tip = "连接失败:蓝牙连接中";
        } else if (state == BLUETOOTH_STATE.STATE_CONNECTED) {
            tip = "连接失败:蓝牙已连接";
        }
        boolean result = true;
        if (!CustomTextUtils.isBlank(tip)) {
            final String finalMessage = tip;
            fastBluetooth.writeLog(tip, device);
            fastBluetooth.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Uses the callback argument, so a call with null delivers no error even when
                    // a callback is stored.
                    if (null != callback) {
                        try {
                            callback.onConnectError(finalMessage);
                        } catch (Exception e) {
                        }
                    }
                }
            });
            result = false;
        } else {
            // State is left unchanged here; the stored retry calls connect again when update sees
            // STATE_ON.
            if (!fastBluetooth.isBluetoothEnabled()) {
                Logger.d("连接蓝牙：蓝牙未开启，正在启动...");
                fastBluetooth.enableBluetoothIfDisabled();
                enableBluetoothTask = new Runnable() {
                    @Override
                    public void run() {
                        connect(device, callback);
                    }
                };
            } else {
                fastBluetooth.writeLog("连接设备", device);
                state = BLUETOOTH_STATE.STATE_CONNECTING;
                // Bonded devices, or any device when needPairs is false, open the socket now;
                // others wait for BOND_BONDED in setBluetoothBondState.
                if (this.device.getBondState() == BluetoothDevice.BOND_BONDED
                        || !needPairs) {
                    notifyConnectStart();
                } else {
                    BluetoothSppUtils.createBond(device);
                }
            }
        }
        return result;
    }

    /**
     * Only registers the listening socket; a later connect, which still needs a device set, does
     * the accept.
     */
    public synchronized void createService() {
        new Thread(new Runnable() {
            BluetoothServerSocket tmp = null;

            public void run() {
                try {
                    tmp = fastBluetooth.getBluetoothAdapter().listenUsingRfcommWithServiceRecord("SppBluetoothApp", UUID.fromString(UUID_SERVICE));
                    serverSocket = tmp;
                    fastBluetooth.writeLog("服务端建立成功", device);
                    fastBluetooth.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callback) {
                                try {
                                    callback.onCreateServiceSuccess();
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    fastBluetooth.writeLog("服务端建立失败:" + e.getMessage(), device);
                    fastBluetooth.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callback) {
                                try {
                                    callback.onCreateServiceError(e.getLocalizedMessage() + "服务端建立失败");
                                } catch (Exception ex) {
                                }
                            }
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Pending posts are cleared even when already disconnected; teardown and onDisconnect run only
     * when the state is not DISCONNECTED.
     */
    public synchronized void disconnect() {
        try {
            fastBluetooth.removeCallbacksAndMessages();
            if (state != BLUETOOTH_STATE.STATE_DISCONNECTED) {
                fastBluetooth.writeLog("断开连接", device);
                notifyDisconnectStart();
            }
        } catch (Exception ex) {
        }
    }

    public synchronized void doSchedule() {
        taskController.doSchedule();

    }

    public synchronized void doSchedule(Activity activity) {
        taskController.doSchedule(activity);
    }

    public synchronized void doSchedule(Fragment fragment) {
        taskController.doSchedule(fragment);
    }

    public synchronized void doSchedule(LiteBluetoothTaskCallback liteBluetoothTaskCallback) {
        taskController.doSchedule(liteBluetoothTaskCallback);
    }

    /**
     * Queues the task and then starts scheduling at once.
     */
    public synchronized void doSchedule(BluetoothParam bluetoothParam) {
        addTask(bluetoothParam);
        taskController.doSchedule();
    }

    public synchronized void doSchedule(BluetoothTask bluetoothTask) {
        addTask(bluetoothTask);
        taskController.doSchedule();
    }

    /**
     * The callback is cleared first, so the onDisconnect posted by disconnect finds no receiver.
     */
    public void exit() {
        callback = null;
        taskController.initialize();
        disconnect();
    }

    /**
     * Same value as getConnectionState.
     */
    public BLUETOOTH_STATE getBluetoothState() {
        return state;
    }

    public BLUETOOTH_STATE getConnectionState() {
        return state;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getKey() {
        return key;
    }

    public void initializeTask() {
        taskController.initialize();
    }

    /**
     * STATE_SERVICES_DISCOVERED also counts as connected for writeCharacteristic.
     */
    public boolean isConnected() {
        return state == BLUETOOTH_STATE.STATE_CONNECTED || state == BLUETOOTH_STATE.STATE_SERVICES_DISCOVERED;
    }

    public boolean isConnecting() {
        return state == BLUETOOTH_STATE.STATE_CONNECTING;
    }

    /**
     * True for CONNECTING as well as both connected states.
     */
    public boolean isConnectingOrConnected() {
        return (state == BLUETOOTH_STATE.STATE_CONNECTING || state == BLUETOOTH_STATE.STATE_CONNECTED || state == BLUETOOTH_STATE.STATE_SERVICES_DISCOVERED);
    }

    @Override
    public boolean isDisconnected() {
        return (state == BLUETOOTH_STATE.STATE_DISCONNECTED);
    }

    /**
     * True only while state is STATE_SCANNING.
     */
    public boolean isInScanning() {
        return (state == BLUETOOTH_STATE.STATE_SCANNING);
    }

    public boolean isServiceDiscovered() {
        return (state == BLUETOOTH_STATE.STATE_SERVICES_DISCOVERED);
    }

    public void removeAllTasks() {
        taskController.removeAllTasks();

    }

    public void removeVerifyTasks() {
        taskController.removeVerifyTasks();

    }

    public synchronized void setCallback(Activity activity) {
        callback = (SppBluetoothGattCallback) BluetoothInjectController.getController()
                .getCallBack(activity, SppBluetoothGattCallback.class);
    }

    public synchronized void setCallback(Fragment fragment) {
        callback = (SppBluetoothGattCallback) BluetoothInjectController.getController()
                .getCallBack(fragment, SppBluetoothGattCallback.class);
    }

    public synchronized void setCallback(SppBluetoothGattCallback sppBluetoothGattCallback) {
        callback = sppBluetoothGattCallback;
    }

    /**
     * Does not touch an open link; the new device is used by the next connect.
     */
    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * A blank address is ignored, and an invalid one is logged, so the stored device stays as it
     * was.
     */
    public void setDevice(String address) {
        if (!CustomTextUtils.isBlank(address)) {
            if (!BluetoothAdapter.checkBluetoothAddress(address)) {
                Logger.e("mac地址格式错误：" + address);
                return;
            }
            device = fastBluetooth.getBluetoothAdapter().getRemoteDevice(address);
        }
    }

    public void setNeedPairs(boolean needPairs) {
        this.needPairs = needPairs;
    }

    /**
     * An empty PIN makes the pairing handler set none.
     */
    public void setPin(String pin) {
        this.pin = pin;
    }

    public synchronized void setTaskCallback(Activity activity) {
        taskController.setCallback(activity);
    }

    public synchronized void setTaskCallback(Fragment fragment) {
        taskController.setCallback(fragment);
    }

    public synchronized void setTaskCallback(LiteBluetoothTaskCallback liteBluetoothTaskCallback) {
        taskController.setCallback(liteBluetoothTaskCallback);
    }

    /**
     * Takes effect on the next connect or createService, where it is parsed with UUID.fromString.
     */
    public void setUuid(String uuid) {
        UUID_SERVICE = uuid;
    }

    /**
     * Clearing the device first makes later connect calls fail until setDevice is called again.
     */
    public void unbind() {
        device = null;
        taskController.removeVerifyTasks();
        exit();
    }

    /**
     * Acts only while a retry is pending. STATE_ON runs it, and connect clears it; STATE_OFF
     * resets tasks but keeps the retry. Other states are ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (null != enableBluetoothTask) {
            if (fastBluetooth.getBluetoothState() == BluetoothAdapter.STATE_ON) {
                enableBluetoothTask.run();
            } else if (fastBluetooth.getBluetoothState() == BluetoothAdapter.STATE_OFF) {
                taskController.initialize();
            }

        }
    }

    /**
     * When not connected it connects first; the retry writes the data 1000 ms after the link is
     * up. Example: a write with no link calls connect(), then connection() runs connectTask, which
     * posts writeCharacteristic(data) one second later.
     */
    @Override
    public synchronized void writeCharacteristic(final byte[] data) {
        String tip = null;
        if (!isConnected()) {
            Logger.d("writeCharacteristic发生错误：蓝牙未连接，正在连接...");
            // The task clears itself so later connections do not repeat the write.
            connectTask = new Runnable() {
                @Override
                public void run() {
                    connectTask = null;
                    fastBluetooth.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCharacteristic(data);
                        }
                    }, 1000);

                }
            };
            connect();
            return;
        }
        // Null data is only reported once connected; while disconnected it goes through the
        // connect-and-retry path.
        if (data == null) tip = "writeCharacteristic发生错误:data为空";
        else if (null == mmOutStream) tip = "发送接口为空";
        else if (!fastBluetooth.isBluetoothEnabled()) {
            Logger.d("writeCharacteristic发生错误：蓝牙未开启，正在启动...");
            fastBluetooth.enableBluetoothIfDisabled();
            // This retry clears itself and is run by update once the adapter reports STATE_ON.
            enableBluetoothTask = new Runnable() {
                @Override
                public void run() {
                    enableBluetoothTask = null;
                    fastBluetooth.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            writeCharacteristic(data);
                        }
                    }, 1000);
                }
            };
            return;
        }
        if (!CustomTextUtils.isBlank(tip)) {
            final String finalMessage = tip;
            fastBluetooth.writeLog(tip, device);
            fastBluetooth.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (null != callback) {
                        try {
                            callback.onWriteError(finalMessage, data);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } else {
            // All checks passed, so the bytes go to the socket output stream.
            notifyWriteCharacteristicStart(data);
        }
    }
}
