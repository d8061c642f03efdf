/*
 * Adapts the LaYa Bluetooth SDK to the IThreeMixOne contract for the cholesterol screen. startScan
 * requests location and Bluetooth permission, then scans. onScan stops the scan at the first
 * device found, and onStop either reports a timeout or connects to the first device. Connection
 * changes reset or announce the screen. Measurement commands are spoken, and a finished reading is
 * converted and handed to DeviceHdlActivity.processData. The SDK is a shared singleton, so
 * onDestroy must undo the listener registrations made in the constructor.
 */
package com.norravex.business.health.device.activity.hdl;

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

class LaYaThreeMixOneHDLImp implements IThreeMixOne, LaYaDeviceScanner.LaYaDeviceScannerListener, OnLaYaDeviceChangeListener, OnLaYaDeviceConnectStateChangeListener, OnReceiveLaYaCommandListener {
    BluetoothDevice device;
    DeviceHdlActivity mContext;
    LaYaDeviceScanner laYaDeviceScanner;
    LaYaSDK laYaSDK;

    LaYaThreeMixOneHDLImp(DeviceHdlActivity context, BluetoothDevice device) {
        mContext = context;
        this.device = device;

        /**
         * 扫描设备
         */
        LaYaSDK.getInstance().init(BaseApp.getApp());
        laYaSDK = LaYaSDK.getInstance();
        laYaDeviceScanner = new LaYaDeviceScanner(mContext, this);
        laYaSDK.addOnLaYaDeviceChangeListener(this);
        laYaSDK.addOnLaYaDeviceConnectStateChangeListener(this);
        laYaSDK.setOnReceiveLaYaCommandListener(this);
    }

    @Override
    public void onDestroy() {
        // Undoes the constructor's work: stop scanning, drop the activity reference, unregister
        // the three listeners, and then disconnect.
        laYaDeviceScanner.stopScan();
        mContext = null;
        laYaSDK.removeOnLaYaDeviceChangeListener(this);
        laYaSDK.removeOnLaYaDeviceConnectStateChangeListener(this);
        laYaSDK.setOnReceiveLaYaCommandListener(null);
        laYaSDK.disconnect();
    }

    /**
     * 设备扫描接口1
     */
    @Override
    public void onScan(LaYaDeviceScanner laYaDeviceScanner) {
        // Runs as the scan progresses; the first time the scanner's list holds a device, scanning
        // is stopped.
        if (this.laYaDeviceScanner.getLaYaDevices().size() > 0) {
            this.laYaDeviceScanner.stopScan();
        }
    }

    /**
     * 设备扫描接口2
     */
    @Override
    public void onStop(LaYaDeviceScanner laYaDeviceScanner) {
        List<BluetoothDevice> bluetoothDeviceList = this.laYaDeviceScanner.getLaYaDevices();
        // An empty list when scanning ends counts as a timeout. The detection dialog is shown, the
        // screen is reset, and the timeout message is spoken if sound is on.
        if (bluetoothDeviceList.size() == 0) {
            {
                DetectionDialog.show(mContext);
                mContext.stopUi();
                if (TTSHelp.getSound()) {
                    TTSHelp.play(mContext, mContext.getString(R.string.blood_sugar_timeout));
                }
            }
            return;
        }
        // When several devices were found, only the first one is used.
        device = bluetoothDeviceList.get(0);
        LaYaDeviceConnectState laYaDeviceConnectState = LaYaSDK.getInstance().getDeviceConnectState();
        // Any state other than DISCONNECTED, such as CONNECTING or CONNECTED, skips the connect,
        // so a second attempt is not started.
        if (laYaDeviceConnectState != LaYaDeviceConnectState.DISCONNECTED) {
            Logger.i("已连接");
            return;
        }
        try {
            LaYaSDK.getInstance().connectDevice(device.getAddress());
        } catch (Exception e) {
            // A failed connect is printed, the detection dialog is shown and the screen is reset.
            e.printStackTrace();
            DetectionDialog.show(mContext);
            mContext.stopUi();
        }
    }

    /**
     * 设备改变
     */
    @Override
    public void onLaYaDeviceChange() {
        Log.d("tql", "onLaYaDeviceChange() called");
    }

    /**
     * 设备连接状态改变
     */
    @Override
    public void onLaYaDeviceConnectStateChange(LaYaDeviceConnectState laYaDeviceConnectState) {
        Log.d("tql", "onLaYaDeviceConnectStateChange() called with: laYaDeviceConnectState = [" + laYaDeviceConnectState + "]");
        switch (laYaDeviceConnectState) {
            case DISCONNECTED: /* 断开连接 */
                Logger.i("断开连接");
                // Losing the connection forgets the device and resets the screen; CONNECTING needs
                // no action.
                device = null;
                mContext.stopUi();
                break;
            case CONNECTING: /*  连接中 */
                break;
            case CONNECTED: /* 连接成功 */
                if (TTSHelp.getSound()) {
                    TTSHelp.play(mContext, "胆固醇检测设备连接成功");
                }
                break;
        }
    }

    /**
     * 设备接受数据
     */
    @Override
    public void onReceiveLaYaCommand(LaYaCommand laYaCommand, String value) {
        Log.d("tql", "onReceiveLaYaCommand() called with: laYaCommand = [" + laYaCommand + "], value = [" + value + "]");
        // A local copy of the activity reference is used for both processing and speech.
        DeviceHdlActivity mContext = this.mContext;
        switch (laYaCommand) {
            case TEXT_OVER: /* 测量结束 */
                // TextUtils.isEmpty is true for null and for empty text, so neither produces a
                // reading, while non-numeric text makes Double.parseDouble throw. The float
                // divisor widens to double, so "193.35" gives about 5.0, stamped with the current
                // time.
                if (!TextUtils.isEmpty(value)) {
                    mContext.processData(Double.parseDouble(value) / 38.67f, CustomTimeUtils.getInstance(System.currentTimeMillis()));
                }
            // TEXT_OVER has no break, so a finished measurement falls into this branch and its
            // description is spoken too; commands not listed here are ignored.
            case TEXT_PAPER_IN:
            case DROP_LIQUID: /* 开始血样检测 */
            case TEXT_PAPER_OUT:
            case TTM:
            case ERR2:
                if (TTSHelp.getSound()) {
                    TTSHelp.play(mContext, laYaCommand.getDesc());
                }
        }
    }

    /**
     * 开始扫描
     */
    @Override
    public void startScan() {
        // The request emits true only when every requested permission is granted. The scanner then
        // runs for 10 * 1000 = 10000 ms; otherwise a message asks the user to enable the
        // permissions in settings.
        RxPermissions rxPermissions = new RxPermissions(mContext);
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH)
                .subscribe(aBoolean -> {
                    if (aBoolean)
                        laYaDeviceScanner.startScan(10 * 1000);
                    else
                        IntentUtils.showMessageOKCancel(mContext, "权限授权失败，请进入设置打开相应权限", false);
                });
    }

    /**
     * 停止扫描
     */
    @Override
    public void stopScan() {
        // Only the scanner is stopped; the SDK listeners stay registered until onDestroy.
        laYaDeviceScanner.stopScan();
    }
}
