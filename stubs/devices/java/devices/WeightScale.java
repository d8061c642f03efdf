// Device stand-in: the "Chipsea-BLE" weight scale. After the app's command ca 11 02 11 01 00 it
// sends a frame ca .. .. 00 while the weight settles and then the final frame ca .. .. 01; bytes 5..6
// hold the weight in tenths of a kilogram (high byte first), byte 9 the unit flags (0: tenths).
package devices;

import java.util.List;

public class WeightScale extends BleDevice {
    private final int tenths;

    /** kg: the weight on the scale, to one decimal. */
    public WeightScale(double kg) {
        super("Chipsea-BLE", "A4:C1:38:00:00:31", "0000fff0-0000-1000-8000-00805f9b34fb",
                "0000fff2-0000-1000-8000-00805f9b34fb", "0000fff1-0000-1000-8000-00805f9b34fb");
        this.tenths = (int) Math.round(kg * 10);
    }

    @Override
    protected List<byte[]> answer(byte[] command) {
        if (!starts(command, 0xca, 0x11, 0x02, 0x11, 0x01)) {
            return frames();
        }
        int settling = tenths - 12;
        return frames(frame(0, settling), frame(1, tenths));
    }

    private static byte[] frame(int stable, int tenths) {
        return bytes(0xca, 0x10, 0x0e, stable, 0x00, tenths >> 8, tenths, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00);
    }
}
