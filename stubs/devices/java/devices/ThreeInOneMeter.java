// Device stand-in: the BBox three-in-one meter ("BBOX-S320": blood sugar, uric acid, cholesterol).
// Once the app has set its clock (7f f7 f1 yy MM dd hh mm ss), it reports the strip: frames
// 7f f7 <mode> <state> with mode 01 blood sugar, 08 uric acid, 02 cholesterol and state 11 strip in,
// 21 blood dropped; a finished test (state 31) carries the result in bytes 4..5
// (low byte first: blood sugar in tenths of mmol/L, uric acid in µmol/L, cholesterol in
// hundredths of mmol/L) and the time of the test in bytes 6..11.
package devices;

import java.util.Calendar;
import java.util.List;

public class ThreeInOneMeter extends BleDevice {
    public static final int SUGAR = 0x01;

    private final int mode;
    private final int raw;

    private ThreeInOneMeter(int mode, int raw) {
        super("BBOX-S320", "A4:C1:38:00:00:33", "acdcdcd0-0451-9d97-cc4b-f5a1b93e25ba",
                "acdcdcd1-0451-9d97-cc4b-f5a1b93e25ba", "acdcdcd2-0451-9d97-cc4b-f5a1b93e25ba");
        this.mode = mode;
        this.raw = raw;
    }

    /** A test in the given mode whose result is this many of the mode's units (see above). */
    public static ThreeInOneMeter measuring(int mode, int raw) {
        return new ThreeInOneMeter(mode, raw);
    }

    @Override
    protected List<byte[]> answer(byte[] command) {
        if (!starts(command, 0x7f, 0xf7, 0xf1)) {
            return frames();
        }
        Calendar now = Calendar.getInstance();
        byte[] result = bytes(0x7f, 0xf7, mode, 0x31, raw, raw >> 8,
                now.get(Calendar.YEAR) - 2000, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
        return frames(bytes(0x7f, 0xf7, mode, 0x11), bytes(0x7f, 0xf7, mode, 0x21), result);
    }
}
