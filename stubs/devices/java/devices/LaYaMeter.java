// Device stand-in: the LaYa three-in-one meter ("Laya Technology"). It sends text lines on its
// notify characteristic (service ffe0, characteristic ffe4) by itself once the app has found the
// service: "TextPaperIN" when a strip is put in, "DropLiquid" when blood is dropped, then
// "TextOver" and the result line (blood sugar in mg/dL, uric acid in mg/dL, cholesterol in
// mg/dL), or "ERR2" for an expired strip. The app writes nothing to it.
package devices;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class LaYaMeter extends BleDevice {
    private final String result;

    private LaYaMeter(String result) {
        super("Laya Technology", "A4:C1:38:00:00:37", "0000ffe0-0000-1000-8000-00805f9b34fb",
                "0000ffe4-0000-1000-8000-00805f9b34fb", "0000ffe4-0000-1000-8000-00805f9b34fb");
        this.result = result;
    }

    /** A test whose result the meter sends as this text (the meter's own unit). */
    public static LaYaMeter measuring(String result) {
        return new LaYaMeter(result);
    }

    /** A strip past its date is put in: the meter reports ERR2 and tests nothing. */
    public static LaYaMeter expiredStrip() {
        return new LaYaMeter(null);
    }

    @Override
    protected List<byte[]> answer(byte[] command) {
        return frames();
    }

    @Override
    protected List<byte[]> unprompted() {
        if (result == null) {
            return frames(line("TextPaperIN"), line("ERR2"));
        }
        return frames(line("TextPaperIN"), line("DropLiquid"), line("TextOver"), line(result));
    }

    private static byte[] line(String text) {
        return (text + "\r\n").getBytes(StandardCharsets.US_ASCII);
    }
}
