/*
 * Runs classic Bluetooth discovery on behalf of a caller-supplied callback. startSppScan first
 * checks the adapter, the current state and whether Bluetooth is on, then reports bonded devices
 * and, on Android M and later, requests location permission before calling scan. A successful scan
 * marks the state as scanning, posts the start callback, and arms an optional timeout and an
 * optional periodic stop/restart loop through fastBluetooth.postDelayed. Discovered devices reach
 * onScan, which filters them by the callback's MAC and name fragments and forwards matches on the
 * main thread. As an Observer of FastBluetooth, update resumes a deferred start when the adapter
 * turns on and stops the scan when it turns off.
 */
package com.norravex.bluetooth.connect;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;

import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norravex.R;
import com.norravex.bluetooth.BLUETOOTH_STATE;
import com.norravex.bluetooth.FastBluetooth;
import com.norravex.bluetooth.callback.SppBluetoothScanCallback;
import com.norravex.kits.utils.CustomTextUtils;

import java.util.Observable;
import java.util.Observer;
import java.util.Set;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class SppBluetoothScanController implements Observer {

    private static final String TAG = SppBluetoothScanController.class.getName();

    /**
     * Null until the first scan; scan sets STATE_SCANNING and stopScan sets STATE_SCAN_FINISH.
     * startSppScan refuses a new request while the state is scanning, and stopScan does nothing
     * once the state is finished.
     */
    private BLUETOOTH_STATE state;

    private FastBluetooth fastBluetooth = FastBluetooth.getFastBluetooth();

    /**
     * Replaced on each startSppScan call. Its fields names, mac, timeoutEnable, timeout,
     * spaceScanEnable and spaceScanTime drive filtering and timing.
     */
    private SppBluetoothScanCallback callback;

    /**
     * Case-sensitive substring match: returns true when any non-null, non-empty entry of
     * callback.names occurs inside content. For example, names {"HC"} matches "HC-05" but not
     * "hc-05". Null content always gives false.
     */
    private boolean isContain(String content) {
        for (String name : callback.names) {
            if (null != name && name.length() > 0) {
                if (null != content && content.contains(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void notifyScanStarted() {
        onScanStart();
        // Drops delayed tasks posted earlier through fastBluetooth, such as the 10 ms retry from
        // scan, before this scan's timers are armed. With timeoutEnable set and timeout 10000,
        // stopScan runs 10 s after discovery starts.
        removeHandlerMsg();
        if (callback.timeoutEnable) {
            fastBluetooth.postDelayed(new Runnable() {
                public void run() {
                    stopScan();
                }
            }, callback.timeout);
        }
        spaceStopScan();
    }

    /**
     * Logs the reason and delivers it on the main thread to the callback held at call time.
     * Capturing it in target keeps a later reassignment of the field from redirecting the error.
     * Exceptions thrown while posting are swallowed.
     */
    private void onError(final String error) {
        fastBluetooth.writeLog("启动扫描失败：" + error);
        final SppBluetoothScanCallback target = callback;
        if (target != null) {
            try {
                fastBluetooth.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        target.onScanError(error);
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    private void onScanStart() {
        fastBluetooth.writeLog("开始扫描");
        // A pending enable task is cleared here so it cannot rerun the scan.
        enableBluetoothTask = null;
        if (callback != null) {
            try {
                fastBluetooth.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onScanStart();
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    private void onScanStop() {
        fastBluetooth.writeLog("停止扫描");
        if (callback != null) {
            try {
                fastBluetooth.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSanStop();
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    private void removeHandlerMsg() {
        fastBluetooth.removeCallbacksAndMessages();
    }

    /**
     * On failure it cancels discovery and retries every 10 ms until startDiscovery succeeds. This
     * call still returns false, and the retried call's result is ignored.
     */
    private boolean scan() {
        if (fastBluetooth.getBluetoothAdapter().startDiscovery()) {
            this.state = BLUETOOTH_STATE.STATE_SCANNING;
            notifyScanStarted();
            return true;
        } else {
            fastBluetooth.writeLog("启动扫描失败");
            fastBluetooth.getBluetoothAdapter().cancelDiscovery();
            fastBluetooth.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scan();
                }
            }, 10);
            return false;
        }
    }

    /**
     * Second half of the interval loop: polls every 10 ms until discovery restarts, then schedules
     * the next stop. Unlike scan, it neither changes state nor notifies the callback.
     */
    private void spaceStartScan() {
        fastBluetooth.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fastBluetooth.getBluetoothAdapter().startDiscovery()) {
                    Logger.e("开始——————————————————————————————");
                    spaceStopScan();
                } else {
                    spaceStartScan();
                }
            }
        }, 10);
    }

    /**
     * The interval loop runs only when spaceScanEnable is set and spaceScanTime is non-zero. Each
     * round waits spaceScanTime ms, cancels discovery, then polls every 10 ms until
     * startDiscovery returns true and schedules the next round.
     */
    private void spaceStopScan() {
        if (callback.spaceScanTime != 0) {
            if (callback.spaceScanEnable) {
                fastBluetooth.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("间隔停止——————————————————————————————");
                        fastBluetooth.getBluetoothAdapter().cancelDiscovery();
                        spaceStartScan();
                    }
                }, callback.spaceScanTime);
            }
        }
    }

    /**
     * A device is forwarded only if it passes both filters. A non-blank callback.mac must equal
     * the device address ignoring case, so it rejects every other address whatever the name. A
     * null or empty names array accepts any name; otherwise isContain must match the device name.
     */
    public void onScan(BluetoothDevice device) {
        String name = device.getName();
        fastBluetooth.writeLog("扫描结果:" + name + ":" + device.getAddress());
        if (callback != null) {
            try {
                if (!CustomTextUtils.isBlank(callback.mac) && !callback.mac.equalsIgnoreCase(device.getAddress())) {
                    return;
                }
                if (null == callback.names || callback.names.length == 0 || isContain(name)) {
                    fastBluetooth.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onScan(device);
                        }
                    });
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Set only when startSppScan finds Bluetooth off. update runs it on STATE_ON, which
     * reschedules startSppScan 2 s later. Each startSppScan call and each onScanStart call clear
     * it.
     */
    private Runnable enableBluetoothTask;

    public void startSppScan(final Activity activity, final SppBluetoothScanCallback callback) {
        fastBluetooth.addObserver(this);
        enableBluetoothTask = null;
        // Set before the checks so that onError reaches this call's callback. A running scan
        // keeps its own callback.
        final SppBluetoothScanCallback running = this.callback;
        this.callback = callback;
        if (fastBluetooth.getBluetoothAdapter() == null) {
            onError("不支持蓝牙");
            return;
        }
        if (this.state == BLUETOOTH_STATE.STATE_SCANNING) {
            onError("搜索中");
            this.callback = running;
            return;
        }
        // Reports the error and asks for Bluetooth to be enabled, then leaves the restart to
        // update. The stored task repeats the whole startSppScan with the same activity and
        // callback 2000 ms after the adapter reports on.
        if (!fastBluetooth.isBluetoothEnabled()) {
            onError("蓝牙未开启");
            fastBluetooth.enableBluetoothIfDisabled();
            enableBluetoothTask = new Runnable() {
                @Override
                public void run() {
                    fastBluetooth.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startSppScan(activity, callback);
                        }
                    }, 2000);
                }
            };
            return;
        }

        // Bonded devices go to onScanBound in a single main-thread task before discovery begins,
        // without the mac or names filters.
        final Set<BluetoothDevice> devices = fastBluetooth.getBluetoothAdapter().getBondedDevices();
        if (devices != null && devices.size() > 0) {
            try {
                fastBluetooth.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        for (BluetoothDevice device : devices) {
                            callback.onScanBound(device);
                        }
                    }
                });
            } catch (Exception ignored) {

            }
        }

        // Below API 23 there is no runtime permission request, so discovery starts directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            scan();
            return;
        }
        // On a first denial, a dialog explains why the permission is needed and its confirm button
        // asks again. A second denial calls onPermissionsDenied, and an error from that second
        // request calls onPermissionsNeverAskAgain.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        scan();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(R.string.dialog_permission_scan);
                        builder.setPositiveButton(R.string.dialog_confirm, (di, i) -> {
                            RxPermissions rxPermissions1 = new RxPermissions(activity);
                            rxPermissions1
                                    .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                                    .subscribe(granted1 -> {
                                        if (granted1) {
                                            scan();
                                        } else {
                                            callback.onPermissionsDenied();
                                        }
                                    }, throwable -> {
                                        callback.onPermissionsNeverAskAgain();
                                        throwable.printStackTrace();
                                    });
                        });
                        builder.create().show();
                    }
                });

    }

    /**
     * Resolves a callback for an arbitrary object through BluetoothInjectController and casts it
     * to SppBluetoothScanCallback before delegating.
     */
    public void startSppScan(Activity activity, Object object) {
        startSppScan(activity, (SppBluetoothScanCallback) BluetoothInjectController.getController().getCallBack(object, SppBluetoothScanCallback.class));
    }

    /**
     * Guarded by state, so repeated calls report onScanStop only once per scan. A null state also
     * passes the guard, so calling stopScan before any scan still cancels discovery and reports a
     * stop. Clearing delayed tasks ends the timeout and the interval loop together.
     */
    public void stopScan() {
        if (this.state != BLUETOOTH_STATE.STATE_SCAN_FINISH) {
            removeHandlerMsg();
            if (this.fastBluetooth.getBluetoothAdapter() != null) {
                this.fastBluetooth.getBluetoothAdapter().cancelDiscovery();
            }
            this.state = BLUETOOTH_STATE.STATE_SCAN_FINISH;
            onScanStop();
        }
    }

    /**
     * Ignores both arguments and reads the adapter state from fastBluetooth. A deferred start
     * resumes only if enableBluetoothTask is still set when STATE_ON arrives.
     */
    @Override
    public void update(Observable observable, Object o) {
        if (this.fastBluetooth.getBluetoothState() == BluetoothAdapter.STATE_ON) {
            if (enableBluetoothTask != null) {
                enableBluetoothTask.run();
            }
        } else if (this.fastBluetooth.getBluetoothState() == BluetoothAdapter.STATE_OFF) {
            this.stopScan();
        }
    }
}
