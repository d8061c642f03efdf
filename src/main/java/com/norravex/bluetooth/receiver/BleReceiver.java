/*
 * Receives system Bluetooth broadcasts and forwards each relevant one to the shared FastBluetooth
 * singleton: adapter state changes, discovered devices, bond state changes and pairing requests.
 * The discovery-finished action is matched but takes no action. For bond changes it also logs a
 * status message chosen from the device's new bond state.
 */
package com.norravex.bluetooth.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.norravex.bluetooth.FastBluetooth;

public class BleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action may be null; calling equals on the constant side keeps each comparison from
        // throwing.
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            FastBluetooth.getFastBluetooth().setBluetoothState();
        } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE); // 获取扫描到的蓝牙设备
            FastBluetooth.getFastBluetooth().setBluetoothDeviceFount(device);
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            // finish
        } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // FastBluetooth is notified before the bond state is read for logging, so it hears
            // about every bond change, including states the switch below does not name.
            FastBluetooth.getFastBluetooth().setBluetoothBondState(device);
            String message = null;
            // Only BOND_NONE, BOND_BONDING and BOND_BONDED produce a log line; any other value
            // returns without logging.
            switch (device.getBondState()) {
                case BluetoothDevice.BOND_NONE:
                    message = "取消配对";
                    break;
                case BluetoothDevice.BOND_BONDING:
                    message = "正在配对";
                    break;
                case BluetoothDevice.BOND_BONDED:
                    message = "完成配对";
                    break;
                default:
                    return;
            }
            Logger.e(message);
        } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // The pairing request is passed on as is; this receiver does not answer or cancel it.
            FastBluetooth.getFastBluetooth().setBluetoothPairingRequest(device);
        }
    }
}
