// Device stand-in: the single-lead ECG recorder "TKECGH_70_BLE" (Bluetooth LE; service ff00, the
// app writes to ff02 and hears ff01). Frames both ways are 55 aa, the length (2 bytes, low first,
// counted from the length field to the end of the payload), a sequence number (2), the command, the
// payload and a checksum (the byte sum from the length field on). It answers the handshake (a1) with
// its device type 7, a start (a3 01) or stop (a3 00) with a3 and the same state, and after a start it
// sends what its electrodes pick up: 250 samples a second, 50 to a frame (command 01, payload type 13:
// a base value, 50 samples, six motion values, a spare byte), one frame each 200 ms for the seconds
// it is given. The heart it is put on beats steadily at the given rate: P wave, QRS and T wave, at
// 81.243 units to the millivolt.
package devices;

import java.util.List;

public class SingleLeadEcg extends BleDevice {
    private static final int SAMPLING = 250;
    private static final int POINTS = 50;
    private static final double UNITS_PER_MV = 81.243;

    private final int beatsPerMinute;
    private final int seconds;
    private int seq;

    public SingleLeadEcg(int beatsPerMinute, int seconds) {
        super("TKECGH_70_BLE", "A4:C1:38:00:00:70", "0000ff00-0000-1000-8000-00805f9b34fb",
                "0000ff02-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb");
        this.beatsPerMinute = beatsPerMinute;
        this.seconds = seconds;
    }

    @Override
    protected List<byte[]> answer(byte[] command) {
        if (!starts(command, 0x55, 0xaa) || command.length < 9) {
            return frames();
        }
        int op = command[6] & 0xff;
        if (op == 0xa1) {
            return frames(frame(0xa1, bytes(7)));
        }
        if (op != 0xa3) {
            return frames();
        }
        List<byte[]> frames = frames(frame(0xa3, bytes(command[7])));
        if (command[7] == 1) {
            for (int start = 0; start < seconds * SAMPLING; start += POINTS) {
                frames.add(samples(start));
            }
        }
        return frames;
    }

    @Override
    protected long spacing(byte[] command) {
        return 1000L * POINTS / SAMPLING;
    }

    /** One frame of samples from the sample index start on. */
    private byte[] samples(int start) {
        byte[] payload = new byte[1 + 2 + POINTS * 2 + 6 * 2 + 1];
        payload[0] = 13;
        for (int i = 0; i < POINTS; i++) {
            int value = (int) Math.round(millivolts(start + i) * UNITS_PER_MV);
            payload[3 + i * 2] = (byte) value;
            payload[4 + i * 2] = (byte) (value >> 8);
        }
        return frame(0x01, payload);
    }

    /** The heart's potential at sample n: each beat a P wave, Q, R and S, and a T wave. */
    private double millivolts(int n) {
        double beat = 60.0 / beatsPerMinute;
        double t = (n / (double) SAMPLING) % beat - beat / 2;
        return wave(t, -0.16, 0.025, 0.15) + wave(t, -0.025, 0.008, -0.1) + wave(t, 0, 0.01, 1.2)
                + wave(t, 0.025, 0.008, -0.25) + wave(t, 0.25, 0.04, 0.3);
    }

    private static double wave(double t, double at, double width, double height) {
        double d = (t - at) / width;
        return height * Math.exp(-d * d / 2);
    }

    private byte[] frame(int command, byte[] payload) {
        int length = 5 + payload.length;
        byte[] frame = new byte[2 + length + 1];
        frame[0] = 0x55;
        frame[1] = (byte) 0xaa;
        frame[2] = (byte) length;
        frame[3] = (byte) (length >> 8);
        frame[4] = (byte) seq;
        frame[5] = (byte) (seq >> 8);
        seq++;
        frame[6] = (byte) command;
        System.arraycopy(payload, 0, frame, 7, payload.length);
        byte sum = 0;
        for (int i = 2; i < frame.length - 1; i++) {
            sum += frame[i];
        }
        frame[frame.length - 1] = sum;
        return frame;
    }
}
