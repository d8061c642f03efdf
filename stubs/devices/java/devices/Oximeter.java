// Device stand-in: the fingertip pulse oximeter ("PC-60NW-1"). Once the app has written to it, it
// sends a reading frame (byte 4 = 1 for a measured value, byte 5 the oxygen saturation, bytes 6..7
// the pulse, low byte first, byte 8 the perfusion index, byte 10 the signal) and, the finger taken
// out, switches itself off.
package devices;

import java.util.List;

public class Oximeter extends BleDevice {
    private final int oxygen;
    private final int pulse;

    public Oximeter(int oxygen, int pulse) {
        super("PC-60NW-1", "A4:C1:38:00:00:34", "0000ffb0-0000-1000-8000-00805f9b34fb",
                "0000ffb2-0000-1000-8000-00805f9b34fb", "0000ffb2-0000-1000-8000-00805f9b34fb");
        this.oxygen = oxygen;
        this.pulse = pulse;
    }

    @Override
    protected List<byte[]> answer(byte[] command) {
        return frames(bytes(0xaa, 0x55, 0x0f, 0x08, 0x01, oxygen, pulse, pulse >> 8, 0x32, 0x00, 0x05));
    }

    @Override
    protected boolean switchesOffAfter(byte[] command) {
        return true;
    }
}
