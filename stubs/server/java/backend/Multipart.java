package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the back-end stand-in (see BackendServer): reads a multipart/form-data body as the app's
 * Handler_Http.getUploadRequest writes it. Text parts become parameters, file parts are kept as
 * bytes under their field name.
 */
final class Multipart {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private Multipart() {
    }

    static void parse(byte[] raw, String contentType, JsonObject fields, Map<String, byte[]> files) {
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find()) {
            return;
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 2 <= raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(raw, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < end) {
                String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(raw, headerEnd + 4, Math.max(headerEnd + 4, end));
                Matcher name = NAME.matcher(headers);
                if (name.find()) {
                    Matcher filename = FILENAME.matcher(headers);
                    if (filename.find()) {
                        files.put(name.group(1), content);
                        fields.addProperty(name.group(1) + ".filename", filename.group(1));
                    } else {
                        fields.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
