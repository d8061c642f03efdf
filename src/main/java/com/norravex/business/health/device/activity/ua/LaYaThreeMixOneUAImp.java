/*
 * Drives a LaYa meter for uric acid readings on behalf of DeviceUaActivity. The constructor starts
 * the SDK singleton and registers this object for device-change, connect-state and command
 * callbacks; onDestroy removes those, stops scanning and disconnects. A run goes startScan, then
 * permission checks, then a scan of up to 10 s. onScan cuts the scan short once a device appears,
 * and onStop connects to the first device or reports a timeout. After connecting, commands from
 * the meter are spoken, and a finished test's value is scaled and passed to the activity's
 * processData.
 */
package com.norravex.business.health.device.activity.ua;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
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

class LaYaThreeMixOneUAImp implements IThreeMixOne,
        LaYaDeviceScanner.LaYaDeviceScannerListener,
        OnLaYaDeviceChangeListener,
        OnLaYaDeviceConnectStateChangeListener,
        OnReceiveLaYaCommandListener {

    // 连接的设备
    BluetoothDevice device;
    // 主界面
    DeviceUaActivity mContext;

    // 拉雅 设备扫描器
    LaYaDeviceScanner laYaDeviceScanner;

    // 拉雅 SDK
    LaYaSDK laYaSDK;

    LaYaThreeMixOneUAImp(DeviceUaActivity context, BluetoothDevice device) {
        this.mContext = context;
        this.device = device;

        // The SDK is set up with the application object before the singleton is kept in a field.
        LaYaSDK.getInstance().init(BaseApp.getApp());
        laYaSDK = LaYaSDK.getInstance();
        laYaDeviceScanner = new LaYaDeviceScanner(context, this);

        laYaSDK.addOnLaYaDeviceChangeListener(this);
        laYaSDK.addOnLaYaDeviceConnectStateChangeListener(this);

        // Unlike the two add calls, this is a single setter, so it occupies one slot; onDestroy
        // empties it by setting null.
        laYaSDK.setOnReceiveLaYaCommandListener(this);
    }

    @Override
    public void onDestroy() {
        laYaDeviceScanner.stopScan();
        mContext = null;

        laYaSDK.removeOnLaYaDeviceChangeListener(this);
        laYaSDK.removeOnLaYaDeviceConnectStateChangeListener(this);
        laYaSDK.setOnReceiveLaYaCommandListener(null);
        laYaSDK.disconnect();
    }

    @Override
    public void onLaYaDeviceChange() {
        Log.d("tql", "onLaYaDeviceChange() called");
    }

    @Override
    public void onLaYaDeviceConnectStateChange(LaYaDeviceConnectState laYaDeviceConnectState) {
        Log.d("tql", "onLaYaDeviceConnectStateChange() called with: laYaDeviceConnectState = [" + laYaDeviceConnectState + "]");
        // CONNECTING is ignored; only CONNECTED speaks. DISCONNECTED forgets the device and stops
        // the activity's UI.
        switch (laYaDeviceConnectState) {
            case CONNECTING:
                break;
            case CONNECTED:
                if (TTSHelp.getSound()) {
                    TTSHelp.play(mContext, "尿酸检测设备连接成功");
                }
                break;
            case DISCONNECTED:
                Logger.i("断开连接");
                device = null;
                mContext.stopUi();
                break;
        }
    }

    @Override
    public void onReceiveLaYaCommand(LaYaCommand laYaCommand, String value) {
        Log.d("tql", "onReceiveLaYaCommand() called with: laYaCommand = [" + laYaCommand + "], value = [" + value + "]");

        // The listed commands fall through to the spoken description after the switch; any other
        // command returns early without sound.
        switch (laYaCommand) {
            case TEXT_OVER:
                if (!TextUtils.isEmpty(value)) {
                    // The reading is divided by the constant and stamped with the phone's current
                    // time. For example, "0.42" gives about 24.99, and an empty value is skipped
                    // but still spoken.
                    mContext.processData(Double.parseDouble(value) / 0.01680999994277954, CustomTimeUtils.getInstance(System.currentTimeMillis()));
                }
                break;
            case TEXT_PAPER_IN:
            case DROP_LIQUID:
            case TEXT_PAPER_OUT:
            case TTM:
            case ERR2:
                break;
            default:
                return;
        }

        if (TTSHelp.getSound()) {
            TTSHelp.play(mContext, laYaCommand.getDesc());
        }
    }

    @Override
    public void onScan(LaYaDeviceScanner laYaDeviceScanner) {
        // Ends the scan early as soon as any device is listed rather than waiting out the full
        // scan time.
        if (this.laYaDeviceScanner.getLaYaDevices().size() > 0) {
            this.laYaDeviceScanner.stopScan();
        }
    }

    @Override
    public void onStop(LaYaDeviceScanner laYaDeviceScanner) {
        List<BluetoothDevice> laYadeviceList = this.laYaDeviceScanner.getLaYaDevices();
        if (laYadeviceList.size() != 0) {
            // Always takes the first device found. It connects only if the SDK reports
            // DISCONNECTED, and a connect error is logged, the detection dialog is shown and the
            // UI is stopped.
            device = laYadeviceList.get(0);
            // A connect is attempted only from DISCONNECTED; in any other state it only logs.
            if (LaYaSDK.getInstance().getDeviceConnectState() == LaYaDeviceConnectState.DISCONNECTED) {
                try {
                    LaYaSDK.getInstance().connectDevice(device.getAddress());
                } catch (Exception e) {
                    e.printStackTrace();
                    DetectionDialog.show(mContext);
                    mContext.stopUi();
                }
            } else {
                Logger.i("已连接");
            }
        } else {
            // With no device found, the detection dialog is shown, the UI is stopped, and the
            // timeout string is spoken if sound is on.
            DetectionDialog.show(mContext);
            mContext.stopUi();
            if (TTSHelp.getSound()) {
                TTSHelp.play(mContext, mContext.getString(R.string.blood_sugar_timeout));
            }
        }
    }

    @Override
    public void startScan() {
        new RxPermissions(mContext).request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH).subscribe(aBoolean -> {
            if (aBoolean) {
                // 10 * 1000 sets a scan limit of 10000 ms.
                laYaDeviceScanner.startScan(10 * 1000);
            } else {
                // On denial no scan starts; the user is only shown the settings message.
                IntentUtils.showMessageOKCancel(mContext,
                        "权限授权失败，请进入设置打开相应权限", false);
            }
        });
    }

    @Override
    public void stopScan() {
        laYaDeviceScanner.stopScan();
    }


}
