/*
 * Gets or creates the Bluetooth LE controller for a device address, with one static method per
 * device kind. Each method registers the UUID pair and the notification UUID that kind uses.
 * FastBluetooth caches controllers per address, so a later call for the same address returns the
 * existing controller unchanged. A static selectIndex remembers the chosen device kind and starts
 * at DeviceBean.WEIGHT_SCALE.
 */
package com.norravex.business.health.device;

import android.util.ArrayMap;

import com.norravex.bluetooth.FastBluetooth;
import com.norravex.bluetooth.connect.LiteBluetoothDeviceController;
import com.norravex.entity.DeviceBean;

import java.util.List;
import java.util.Map;

public class DeviceConfig {
    private static int selectIndex = DeviceBean.WEIGHT_SCALE;
    /**
     * Unlike everything else here this is an instance field, so each DeviceConfig object has its
     * own map of device lists keyed by a Long.
     */
    public Map<Long,List<DeviceBean>> data = new ArrayMap<>();

    public static LiteBluetoothDeviceController selectBloodOximeter(String address){
        LiteBluetoothDeviceController mLiteBluetoothDeviceController;
        mLiteBluetoothDeviceController = FastBluetooth.getFastBluetooth().getLiteDeviceController(address);
        // A cached controller is returned as is, without re-applying UUIDs, so an address first
        // set up by another select method keeps that method's UUIDs.
        if (mLiteBluetoothDeviceController != null)
            return mLiteBluetoothDeviceController;

        mLiteBluetoothDeviceController = FastBluetooth.getFastBluetooth().addLeDeviceController(address);
        // Applied only to a newly added controller; here the notification UUID matches the second
        // UUID passed to setUuid.
        mLiteBluetoothDeviceController.setUuid("0000FFB0-0000-1000-8000-00805f9b34fb",
                "0000ffb2-0000-1000-8000-00805f9b34fb");
        mLiteBluetoothDeviceController.setNotificationUuid("0000ffb2-0000-1000-8000-00805f9b34fb");
        return mLiteBluetoothDeviceController;
    }

    public static LiteBluetoothDeviceController selectBloodPressure(String address){
        LiteBluetoothDeviceController mLiteBluetoothDeviceController;
        mLiteBluetoothDeviceController = FastBluetooth.getFastBluetooth().getLiteDeviceController(address);
        if (mLiteBluetoothDeviceController != null)
            return mLiteBluetoothDeviceController;

        mLiteBluetoothDeviceController = FastBluetooth.getFastBluetooth().addLeDeviceController(address);
        // Same UUIDs as selectWeightScale, with notifications on a UUID different from the two
        // given to setUuid.
        mLiteBluetoothDeviceController.setUuid("0000fff0-0000-1000-8000-00805f9b34fb",
                "0000fff2-0000-1000-8000-00805f9b34fb");
        mLiteBluetoothDeviceController.setNotificationUuid("0000fff1-0000-1000-8000-00805f9b34fb");
        return mLiteBluetoothDeviceController;
    }

    public static LiteBluetoothDeviceController selectBloodSugar(String address){
        LiteBluetoothDeviceController mLiteBluetoothDeviceController;
        mLiteBluetoothDeviceController = FastBluetooth.getFastBluetooth().getLiteDeviceController(address);
        if (mLiteBluetoothDeviceController != null)
            return mLiteBluetoothDeviceController;

        mLiteBluetoothDeviceController = FastBluetooth.getFastBluetooth().addLeDeviceController(address);
        // All three UUIDs share one base that differs from the base used by the other methods.
        mLiteBluetoothDeviceController.setUuid("acdcdcd0-0451-9d97-cc4b-f5a1b93e25ba",
                "acdcdcd1-0451-9d97-cc4b-f5a1b93e25ba");
        mLiteBluetoothDeviceController.setNotificationUuid("acdcdcd2-0451-9d97-cc4b-f5a1b93e25ba");
        return mLiteBluetoothDeviceController;
    }

    public static LiteBluetoothDeviceController selectBreathHome(String address){
        LiteBluetoothDeviceController mLiteBluetoothDeviceController;
        mLiteBluetoothDeviceController = FastBluetooth.getFastBluetooth().getLiteDeviceController(address);
        if (mLiteBluetoothDeviceController != null)
            return mLiteBluetoothDeviceController;

        mLiteBluetoothDeviceController = FastBluetooth.getFastBluetooth().addLeDeviceController(address);
        // As in selectBloodOximeter, notifications come on the same UUID as the second setUuid
        // argument.
        mLiteBluetoothDeviceController.setUuid("0000ffe0-0000-1000-8000-00805f9b34fb",
                "0000ffe1-0000-1000-8000-00805f9b34fb");
        mLiteBluetoothDeviceController.setNotificationUuid("0000ffe1-0000-1000-8000-00805f9b34fb");
        return mLiteBluetoothDeviceController;
    }

    public static LiteBluetoothDeviceController selectWeightScale(String address){
        LiteBluetoothDeviceController mLiteBluetoothDeviceController;
        mLiteBluetoothDeviceController = FastBluetooth.getFastBluetooth().getLiteDeviceController(address);
        if (mLiteBluetoothDeviceController != null)
            return mLiteBluetoothDeviceController;

        mLiteBluetoothDeviceController = FastBluetooth.getFastBluetooth().addLeDeviceController(address);
        // Identical to selectBloodPressure, so whichever of the two is called first for an address
        // creates the controller both return.
        mLiteBluetoothDeviceController.setUuid("0000fff0-0000-1000-8000-00805f9b34fb",
                "0000fff2-0000-1000-8000-00805f9b34fb");
        mLiteBluetoothDeviceController.setNotificationUuid("0000fff1-0000-1000-8000-00805f9b34fb");
        return mLiteBluetoothDeviceController;
    }

    public static int getSelectIndex() {
        return selectIndex;
    }

    public static void setSelectIndex(int selectIndex) {
        // Static, so every caller shares the choice, and it lasts until changed or until the
        // process ends.
        DeviceConfig.selectIndex = selectIndex;
    }


}
