package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the back-end stand-in (see BackendServer): one answer. JSON answers use the app's
 * envelope {statusCode, message, object, remark, addition}; statusCode "200" is success, "501"
 * makes the app log the user off (its token is no longer valid). Text values that start with
 * "img/", "news/", "page/" or "files/" name files on this server and are sent as full URLs.
 */
public final class Reply {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final String statusCode;
    private final String message;
    private final JsonElement object;
    private String remark;
    private String addition;
    /** What a person would receive from this request (an SMS), printed after the request line. */
    private final List<String> notes = new ArrayList<>();

    private final byte[] raw;
    private final String rawType;
    private final int httpStatus;

    private Reply(String statusCode, String message, JsonElement object) {
        this.statusCode = statusCode;
        this.message = message;
        this.object = object;
        this.raw = null;
        this.rawType = null;
        this.httpStatus = 200;
    }

    private Reply(int httpStatus, String type, byte[] raw) {
        this.statusCode = String.valueOf(httpStatus);
        this.message = type;
        this.object = null;
        this.raw = raw;
        this.rawType = type;
        this.httpStatus = httpStatus;
    }

    public static Reply ok(String message, JsonElement object) {
        return new Reply("200", message, object);
    }

    public static Reply ok(JsonElement object) {
        return ok("成功", object);
    }

    public static Reply list(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return ok(array);
    }

    public static Reply fail(String statusCode, String message) {
        return new Reply(statusCode, message, null);
    }

    public static Reply fail(String message) {
        return fail("400", message);
    }

    /** The caller's token does not match a logged-in user. */
    public static Reply tokenInvalid() {
        return fail("501", "登录已失效，请重新登录");
    }

    public static Reply file(String type, byte[] bytes) {
        return new Reply(200, type, bytes);
    }

    public static Reply notFound(String text) {
        return new Reply(404, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public Reply remark(String remark) {
        this.remark = remark;
        return this;
    }

    public Reply addition(String addition) {
        this.addition = addition;
        return this;
    }

    /** Adds a line to print, such as the SMS a person would read. */
    public Reply note(String line) {
        notes.add(line);
        return this;
    }

    List<String> notes() {
        return notes;
    }

    int httpStatus() {
        return httpStatus;
    }

    String contentType() {
        return raw != null ? rawType : "application/json; charset=utf-8";
    }

    String summary() {
        if (raw != null) {
            return httpStatus + " " + rawType + " (" + raw.length + " bytes)";
        }
        String size = object == null ? "" : object.isJsonArray() ? " [" + object.getAsJsonArray().size() + " items]" : " {object}";
        return statusCode + " " + message + size;
    }

    byte[] bytes(String baseUrl) {
        if (raw != null) {
            return raw;
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("statusCode", statusCode);
        envelope.addProperty("message", message);
        if (object != null) {
            envelope.add("object", absolute(object, baseUrl));
        }
        if (remark != null) {
            envelope.addProperty("remark", remark);
        }
        if (addition != null) {
            envelope.addProperty("addition", addition);
        }
        return GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
    }

    /** A copy in which server-relative names ("img/…", "news/…", "page/…", "files/…") become full URLs. */
    static JsonElement absolute(JsonElement e, String baseUrl) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), absolute(entry.getValue(), baseUrl));
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(absolute(item, baseUrl));
            }
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("img/") || s.startsWith("news/") || s.startsWith("page/") || s.startsWith("files/")) {
                return new JsonPrimitive(baseUrl + s);
            }
        }
        return e;
    }
}
