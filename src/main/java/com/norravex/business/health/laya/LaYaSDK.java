/*
 * Manages one Bluetooth LE link to a measuring device through a lazily created singleton, and
 * turns its notifications into device snapshots. init must be called with the Application first.
 * connectDevice then checks permission, hardware and address, moves the state to CONNECTING and
 * opens GATT. Every GATT callback is posted to the main looper, so state changes, the snapshot and
 * the filter are handled there. Incoming text passes through the protocol filter, and each command
 * is parsed against a copy of the snapshot; a differing result replaces the snapshot and notifies
 * the change listeners.
 */
package com.norravex.business.health.laya;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LaYaSDK {
    private static final String TAG = "LaYaSDK";
    /**
     * Service looked up after discovery; if the device lacks it, the link is dropped.
     */
    static final UUID RX_SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");

    /**
     * Characteristic on that service whose notifications feed the protocol filter.
     */
    static final UUID TX_CHAR_UUID = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    private static LaYaSDK sInstance;
    /**
     * Set only by init; connectDevice throws while it is null.
     */
    private Application mContext;

    /**
     * Handle returned by connectGatt; it is closed and nulled once the link reports disconnected.
     */
    BluetoothGatt mBluetoothGatt;

    /**
     * Main-looper handler; the GATT callbacks post their work here so shared fields are handled on
     * the main thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    private OnReceiveLaYaCommandListener mOnReceiveLaYaCommandListener;
    /**
     * Changed only through changeDeviceConnectState, so listeners hear each real transition once.
     */
    private LaYaDeviceConnectState mLaYaDeviceConnectState = LaYaDeviceConnectState.DISCONNECTED;

    private List<OnLaYaDeviceConnectStateChangeListener> mOnLaYaDeviceConnectStateChangeListeners = new ArrayList<>();

    private List<OnLaYaDeviceChangeListener> mOnLaYaDeviceChangeListeners = new ArrayList<>();


    /**
     * Snapshot that exists only between the connected and disconnected callbacks; parsing replaces
     * it rather than altering it.
     */
    LaYaDevice mLaYaDevice;


    private BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // The bytes are turned into a string before posting, so the posted task works on its
            // own value.
            String value = new String(characteristic.getValue());
            mHandler.post(() -> {
                mLaYaProtocolFilter.newCommand(value);
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            mHandler.post(() -> {
                if (newState == BluetoothProfile.STATE_CONNECTED) {//设备蓝牙连接成功
                    //初始化设备类
                    mLaYaDevice = new LaYaDevice();
                    // Each new link starts from an unknown, idle device.
                    mLaYaDevice.setType(LaYaDevice.TYPE_UNKNOWN);
                    mLaYaDevice.setState(LaYaDevice.STATE_IDLE);

                    changeDeviceConnectState(LaYaDeviceConnectState.CONNECTED);
                    // Clearing the filter keeps leftover text from an earlier link out of the new
                    // command stream.
                    mLaYaProtocolFilter.clear();
                    // The result arrives in onServicesDiscovered.
                    mBluetoothGatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {//设备蓝牙断开了
                    changeDeviceConnectState(LaYaDeviceConnectState.DISCONNECTED);
                    mLaYaDevice = null;
                    mBluetoothGatt.close();
                    // Nulled so the next connectDevice opens a fresh handle; DISCONNECTED, set
                    // above, is the state connectDevice requires.
                    mBluetoothGatt = null;
                } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {//设备蓝牙正在断开
                    changeDeviceConnectState(LaYaDeviceConnectState.DISCONNECTING);
                } else {
                    //这里面不可能出现未解析的蓝牙连接状态
                    throw new RuntimeException("程序异常，遇上未解析的蓝牙连接状态！");
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            mHandler.post(() -> {
                log("onServicesDiscovered, state = " + status);
                // Services are only logged on success; the lookup below runs either way, and a
                // failed discovery finds no service and ends in disconnect.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    for (BluetoothGattService service : gatt.getServices()) {
                        String s = String.valueOf(service.getUuid());
                        log("设备特征:" + s);
                    }
                }
                BluetoothGattService rxService = gatt.getService(RX_SERVICE_UUID);
                if (rxService != null) {
                    BluetoothGattCharacteristic characteristic = rxService.getCharacteristic(TX_CHAR_UUID);
                    if (characteristic != null) {
                        gatt.setCharacteristicNotification(characteristic, true);
                        // Returning here skips the disconnect below.
                        return;
                    }
                }
                // Reached when the service or the characteristic is missing; disconnect acts only
                // while CONNECTED.
                disconnect();
            });
        }
    };


    /**
     * Each command goes to the external listener first and is then parsed into a new snapshot.
     */
    LaYaProtocolFilter mLaYaProtocolFilter = new LaYaProtocolFilter(new OnReceiveLaYaCommandListener() {
        @Override
        public void onReceiveLaYaCommand(LaYaCommand command, String arg) {
            String s = String.valueOf(command);
            log("接收到命令:" + s + ", arg = " + arg);
            if (mOnReceiveLaYaCommandListener != null) {
                mOnReceiveLaYaCommandListener.onReceiveLaYaCommand(command, arg);
            }
            // The parser gets a copy, so the current snapshot stays intact for the comparison
            // below; mLaYaDevice is expected to be set by the connected callback.
            LaYaCommandParser parser = new LaYaCommandParser(mLaYaDevice.copy());
            parser.onReceiveLaYaCommand(command, arg);
            LaYaDevice laYaDevice = parser.getLaYaDevice();
            // Listeners fire only when the parsed snapshot differs; an identical result notifies
            // nobody.
            if (!mLaYaDevice.equals(laYaDevice)) {
                String s1 = String.valueOf(mLaYaDevice);
                String s2 = String.valueOf(laYaDevice);
                log("设备测量状态变化了, old = " + s1 + " , new = " + s2);
                mLaYaDevice = laYaDevice;
                for (OnLaYaDeviceChangeListener listener : mOnLaYaDeviceChangeListeners) {
                    listener.onLaYaDeviceChange();
                }
            }
        }
    });


    private LaYaSDK() {
        mLaYaDeviceConnectState = LaYaDeviceConnectState.DISCONNECTED;
    }

    /**
     * A repeated state is ignored; for example, disconnect sets DISCONNECTING before the callback
     * reports it again. Listeners are iterated over a copy, so one may add or remove itself while
     * being called.
     */
    final void changeDeviceConnectState(LaYaDeviceConnectState state) {
        if (mLaYaDeviceConnectState != state) {
            mLaYaDeviceConnectState = state;
            List<OnLaYaDeviceConnectStateChangeListener> onLaYaDeviceConnectStateChangeListeners = new ArrayList<>(mOnLaYaDeviceConnectStateChangeListeners);
            for (OnLaYaDeviceConnectStateChangeListener listener : onLaYaDeviceConnectStateChangeListeners) {
                listener.onLaYaDeviceConnectStateChange(state);
            }
        }
    }

    public static LaYaSDK getInstance() {
        if (sInstance == null) {
            sInstance = new LaYaSDK();
        }
        return sInstance;
    }

    final void log(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * 添加拉雅设备参数变化监听器
     */
    public void addOnLaYaDeviceChangeListener(OnLaYaDeviceChangeListener listener) {
        mOnLaYaDeviceChangeListeners.add(listener);
    }

    /**
     * 添加设备连接状态变化监听器
     */
    public void addOnLaYaDeviceConnectStateChangeListener(OnLaYaDeviceConnectStateChangeListener listener) {
        mOnLaYaDeviceConnectStateChangeListeners.add(listener);
    }

    /**
     * 检查蓝牙的状态
     *
     * @return 蓝牙准备情况, 返回为 0 时说明正常
     * <p>
     * -1:未得到定位权限
     * <p>
     * -2:设备不支持蓝牙
     * <p>
     * -3:请打开蓝牙
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public int checkBluetoothState() {
        // From Android 6 on, fine location must be granted; checking it first makes -1 take
        // priority over -2 and -3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return -1;
            }
        }
        //初始化蓝牙
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
        ) {
            return -2;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        // A missing adapter and a switched-off adapter both give -3.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return -3;
        }
        return 0;
    }

    /**
     * 连接拉雅设备
     *
     * @param laya_device_mac_address 蓝牙MAC地址
     * @return 如果连接失败, 该函数将返回以下对应的值
     * <p>
     * -1:未得到定位权限
     * <p>
     * -2:设备不支持蓝牙
     * <p>
     * -3:请打开蓝牙
     * <p>
     * -4:连接失败:mac地址无效
     * <p>
     * <p>
     * 如果开始连接, 返回 0
     */
    public int connectDevice(String laya_device_mac_address) {
        if (mContext == null) {
            throw new NullPointerException("程序未初始化，请在Application入口方法中初始化！");
        }
        // Any state other than DISCONNECTED, including DISCONNECTING, throws rather than returning
        // a code.
        if (mLaYaDeviceConnectState != LaYaDeviceConnectState.DISCONNECTED) {
            throw new RuntimeException("设备已连接或者是正在连接，请勿调用本方法！");
        }
        int checkBluetoothStateState = checkBluetoothState();
        if (checkBluetoothStateState != 0) {
            return checkBluetoothStateState;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        // The address must be in upper-case colon form, such as 00:11:22:AA:BB:CC; lower-case
        // letters fail here and return -4.
        if (!BluetoothAdapter.checkBluetoothAddress(laya_device_mac_address)) {
            return -4;
        }
        BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(laya_device_mac_address);
        if (remoteDevice == null) {
            return -4;
        } else {
            // The state is set before connectGatt, so listeners see CONNECTING before any
            // callback; with autoConnect false, a direct connection is attempted.
            changeDeviceConnectState(LaYaDeviceConnectState.CONNECTING);
            mBluetoothGatt = remoteDevice.connectGatt(mContext, false, mBluetoothGattCallback);
            return 0;
        }
    }

    /**
     * 断开设备
     *
     * @return 如果设备未连接，或者正在连接中，则返回false
     */
    public boolean disconnect() {
        // Only CONNECTED qualifies; during CONNECTING this returns false and the attempt keeps
        // running.
        if (mLaYaDeviceConnectState == LaYaDeviceConnectState.CONNECTED) {
            //设置蓝牙状态为断开中
            changeDeviceConnectState(LaYaDeviceConnectState.DISCONNECTING);
            // The disconnect completes in onConnectionStateChange, which closes and clears the
            // handle.
            mBluetoothGatt.disconnect();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取拉雅设备连接状态
     */
    public LaYaDeviceConnectState getDeviceConnectState() {
        return mLaYaDeviceConnectState;
    }

    /**
     * 获取设备当前状态
     */
    public LaYaDevice getLaYaDevice() {
        // The snapshot exists only while CONNECTED; the caller receives the copy() result, not the
        // field itself.
        if (mLaYaDeviceConnectState != LaYaDeviceConnectState.CONNECTED) {
            throw new RuntimeException("获取拉雅设备信息，只能在设备连接成功后调用（只能在getDeviceConnectState()方法返回CONNECTED时有效）");
        }
        return mLaYaDevice.copy();
    }

    /**
     * SDK初始化
     */
    public void init(Application context) {
        // Must run before connectDevice or checkBluetoothState, since both use this context.
        this.mContext = context;
    }

    /**
     * 删除接口：拉雅设备参数变化监听器
     */
    public void removeOnLaYaDeviceChangeListener(OnLaYaDeviceChangeListener listener) {
        mOnLaYaDeviceChangeListeners.remove(listener);
    }

    /**
     * 删除接口：设备连接状态变化监听器
     */
    public void removeOnLaYaDeviceConnectStateChangeListener(OnLaYaDeviceConnectStateChangeListener listener) {
        mOnLaYaDeviceConnectStateChangeListeners.remove(listener);
    }


    /**
     * Holds a single listener that each call replaces; with null, commands are no longer
     * forwarded. It receives each command before the snapshot is parsed.
     */
    public void setOnReceiveLaYaCommandListener(OnReceiveLaYaCommandListener listener) {
        this.mOnReceiveLaYaCommandListener = listener;
    }
}
