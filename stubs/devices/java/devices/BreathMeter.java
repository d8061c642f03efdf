// Device stand-in: the "huxijia-" breath (lung function) meter. It talks in comma-separated text
// lines ending in \r\n, sent in 20-byte notifications: once the app listens it introduces itself
// (#db_sk_b1_ip,...), the app answers with the user's settings (written in parts, the last one
// ending the line), and the meter then reports a blow (#db_sk_report_info_b1,...) with fields 13, 14
// and 15 holding PEF (L/s), FEV1 and FVC (L); the app's judgement it writes back is only taken in.
package devices;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BreathMeter extends BleDevice {
    private static final String IMEI = "869000000000039";
    private final String pef;
    private final String fev1;
    private final String fvc;
    private boolean reported;

    public BreathMeter(String pef, String fev1, String fvc) {
        super("huxijia-0039", "A4:C1:38:00:00:39", "0000ffe0-0000-1000-8000-00805f9b34fb",
                "0000ffe1-0000-1000-8000-00805f9b34fb", "0000ffe1-0000-1000-8000-00805f9b34fb");
        this.pef = pef;
        this.fev1 = fev1;
        this.fvc = fvc;
    }

    @Override
    protected List<byte[]> greeting() {
        return line("#db_sk_b1_ip," + IMEI + ",1.0,01,0,00\r\n");
    }

    @Override
    protected synchronized List<byte[]> answer(byte[] command) {
        if (reported || !new String(command, StandardCharsets.UTF_8).endsWith("\r\n")) {
            return frames();
        }
        reported = true;
        return line("#db_sk_report_info_b1,b1," + IMEI + ",1.0,01,120,1,1,2026-01-01 08:00:00,1,40,172,68,"
                + pef + "," + fev1 + "," + fvc + ",5.1,3.6,1.8,3.2,0,0,00\r\n");
    }

    private static List<byte[]> line(String text) {
        byte[] all = text.getBytes(StandardCharsets.UTF_8);
        List<byte[]> parts = new ArrayList<>();
        for (int i = 0; i < all.length; i += 20) {
            byte[] part = new byte[Math.min(20, all.length - i)];
            System.arraycopy(all, i, part, 0, part.length);
            parts.add(part);
        }
        return parts;
    }
}
