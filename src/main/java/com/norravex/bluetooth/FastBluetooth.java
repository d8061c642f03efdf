/*
 * Process-wide Bluetooth entry point kept as a lazily created singleton, which is also an
 * Observable that scan controllers and per-device controllers subscribe to. init must run first:
 * it stores the application context and resolves the adapter, which most other methods read. Scan
 * controllers are created on first use and subscribed; device controllers are created by key,
 * subscribed, and unsubscribed again by the delete methods. setBluetoothState notifies every
 * subscriber while the adapter is on, and a main-looper Handler lets callers post or cancel work
 * on the main thread.
 */
package com.norravex.bluetooth;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.orhanobut.logger.Logger;
import com.norravex.bluetooth.callback.LiteBluetoothScanCallback;
import com.norravex.bluetooth.callback.SppBluetoothScanCallback;
import com.norravex.bluetooth.connect.BluetoothDebugController;
import com.norravex.bluetooth.connect.LiteBluetoothDeviceController;
import com.norravex.bluetooth.connect.LiteBluetoothScanController;
import com.norravex.bluetooth.connect.SppBluetoothDeviceController;
import com.norravex.bluetooth.connect.SppBluetoothScanController;
import com.norravex.kits.utils.CustomTextUtils;

import java.util.Observable;

