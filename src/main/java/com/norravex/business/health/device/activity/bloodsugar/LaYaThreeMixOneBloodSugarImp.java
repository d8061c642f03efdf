/*
 * Drives a LaYa Bluetooth glucometer for DeviceBloodSugarActivity. The constructor initializes the
 * SDK singleton and registers the state, device and command listeners. startScan asks for location
 * and Bluetooth permission, then scans for up to 10 seconds. The scan ends early once a device is
 * found, and onStop connects to the first one unless the SDK is already connected. If no device
 * turns up, it shows a dialog, resets the screen and may speak a timeout. Finished readings are
 * converted and handed to processData, and onDestroy reverses each registration and disconnects.
 */
package com.norravex.business.health.device.activity.bloodsugar;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norravex.R;
import com.norravex.business.health.device.activity.IThreeMixOne;
import com.norravex.business.health.device.dialog.DetectionDialog;
import com.norravex.business.health.laya.LaYaCommand;
import com.norravex.business.health.laya.LaYaDeviceConnectState;
import com.norravex.business.health.laya.LaYaDeviceScanner;
import com.norravex.business.health.laya.LaYaSDK;
import com.norravex.business.health.laya.OnLaYaDeviceChangeListener;
import com.norravex.business.health.laya.OnLaYaDeviceConnectStateChangeListener;
import com.norravex.business.health.laya.OnReceiveLaYaCommandListener;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.kits.utils.IntentUtils;
import com.norravex.tts.TTSHelp;

import java.util.List;

