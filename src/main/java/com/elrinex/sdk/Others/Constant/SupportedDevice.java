/*
 * Bluetooth lookups for recognising and connecting to the SDK's devices. Advertised names map to
 * device type codes. A MAC address plus a type picks a link kind, and that kind selects the
 * service UUID. filter rewrites two MAC prefixes into prefixes that getDeviceBtType treats as kind
 * 1. The per-type MAC lists are instance state, read through getMacAddressList.
 */
package com.elrinex.sdk.Others.Constant;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class SupportedDevice {

    public static final long BLUETOOTH_SOCKET_TIMEOUT = 2000L;
    public static final int BLUETOOTH_SOCKET_TIMEOUT_COUNT = 2;

    private static final String NOTE2 = "GT-7100";

    private static final String LENOVO_PHONE = "Lenovo";
    private static final String COOLPAD = "Coolpad";

    /**
     * 00001101-... is the standard Serial Port Profile UUID; getServiceUUID returns it for any
     * kind other than 2.
     */
    public static final UUID UUID_SE_SERVICE_2 = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * This is the service for kind 2. READ_4 and WRITE_4 are its characteristics, and DES_4 is the
     * standard Client Characteristic Configuration descriptor UUID 0x2902.
     */
    public static final UUID UUID_SE_SERVICE_4 = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_SE_READ_4 = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_SE_WRITE_4 = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_SE_DES_4 = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    // Bluetooth names of supported devices
    public static List<String> mDfthNameList = Arrays.asList("HMSoft", "TKECGH01", "TKECG_H01", "DFTHECG", "TKBPH01", "DFTHBP", "TKECGH_70_BLE");

    private List<String> mEcgDeviceMacList = null;
    private List<String> mBpMacList = null;
    private List<String> mPrinterMacList = null;


    public static final String DISCARDED_MAC = "00:0E:0B:";
    /**
     * Example: in "00:0E:0B:12:34:56" the 'B' at index 7 becomes 'E', giving "00:0E:0E:12:34:56".
     * "C0:15:83:..." has indices 0 and 1 set to '0', giving "00:15:83:...". These fixed indices
     * line up with the prefix when it starts the address. The rewritten device comes from the
     * default adapter. Any other address returns the original device, and null returns null.
     */
    public static BluetoothDevice filter(BluetoothDevice nativeDevice){
        if (nativeDevice == null){
            return null;
        }
        String nativeMac = nativeDevice.getAddress();
        char[] chars;
        if (nativeMac.toUpperCase().contains("00:0E:0B")){
            chars = nativeMac.toCharArray();
            chars[7] = 'E';
        }else if(nativeMac.toLowerCase().contains("c0:15:83")){
            chars = nativeMac.toCharArray();
            chars[0] = '0';
            chars[1] = '0';
        }else{
            return nativeDevice;
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter.getRemoteDevice(String.valueOf(chars));
    }

    public static UUID getDesUUID() {
        return UUID_SE_DES_4;
    }

    // device types: 1 printer, 6 blood pressure, 7/8 ECG; result 1 or 2 selects the service UUID
    public static int getDeviceBtType(String mac, int type) {
        // Printer and blood-pressure types give 1 without looking at the address.
        switch (type) {
            case 1:
            case 6:
                return 1;
            case 7:
            case 8:
                // Known prefixes, including the two that filter produces, give 1 without asking
                // the adapter.
                if (mac.contains("00:0E:0E:")){
                    return 1;
                }else if (mac.contains("00:15:83:")){
                    return 1;
                }if (mac.contains("00:1B:35:")){
                    return 1;
                }
                // For other addresses the remote device's reported type decides. Unknown or
                // classic gives 1; LE or dual gives 2. For example, an LE-only ECG ends up with
                // UUID_SE_SERVICE_4 through getServiceUUID(2).
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                BluetoothDevice dev = bluetoothAdapter.getRemoteDevice(mac);

                if (dev.getType() == BluetoothDevice.DEVICE_TYPE_UNKNOWN) {
                    return 1;
                } else if (dev.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
                    return 1;
                } else {
                    return 2;
                }
            default:
                break;
        }
        // Unlisted types give 0, which getServiceUUID treats the same as 1.
        return 0;
    }

    /**
     * The two names that map to 7 match ignoring case; every other name must match exactly, so
     * "hmsoft" gives 0. name must not be null. The printer names are not in mDfthNameList.
     */
    public static int getDeviceTypeByName(String name) {
        if (name.equalsIgnoreCase("DFTHECG"))
            return 7;
        if (name.equalsIgnoreCase("TKECGH_70_BLE"))
            return 7;
        if (name.equals("HMSoft") || name.equals("TKECGH01") || name.equals("TKECG_H01"))
            return 8;
        if (name.equals("TKBPH01") || name.equals("DFTHBP"))
            return 6;
        if (name.equals("QSprinter") || name.equals("QSPrinter"))
            return 1;
        return 0;
    }


    public static UUID getReadUUID() {
        return UUID_SE_READ_4;
    }


    public static UUID getServiceUUID(int serviceType) {
        if (serviceType == 2)
            return UUID_SE_SERVICE_4;
        return UUID_SE_SERVICE_2;
    }

    public static UUID getWriteUUID() {
        return UUID_SE_WRITE_4;
    }

    /**
     * Printer type 1 and unknown type 0 give false.
     */
    public static boolean isDfthDevice(int type) {
        if (type == 7 || type == 8 || type == 6) {
            return true;
        }
        return false;
    }

    /**
     * Membership is exact and case-sensitive, so "dfthecg" is false here even though
     * getDeviceTypeByName maps it to 7.
     */
    public static boolean isDfthDevice(String deviceName) {

        if (mDfthNameList.contains(deviceName)) {

            return true;
        }
        return false;
    }

    /**
     * True when Build.MODEL contains "lenovo" in any case; an empty or null model gives false.
     */
    public static boolean isNeedRestartBluetoothAdapter() {
        String modelString = Build.MODEL;
        if (!TextUtils.isEmpty(modelString) && modelString.toLowerCase().contains(LENOVO_PHONE.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**
     * Type 8 and any unlisted type fall through to the ECG list.
     */
    public List<String> getMacAddressList(int type) {

        switch (type) {
            case 7:
                return mEcgDeviceMacList;
            case 6:
                return mBpMacList;
            case 1:
                return mPrinterMacList;
            default:
                return mEcgDeviceMacList;
        }
    }

}
