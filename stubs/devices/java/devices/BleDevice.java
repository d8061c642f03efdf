// Device stand-in (test-side host code): one Bluetooth LE device as the app meets it through
// Robolectric's Bluetooth shadows. It advertises its name, offers one service with a write and a
// notify characteristic, and answers each command the app writes with the frames a real device
// would send. The app's own code does the scanning, connecting, parsing and judging.
package devices;

import java.util.ArrayList;
import java.util.List;

public abstract class BleDevice {
    final String name;
    final String address;
    final String service;
    final String write;
    final String notify;

    protected BleDevice(String name, String address, String service, String write, String notify) {
        this.name = name;
        this.address = address;
        this.service = service;
        this.write = write;
        this.notify = notify;
    }

    /** The frames the device sends after the app wrote this command (none: it stays silent). */
    protected abstract List<byte[]> answer(byte[] command);

    /** The frames the device sends of itself once the app has turned its notifications on (none by default). */
    protected List<byte[]> greeting() {
        return frames();
    }

    /** The frames the device sends on its own once the app has found its service (none by default). */
    protected List<byte[]> unprompted() {
        return frames();
    }

    /** The time between the frames the device sends after this command, on the phone's clock (0: at once). */
    protected long spacing(byte[] command) {
        return 0;
    }

    /** Whether the device switches itself off after this command. */
    protected boolean switchesOffAfter(byte[] command) {
        return false;
    }

    protected static List<byte[]> frames(byte[]... frames) {
        List<byte[]> list = new ArrayList<>();
        for (byte[] frame : frames) {
            list.add(frame);
        }
        return list;
    }

    protected static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    protected static boolean starts(byte[] command, int... head) {
        if (command == null || command.length < head.length) {
            return false;
        }
        for (int i = 0; i < head.length; i++) {
            if ((command[i] & 0xff) != head[i]) {
                return false;
            }
        }
        return true;
    }
}
