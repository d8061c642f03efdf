/*
 * Runs a Bluetooth LE scan through the older BluetoothAdapter.startLeScan API and passes matching
 * results to a LiteBluetoothScanCallback on the main thread. startLeScan checks the adapter, LE
 * support, the current state, whether Bluetooth is on and, from Android M, the coarse location
 * permission before calling scan(). If Bluetooth is off, it stores a retry task that update() runs
 * once the observed adapter state becomes STATE_ON. After a successful start, notifyScanStarted
 * posts an optional timeout stop and optional stop/restart cycles through fastBluetooth. stopScan
 * ends the scan once and reports it.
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
import com.norravex.bluetooth.callback.LiteBluetoothScanCallback;
import com.norravex.kits.utils.BluetoothUtils;
import com.norravex.kits.utils.CustomTextUtils;

import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

/**
 * Receives scan results as the LeScanCallback and adapter state changes as an Observer of
 * fastBluetooth.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class LiteBluetoothScanController implements BluetoothAdapter.LeScanCallback, Observer {

    private static final String TAG = LiteBluetoothScanController.class.getName();

    private FastBluetooth fastBluetooth = FastBluetooth.getFastBluetooth();

    /**
     * Starts as null, so the first stopScan still runs; only STATE_SCANNING and STATE_SCAN_FINISH
     * are ever assigned here.
     */
    private BLUETOOTH_STATE state;

    private LiteBluetoothScanCallback callback;

    /**
     * Cleared on every startLeScan call and set only when Bluetooth was off, so a later STATE_ON
     * reruns only the most recent request.
     */
    private Runnable enableBluetoothTask;

    /**
     * Substring match that skips null or empty entries; a null name never matches. For example,
     * names {"HR"} matches "HR-200".
     */
    private boolean isContain(String name) {
        for (String item : callback.names) {
            if (item != null && item.length() > 0) {
                if (name != null && name.contains(item)) return true;
            }
        }
        return false;
    }

    /**
     * Uses the UUID-filtered start when uuid strings are given; UUID.fromString throws on a
     * malformed string. Returns false on failure even though a retry is already posted.
     */
    private boolean scan() {
        boolean ret = false;
        if (callback.uuid != null && callback.uuid.length != 0) {
            UUID[] uuids = new UUID[callback.uuid.length];
            for (int i = 0; i < callback.uuid.length; i++) {
                uuids[i] = UUID.fromString(callback.uuid[i]);
            }
            ret = fastBluetooth.getBluetoothAdapter().startLeScan(uuids, this);
        } else {
            ret = fastBluetooth.getBluetoothAdapter().startLeScan(this);
        }

        if (ret) {
            state = BLUETOOTH_STATE.STATE_SCANNING;
            notifyScanStarted();
            return true;
        } else {
            fastBluetooth.writeLog("启动扫描失败");
            fastBluetooth.getBluetoothAdapter().stopLeScan(this);
            // Retries every 10 ms with no limit until the adapter accepts the scan.
            fastBluetooth.postDelayed(() -> {
                scan();
            }, 10);
            return false;
        }
    }

    /**
     * 开启搜索
     */
    private void spaceStartScan() {
        fastBluetooth.postDelayed(() -> {
            boolean ret = fastBluetooth.getBluetoothAdapter().startLeScan(this);
            if (ret) {
                Logger.e("开始————————————————————————————————");
                spaceStopScan();
            } else {
                spaceStartScan();
            }
        }, 10);
    }

    /**
     * 间隔停止搜索
     */
    private void spaceStopScan() {
        // A zero interval or a disabled flag leaves one continuous scan.
        if (callback.spaceScanTime == 0 || !callback.spaceScanEnable) {
            return;
        }
        // With spaceScanTime 5000, the scan runs 5 s, stops, and restarts about 10 ms later. The
        // cycle continues until the posts are cleared.
        fastBluetooth.postDelayed(() -> {
            Logger.e("间隔停止————————————————————————————————");
            fastBluetooth.getBluetoothAdapter().stopLeScan(this);
            spaceStartScan();
        }, callback.spaceScanTime);
    }

    public void notifyScanStarted() {
        onScanStart();
        // Clearing comes before the new posts, so the timeout and interval tasks posted just below
        // survive.
        removeHandlerMsg();
        if (callback.timeoutEnable) {
            fastBluetooth.postDelayed(() -> {
                stopScan();
            }, callback.timeout);
        }
        spaceStopScan();
    }

    public void onError(String errorMsg) {
        fastBluetooth.writeLog("启动扫描失败：" + errorMsg);
        if (callback != null) {
            try {
                // Errors are delivered on the main thread; any exception from posting is
                // swallowed.
                fastBluetooth.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onScanError(errorMsg);
                    }
                });
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String deviceName = device.getName();
        // Falls back to the name parsed from the advertisement record when the device reports
        // none.
        if(deviceName==null){
            deviceName = BluetoothUtils.parseAdertisedData(scanRecord).getName();
        }

        fastBluetooth.writeLog("扫描结果:" + deviceName + ":" + device.getAddress() + "--rssi:" + rssi);
        if (callback != null) {
            try {
                // A non-blank mac acts as a case-insensitive exact address filter; blank means
                // every address passes.
                if (!CustomTextUtils.isBlank(callback.mac))
                    if (!callback.mac.equalsIgnoreCase(device.getAddress())) return;
                // With no names configured, every device that passes the MAC filter is reported.
                if (callback.names == null || callback.names.length == 0 || isContain(deviceName)) {
                    fastBluetooth.runOnMainThread(() -> {
                        callback.onLeScan(device, rssi, scanRecord);
                    });
                }
            } catch (Exception ignored) {
            }
        }
    }

    public void onScanStart() {
        fastBluetooth.writeLog("开始扫描");
        // After the scan starts, update() is no longer called, so adapter changes then do not stop
        // this scan.
        fastBluetooth.deleteObserver(this);
        if (callback != null) {
            try {
                fastBluetooth.runOnMainThread(() -> {
                    callback.onScanStart();
                });
            } catch (Exception ignored) {
            }
        }
    }

    public void onScanStop() {
        fastBluetooth.writeLog("停止扫描");
        if (callback != null) {
            try {
                fastBluetooth.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSanStop();
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    public void removeHandlerMsg() {
        fastBluetooth.removeCallbacksAndMessages();
    }

    public void startLeScan(Activity activity, LiteBluetoothScanCallback callback) {
        // Registers as an observer even when a check below fails, so an early return leaves this
        // controller observing.
        fastBluetooth.addObserver(this);
        enableBluetoothTask = null;
        this.callback = callback;
        if (fastBluetooth.getBluetoothAdapter() == null) {
            onError("不支持蓝牙");
            return;
        }
        if (!fastBluetooth.isBluetoothSupported()) {
            onError("不支持蓝牙4.0");
            return;
        }
        // A second request while scanning is reported as an error rather than restarting.
        if (state == BLUETOOTH_STATE.STATE_SCANNING) {
            onError("搜索中");
            return;
        }
        if (!fastBluetooth.isBluetoothEnabled()) {
            onError("蓝牙未开启");
            fastBluetooth.enableBluetoothIfDisabled();
            // Captures the same activity and callback so update() can repeat the whole check
            // sequence once Bluetooth turns on.
            enableBluetoothTask = () -> {
                startLeScan(activity, callback);
            };
            return;
        }

        // Before Android M, location permission is granted at install time, so scanning starts
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            scan();
        } else {
            new RxPermissions(activity)
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            scan();
                        } else {
                            // On refusal, shows an explanation and asks once more. A second
                            // refusal calls onPermissionsDenied, and an error calls
                            // onPermissionsNeverAskAgain.
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(R.string.dialog_permission_scan);
                            builder.setPositiveButton(R.string.dialog_confirm, (dialog, which) -> {
                                new RxPermissions(activity)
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
    }


    /**
     * 开始扫描
     */
    public void startLeScan(Activity activity, Object object) {
        // Resolves the callback for the given object through BluetoothInjectController and casts
        // it to LiteBluetoothScanCallback.
        startLeScan(activity, (LiteBluetoothScanCallback) BluetoothInjectController.getController().getCallBack(object, LiteBluetoothScanCallback.class));
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // Makes repeated stops harmless: the first stop sets STATE_SCAN_FINISH, and later calls do
        // nothing until a new scan sets STATE_SCANNING.
        if (state != BLUETOOTH_STATE.STATE_SCAN_FINISH) {
            removeHandlerMsg();
            if (fastBluetooth.getBluetoothAdapter() != null) {
                fastBluetooth.getBluetoothAdapter().stopLeScan(this);
            }
            state = BLUETOOTH_STATE.STATE_SCAN_FINISH;
            onScanStop();
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // STATE_ON reruns a pending start request, and STATE_OFF stops any scan. Other states such
        // as turning on or off are ignored.
        if (fastBluetooth.getBluetoothState() == BluetoothAdapter.STATE_ON) {
            if (enableBluetoothTask != null) {
                enableBluetoothTask.run();
            }
        } else if (fastBluetooth.getBluetoothState() == BluetoothAdapter.STATE_OFF) {
            stopScan();
        }
    }
}
