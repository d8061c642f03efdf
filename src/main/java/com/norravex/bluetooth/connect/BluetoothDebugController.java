/*
 * A single lazily created instance, reached through getInstance, logs debug lines. writeFile logs
 * a tag through Logger at info level and appends the device's name and MAC address when a device
 * is given. init does nothing.
 */
package com.norravex.bluetooth.connect;

import android.bluetooth.BluetoothDevice;

import com.orhanobut.logger.Logger;

@SuppressWarnings("unused")
public class BluetoothDebugController {
    private static final String TAG = BluetoothDebugController.class.getName();


    private BluetoothDebugController() {
    }

    public static BluetoothDebugController getInstance() {
        return LazyHolder.INSTANCE;
    }


    public void init() {

    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is built then,
     * once, under the JVM's class-initialisation locking.
     */
    private static class LazyHolder {
        private static final BluetoothDebugController INSTANCE = new BluetoothDebugController();
    }

    public void writeFile(String tag, BluetoothDevice device) {
        String message = tag;
        if (device != null) {
            StringBuilder builder = new StringBuilder(tag);
            // A colon is added only when the tag has none, so "scan" becomes "scan: device:X
            // mac:Y" while "scan:" keeps its single colon.
            if (!tag.contains(":")) {
                builder.append(":");
            }
            builder.append(" device:").append(device.getName())
                    .append("  mac:").append(device.getAddress());
            message = builder.toString();
        }
        Logger.i(message);
    }

}