class LaYaThreeMixOneBloodSugarImp implements IThreeMixOne, OnReceiveLaYaCommandListener {
    private static final String TAG = LaYaThreeMixOneBloodSugarImp.class.getSimpleName();
    /**
     * Host activity used for UI calls and speech; set to null in onDestroy.
     */
    private DeviceBloodSugarActivity mContext;
    private LaYaSDK mLaYaSDK;
    /**
     * Starts as the constructor argument, is replaced by the first scanned device and is cleared
     * on disconnect.
     */
    private BluetoothDevice mBluetoothDevice;
    private LaYaDeviceScanner mLaYaDeviceScanner;
    private LaYaDeviceScanner.LaYaDeviceScannerListener mScannerlistener = new LaYaDeviceScanner.LaYaDeviceScannerListener() {
        @Override
        public void onScan(LaYaDeviceScanner scanner) {
            // Stops scanning as soon as at least one device has been found.
            if (mLaYaDeviceScanner.getLaYaDevices().size() > 0) {
                mLaYaDeviceScanner.stopScan();
            }

        }

        @Override
        public void onStop(LaYaDeviceScanner scanner) {
            // Only the first device found is used; any others are ignored.
            List<BluetoothDevice> devices = mLaYaDeviceScanner.getLaYaDevices();
            if (devices.size() != 0) {
                mBluetoothDevice = devices.get(0);

                LaYaDeviceConnectState deviceConnectState = LaYaSDK.getInstance().getDeviceConnectState();
                // Any state other than DISCONNECTED, including CONNECTING and DISCONNECTING, skips
                // a new connection attempt.
                if (deviceConnectState != LaYaDeviceConnectState.DISCONNECTED) {
                    Log.i(TAG, "已连接");
                    return;
                }

                // The result stays -1 if connectDevice throws, and the UI is then reset.
                int result = -1;
                try {
                    result = LaYaSDK.getInstance().connectDevice(mBluetoothDevice.getAddress());
                    Log.d(TAG, "设备连接结果：" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                    DetectionDialog.show(mContext);
                    mContext.stopUi();
                }
            } else {
                // No device was found: the dialog is shown, the activity's UI is reset and the
                // timeout is spoken if sound is enabled.
                DetectionDialog.show(mContext);
                mContext.stopUi();
                if (TTSHelp.getSound()) {
                    TTSHelp.play(mContext, mContext.getString(R.string.blood_sugar_timeout));
                }
            }
        }
    };
    private OnLaYaDeviceConnectStateChangeListener mStateChangeListener = new OnLaYaDeviceConnectStateChangeListener() {
        @Override
        public void onLaYaDeviceConnectStateChange(LaYaDeviceConnectState laYaDeviceConnectState) {
            Log.d(TAG, "onLaYaDeviceConnectStateChange() called with: laYaDeviceConnectState = [" + laYaDeviceConnectState + "]");
            switch (laYaDeviceConnectState) {
                case CONNECTED:
                    Log.i(TAG, "连接成功");
                    if (TTSHelp.getSound()) {
                        TTSHelp.play(mContext, mContext.getString(R.string.blood_sugar_ing));
                    }
                    break;
                case CONNECTING:
                    Log.i(TAG, "连接中...");
                    break;
                case DISCONNECTED:
                    Log.i(TAG, "断开连接");
                    // Clearing the device and resetting the UI lets a new scan start from nothing.
                    mBluetoothDevice = null;
                    mContext.stopUi();
                    break;
                case DISCONNECTING:
                    Log.i(TAG, "断开连接中...");
                    break;
            }

        }
    };
    private OnLaYaDeviceChangeListener mDeviceChangeListener = new OnLaYaDeviceChangeListener() {
        @Override
        public void onLaYaDeviceChange() {
            Log.d(TAG, "onLaYaDeviceChange() called");
        }
    };

    LaYaThreeMixOneBloodSugarImp(DeviceBloodSugarActivity context, BluetoothDevice bluetoothDevice) {
        this.mContext = context;
        this.mBluetoothDevice = bluetoothDevice;

        // The SDK is initialized with the application context before any listener is attached to
        // it.
        LaYaSDK.getInstance().init(BaseApp.getApp());
        mLaYaSDK = LaYaSDK.getInstance();
        mLaYaDeviceScanner = new LaYaDeviceScanner(context, mScannerlistener);
        mLaYaSDK.addOnLaYaDeviceConnectStateChangeListener(mStateChangeListener);
        mLaYaSDK.addOnLaYaDeviceChangeListener(mDeviceChangeListener);
        // The command receiver is set rather than added, so onDestroy detaches it by setting null.
        mLaYaSDK.setOnReceiveLaYaCommandListener(this);
    }

    @Override
    public void onDestroy() {
        // Scanning stops first; both listeners are removed before disconnect, since the
        // DISCONNECTED branch would call stopUi on mContext, which is null by then.
        stopScan();
        mContext = null;
        mLaYaSDK.removeOnLaYaDeviceChangeListener(mDeviceChangeListener);
        mLaYaSDK.removeOnLaYaDeviceConnectStateChangeListener(mStateChangeListener);
        mLaYaSDK.setOnReceiveLaYaCommandListener(null);
        mLaYaSDK.disconnect();
    }

    @Override
    public void startScan() {
        RxPermissions rxPermissions = new RxPermissions(mContext);
        rxPermissions.request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH
        ).subscribe(granted -> {
            if (granted) {
                // The scan limit is 10000 ms, after which the scanner's onStop decides between
                // connecting and timing out.
                mLaYaDeviceScanner.startScan(10000);
            } else {
                // When either permission is refused, no scan starts and only a message is shown.
                IntentUtils.showMessageOKCancel(mContext, "权限授权失败，请进入设置打开相应权限", false);
            }
        });

    }

    @Override
    public void stopScan() {
        mLaYaDeviceScanner.stopScan();
    }

    @Override
    public void onReceiveLaYaCommand(LaYaCommand laYaCommand, String value) {
        Log.d(TAG, "onReceiveLaYaCommand() called with: laYaCommand = [" + laYaCommand + "], value = [" + value + "]");
        switch (laYaCommand) {
            case TEXT_OVER:
                // An empty value is skipped; for example, a value of "108" becomes 6.0 mmol/L and
                // is stamped with the current time.
                if (!TextUtils.isEmpty(value)) {
                    // the device reports mg/dL; dividing by 18 gives mmol/L
                    mContext.processData(Double.parseDouble(value) / 18, CustomTimeUtils.getInstance(System.currentTimeMillis()));
                }
            // TEXT_OVER has no break, so after a reading is processed, its description is spoken
            // like the other listed commands; commands not listed do nothing.
            case TEXT_PAPER_IN:
            case DROP_LIQUID:
            case TEXT_PAPER_OUT:
            case TTM:
            case ERR2:
                if (TTSHelp.getSound()) {
                    TTSHelp.play(mContext, laYaCommand.getDesc());
                }
                break;
        }
    }
}
