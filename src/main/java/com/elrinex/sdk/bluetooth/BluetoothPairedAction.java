/*
 * Opens an insecure RFCOMM socket to a Bluetooth device, bonding with it first when it is not yet
 * bonded. perform registers a receiver for pairing requests, then either connects at once to a
 * bonded device or invokes createBond by reflection. On a pairing request the receiver starts one
 * background polling loop and, for the target device, supplies the configured PIN through setPin
 * and createBond; the loop keeps retrying that until the bond state turns bonded and then
 * connects. The socket or the error message goes to callBackData.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.Others.Utils.ArrayUtils;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.config.DeviceConfig;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.dispatch.DispatchUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Method;

public class BluetoothPairedAction extends Action<BluetoothDevice, BluetoothSocket> {

    private static final String PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    private PairedBroadcastReceiver mPairedReceiver;
    /**
     * Time of the last autoPair call, zero until the first one; the polling loop in startPair
     * retries autoPair only once this is nonzero and at least 200 ms old.
     */
    private long mPrePairTime;
    /**
     * Guards startPair so that repeated pairing-request broadcasts start a single polling loop.
     */
    private boolean mStartPair;
    private long mStartTime;
    /**
     * Count of connect retries so far; connect gives up once it reaches 3.
     */
    private int mReConnect;
    private int mDeviceType;

    public BluetoothPairedAction(long timeOut, BluetoothDevice input, int type) {
        super("蓝牙创建连接和配对任务", timeOut, input);
        mDeviceType = type;
    }

    @Override
    protected void perform() {
        // connect measures its retry budget from this moment, so retries stop once more than half
        // of mTimeOut has passed since perform began.
        mStartTime = System.currentTimeMillis();
        registerReceiver();

        // A device that is already bonded needs no pairing receiver, so it is unregistered as soon
        // as the blocking connect returns.
        if (mInputData.getBondState() == BluetoothDevice.BOND_BONDED) {
            connect();
            unRegisterReceiver();
        } else {
            try {
                // createBond is called through reflection; any failure is only printed, and no
                // callback is made here.
                pair(mInputData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void connect() {
        BluetoothSocket socket = null;
        BluetoothDevice device = mInputData;
        try {
            // The service UUID is chosen by SupportedDevice from the device's Bluetooth type.
            socket = device.createInsecureRfcommSocketToServiceRecord(SupportedDevice.getServiceUUID(device.getType()));
            socket.connect();
            Log.e("dfth_sdk", "设备连接成功");
            callBackData(socket, "");
        } catch (IOException e) {
            // The failed socket is closed before any retry, so each attempt opens a new one.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            // Gives up after more than half the timeout or three retries; e.g. with mTimeOut
            // 10000, a failure at 5200 ms reports the error even after one retry. Retries are
            // recursive calls 200 ms apart, so at most four attempts are made.
            if ((System.currentTimeMillis() - mStartTime) > mTimeOut / 2 || mReConnect >= 3) {
                Log.e("dfth_sdk", "设备连接失败--->" + e.getMessage());
                callBackData(null, e.getMessage());
            } else {
                try {
                    mReConnect++;
                    Thread.sleep(200);
                    connect();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    private void pair(BluetoothDevice device) throws Exception {
        Method method = BluetoothDevice.class.getMethod("createBond");
        method.invoke(device);
    }

    private void autoPair(BluetoothDevice device) throws Exception {
        mPrePairTime = System.currentTimeMillis();
        DeviceConfig.Device config = ArrayUtils.getDevice(mDeviceType, DfthConfig.getConfig().deviceConfig.devices);
        // Falls back to "0000" when the config has no device entry for mDeviceType.
        String pin = "0000";
        if (config != null) {
            pin = config.pairPassword;
        }
        Method setPinMethod = BluetoothDevice.class.getMethod("setPin", byte[].class);
        // The PIN is passed as bytes from String.getBytes, which uses the platform default
        // charset.
        setPinMethod.invoke(device, pin.getBytes());
        Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
        createBondMethod.invoke(device);
    }

    private void registerReceiver() {
        if (mPairedReceiver == null) {
            mPairedReceiver = new PairedBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(PAIRING_REQUEST);
            SdkApp.getContext().registerReceiver(mPairedReceiver, intentFilter);
        }
    }

    private void startPair() {
        if (mStartPair) {
            return;
        }
        mStartPair = true;
        // The loop runs on a new thread so the broadcast receiver returns at once; it checks every
        // 100 ms until mTimeOut has elapsed.
        DispatchUtils.performAsnycAction(new Action<BluetoothDevice, BluetoothDevice>(0) {
            @Override
            protected void perform() {
                long startTime = System.currentTimeMillis();
                while (System.currentTimeMillis() - startTime <= BluetoothPairedAction.this.mTimeOut) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // autoPair is retried only after the receiver's first call has set
                    // mPrePairTime, and then no sooner than 200 ms after the previous call.
                    if (mPrePairTime != 0 && (System.currentTimeMillis() - mPrePairTime) >= 200) {
                        try {
                            autoPair(BluetoothPairedAction.this.mInputData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Once the device is bonded, connect delivers the socket or error and the loop
                    // ends; if the timeout expires first, no connect is attempted here.
                    if (BluetoothPairedAction.this.mInputData.getBondState() == BluetoothDevice.BOND_BONDED) {
                        connect();
                        break;
                    }
                }

                // Runs whether or not bonding succeeded, so the pairing-request receiver does not
                // outlive the loop.
                unRegisterReceiver();
            }
        }, Schedulers.newThread());
    }

    private void unRegisterReceiver() {
        // The null check makes a second call do nothing.
        if (mPairedReceiver != null) {
            SdkApp.getContext().unregisterReceiver(mPairedReceiver);
            mPairedReceiver = null;
        }
    }

    private class PairedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The polling loop starts on any pairing request, even one for another device, but
            // only the target device gets an autoPair call here.
            if (PAIRING_REQUEST.equals(action)) {
                startPair();
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.equals(mInputData)) {
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // Short pause before the PIN is supplied; autoPair also sets
                                // mPrePairTime, which arms the retries in the polling loop.
                                sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            try {
                                autoPair(device);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            }
        }

    }

}
