// Device stand-in: the "RBP" blood pressure meter. Its commands are cc 80 02 03 01 <op> 00 <op>
// (01 hello, 02 start, 03 stop, 04 switch off); it answers with aa 80 02 03 01 <op> 00 frames and,
// after a start, a result frame aa 80 02 0f ... whose bytes 13..18 hold systolic, diastolic and pulse
// (high byte first).
package devices;

import java.util.Calendar;
import java.util.List;

public class BloodPressureMeter extends BleDevice {
    private final int systolic;
    private final int diastolic;
    private final int pulse;

    public BloodPressureMeter(int systolic, int diastolic, int pulse) {
        super("RBP-1601", "A4:C1:38:00:00:32", "0000fff0-0000-1000-8000-00805f9b34fb",
                "0000fff2-0000-1000-8000-00805f9b34fb", "0000fff1-0000-1000-8000-00805f9b34fb");
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pulse = pulse;
    }

    @Override
    protected List<byte[]> answer(byte[] command) {
        if (!starts(command, 0xcc, 0x80, 0x02, 0x03, 0x01)) {
            return frames();
        }
        int op = command[5];
        byte[] ack = bytes(0xaa, 0x80, 0x02, 0x03, 0x01, op, 0x00, op);
        if (op != 2) {
            return frames(ack);
        }
        Calendar now = Calendar.getInstance();
        byte[] pressing = bytes(0xaa, 0x80, 0x02, 0x08, 0x01, 0x05, 0x00, 0x00, 0x00, 0x00, 0x50, 0x00, 0x00, 0x00);
        byte[] result = bytes(0xaa, 0x80, 0x02, 0x0f, 0x01, 0x06, 0x00,
                now.get(Calendar.YEAR) - 2000, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND),
                systolic >> 8, systolic, diastolic >> 8, diastolic, pulse >> 8, pulse);
        return frames(ack, pressing, result);
    }

    @Override
    protected boolean switchesOffAfter(byte[] command) {
        return starts(command, 0xcc, 0x80, 0x02, 0x03, 0x01, 0x04);
    }
}