/**
 * Silences lint API-level warnings for JELLY_BEAN_MR2 calls; isBluetoothSupported still checks the
 * SDK level at run time.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class FastBluetooth extends Observable {
    /**
     * Handler
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 系统级上下文
     */
    private Context context;
    /**
     * 蓝牙管理
     */
    private BluetoothManager bluetoothManager;
    /**
     * 蓝牙适配器
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * BleBluetooth的控制
     */
    private LiteBluetoothScanController leScanController;
    /**
     * SppBluetooth的控制
     */
    private SppBluetoothScanController sppScanController;
    /**
     * 调试模式控制
     */
    private BluetoothDebugController debugController;

    private FastBluetooth() {
    }

    private static class LazyHolder {
        /**
         * The JVM creates INSTANCE on first access to LazyHolder, and class initialization makes
         * that thread-safe without explicit locking.
         */
        private static final FastBluetooth INSTANCE = new FastBluetooth();
    }

    /**
     * 获取实例
     */
    public static FastBluetooth getFastBluetooth() {
        return FastBluetooth.LazyHolder.INSTANCE;
    }

    /**
     * 判断是否是主线程
     */
    public static boolean isMainThread() {
        // Compares the calling thread's Looper with the main one; a worker thread without a Looper
        // gets null and so yields false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public FastBluetooth init(Context context) {
        // Keeping the application context stops the singleton from holding an activity; the given
        // context is still used for the service lookup below.
        this.context = context.getApplicationContext();
        // When BLE is supported the adapter comes from BluetoothManager; otherwise it falls back
        // to the default adapter, which is null on devices with no Bluetooth at all.
        if (isBluetoothSupported()) {
            this.bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        } else {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // Checks support again only to log; the result does not change what init sets up.
        if (!isBluetoothSupported()) {
            Logger.e("该设备不支持蓝牙!");
        }
        return this;
    }

    public void enableDebug() {
        // Creates and initialises the debug controller at most once; until then writeLog does
        // nothing.
        if (debugController == null) {
            debugController = BluetoothDebugController.getInstance();
            debugController.init();
        }
    }

    /**
     * 开始扫描BLE设备
     *
     * @param observable 相关回调会在此类中执行
     */
    private void startLeScan(Activity activity, Object observable) {
        // Takes Object so the public Activity and Fragment overloads can pass either one as the
        // callback target.
        if (leScanController == null) {
            leScanController = new LiteBluetoothScanController();
            addObserver(leScanController);
        }
        leScanController.startLeScan(activity, observable);
    }

    public void stopScan() {
        // Each controller is stopped only if it was ever created, so this can be called before any
        // scan.
        if (leScanController != null) {
            leScanController.stopScan();
        }
        if (sppScanController != null) {
            sppScanController.stopScan();
        }
    }

    /**
     * 开始扫描经典蓝牙设备
     *
     * @param observable 相关回调会在此类中执行
     */
    private void startSppScan(Activity activity, Object observable) {
        if (sppScanController == null) {
            sppScanController = new SppBluetoothScanController();
            addObserver(sppScanController);
        }
        sppScanController.startSppScan(activity, observable);
    }

    /** BLE扫描回调 */
    public void startLeScan(Activity activity, LiteBluetoothScanCallback liteBluetoothScanCallback) {
        if (leScanController == null) {
            leScanController = new LiteBluetoothScanController();
            addObserver(leScanController);
        }
        leScanController.startLeScan(activity, liteBluetoothScanCallback);
    }

    /** 经典蓝牙扫描回调 */
    public void startSppScan(Activity activity, SppBluetoothScanCallback sppBluetoothScanCallback) {
        if (sppScanController == null) {
            sppScanController = new SppBluetoothScanController();
            addObserver(sppScanController);
        }
        sppScanController.startSppScan(activity, sppBluetoothScanCallback);
    }

    /**
     * 当前蓝牙的状态
     * {@link BluetoothAdapter#STATE_OFF}
     * {@link BluetoothAdapter#STATE_ON}
     * {@link BluetoothAdapter#STATE_TURNING_OFF}
     * {@link BluetoothAdapter#STATE_TURNING_ON}
     */
    public int getBluetoothState() {
        // Throws NullPointerException if init has not run, because the adapter is only set there.
        return bluetoothAdapter.getState();
    }

    /**
     * 是否开启蓝牙
     */
    public boolean isBluetoothEnabled() {
        return getBluetoothAdapter().isEnabled();
    }

    /**
     * 开启蓝牙（如果未开启的话）
     */
    public void enableBluetoothIfDisabled() {
        // Only acts when the radio is off; enable returns before the radio is on, so
        // setBluetoothState is the point at which observers learn it has finished.
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        }
    }

    /**
     * 关闭蓝牙（如果开启的话）
     */
    public void disableBluetoothIfEnable() {
        // Only acts when the radio is on; the change completes after this returns.
        if (bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.disable();
        }
    }

    /**
     * 手机是否支持BLE
     */
    public boolean isBluetoothSupported() {
        // Below API 18 there is no BLE, so this answers false without touching the context;
        // otherwise it asks the package manager and needs init to have set the context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public BluetoothManager getBluetoothManager() {
        return bluetoothManager;
    }

    /**
     * 通过MAC地址构建一个LiteBluetoothDeviceController对象
     * 没有开启扫描 有可能丢连接成功的回调
     *
     * @param mac 地址
     */
    public LiteBluetoothDeviceController addLiteDeviceControllerByMac(String key, String mac) {
        // getRemoteDevice throws IllegalArgumentException for a malformed address, such as
        // lowercase hex or missing colons.
        return addLeDeviceController(key, getBluetoothAdapter().getRemoteDevice(mac));
    }


    /**
     * 添加到观察者
     */
    public LiteBluetoothDeviceController addLeDeviceController(String key) {
        return addLeDeviceController(key, null);
    }

    /**
     * 添加到观察者
     */
    public LiteBluetoothDeviceController addLeDeviceController(String key, BluetoothDevice bluetoothDevice) {
        // The controller can later be fetched with getLiteDeviceController and the same key;
        // subscribing it here is what lets setBluetoothState reach it.
        LiteBluetoothDeviceController liteBluetoothDeviceController = LiteBluetoothDeviceController.newInstance(key);
        // A null device is allowed, and the single-argument overload passes exactly that.
        liteBluetoothDeviceController.setDevice(bluetoothDevice);
        addObserver(liteBluetoothDeviceController);
        return liteBluetoothDeviceController;
    }

    /**
     * 通过MAC地址构建一个SppBluetoothDeviceController对象
     * 没有开启扫描 有可能丢连接成功的回调
     *
     * @param mac 地址
     */
    public SppBluetoothDeviceController addSppDeviceControllerByMac(String key, String mac) {
        return addSppDeviceController(key, getBluetoothAdapter().getRemoteDevice(mac));
    }

    /**
     * 添加到观察者
     */
    public SppBluetoothDeviceController addSppDeviceController(String key) {
        return addSppDeviceController(key, null);
    }

    /**
     * 添加到观察者
     */
    public SppBluetoothDeviceController addSppDeviceController(String key, BluetoothDevice bluetoothDevice) {
        SppBluetoothDeviceController sppBluetoothDeviceController = SppBluetoothDeviceController.newInstance(key);
        sppBluetoothDeviceController.setDevice(bluetoothDevice);
        addObserver(sppBluetoothDeviceController);
        return sppBluetoothDeviceController;
    }

    /** 删除BLE设备 */
    public void deleteLiteDeviceController(LiteBluetoothDeviceController bluetoothDeviceController) {
        // Undoes both steps of addLeDeviceController: the observer link and then the keyed
        // instance.
        deleteObserver(bluetoothDeviceController);
        LiteBluetoothDeviceController.deleteInstance(bluetoothDeviceController);
    }

    /** 删除BLE设备 */
    public void deleteLiteDeviceController(String key) {
        // Looks the controller up by key and passes whatever getInstance returns, even for an
        // unknown key, to the overload above.
        deleteLiteDeviceController(getLiteDeviceController(key));
    }

    /** 删除经典蓝牙设备 */
    public void deleteSppDeviceController(SppBluetoothDeviceController bluetoothDeviceController) {
        // Undoes both steps of addSppDeviceController: the observer link and then the keyed
        // instance.
        deleteObserver(bluetoothDeviceController);
        SppBluetoothDeviceController.deleteInstance(bluetoothDeviceController);
    }

    /** 删除经典蓝牙设备 */
    public void deleteSppDeviceController(String key) {
        deleteSppDeviceController(getSppDeviceController(key));
    }

    /**
     * 获取BLE设备
     */
    public LiteBluetoothDeviceController getLiteDeviceController(String key) {
        return LiteBluetoothDeviceController.getInstance(key);
    }

    /**
     * 所有BLE设备个数
     *
     * @return 设备个数
     */
    public int getLiteDeviceCount() {
        return LiteBluetoothDeviceController.getCount();
    }

    /**
     * 获取经典蓝牙设备
     */
    public SppBluetoothDeviceController getSppDeviceController(String key) {
        return SppBluetoothDeviceController.getInstance(key);
    }

    public void startLeScan(Activity activity) {
        // The activity is both the scan host and the callback target.
        startLeScan(activity, activity);
    }

    public void startSppScan(Activity activity) {
        startSppScan(activity, activity);
    }

    public void startLeScan(Fragment fragment) {
        // The fragment's activity hosts the scan while the fragment itself receives callbacks;
        // getActivity is null if the fragment is not attached.
        startLeScan(fragment.getActivity(), fragment);
    }

    public void startSppScan(Fragment fragment) {
        startSppScan(fragment.getActivity(), fragment);
    }


    /**
     * 写日志
     * 需要先开启调试{@link #enableDebug()}
     *
     * @param msg 内容
     */
    public void writeLog(String msg) {
        writeLog(msg, null);
    }

    /**
     * 写日志
     * 需要先开启调试{@link #enableDebug()}
     *
     * @param msg 内容
     */
    public void writeLog(String msg, BluetoothDevice device) {
        // Drops the message without error when debugging is off or msg is blank.
        if (debugController != null) {
            if (!CustomTextUtils.isBlank(msg)) {
                debugController.writeFile(msg, device);
            }
        }
    }

    /**
     * 设置蓝牙配对状态
     * 从蓝牙配对的广播中接收
     *
     * @param device 蓝牙设备
     */
    public void setBluetoothBondState(BluetoothDevice device) {
        // Forwards to a static method of the classic controller class, so no controller instance
        // or key is needed here.
        SppBluetoothDeviceController.setBluetoothBondState(device);
    }

    /** 当扫描到BluetoothDevice 手动调用此方法回调扫描成功 */
    public void setBluetoothDeviceFount(BluetoothDevice device) {
        // Feeds a device found elsewhere into the classic scan controller, creating and
        // subscribing that controller if no scan has started yet; a null device is ignored.
        if (device != null) {
            if (sppScanController == null) {
                sppScanController = new SppBluetoothScanController();
                addObserver(sppScanController);
            }
            sppScanController.onScan(device);
        }
    }

    /**
     * 设置蓝牙配对请求
     * 从蓝牙配对的广播中接收
     *
     * @param device 蓝牙设备
     */
    public void setBluetoothPairingRequest(BluetoothDevice device) {
        SppBluetoothDeviceController.setBluetoothPairingRequest(device);
    }

    /**
     * 触发蓝牙开启的时候的通知
     */
    public void setBluetoothState() {
        // Observers are notified only while the adapter is enabled. setChanged must come first
        // because Observable.notifyObservers does nothing without it, and since no argument is
        // passed, observers receive null.
        if (isBluetoothEnabled()) {
            setChanged();
            notifyObservers();
        }
    }


    public void postDelayed(Runnable runnable, long delayMillis) {
        // The handler is bound to the main Looper, so the runnable runs on the main thread after
        // the delay.
        handler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public void removeCallbacksAndMessages() {
        // A null token removes every pending callback and message on this handler, including any
        // queued by runOnMainThread.
        removeCallbacksAndMessages(null);
    }

    public void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    /**
     * 这里执行的回调需要注意阻塞问题
     * 传入的Runnable不要做耗时间的操作
     *
     * @param runnable 回调事件
     */
    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable finishes before this returns; from any other thread it
        // is queued and this returns at once.
        if (isMainThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
