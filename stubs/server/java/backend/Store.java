package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the back-end stand-in (see BackendServer): the in-memory store. Each data file
 * stubs/server/data/NAME.json (a JSON array of records, with the field names of the app's beans)
 * becomes the table NAME; changes stay in memory until the server stops or is reset. It also keeps
 * the SMS codes sent, the tokens of logged-in users, the pending WeChat bindings and the files
 * uploaded (served back under "files/").
 */
public final class Store {
    static final String[] TABLES = {
            "users", "members", "wechat", "hospitals", "departments", "diseases", "doctors",
            "studios", "service_packages", "news", "banners",
            // what the app saves, kept in memory (orders also read past orders from a data file)
            "follows", "orders", "image_reports",
            // services, the mine tab, health records and the store (data files)
            "service_agents", "app_versions", "drug_records", "followup_forms", "check_items",
            "consult_records", "self_tests", "pharmacies",
            // the urine analysis service (NiaoApi): its bound users and the pictures it was sent
            "niao_users", "niao_records",
            // kept only in memory: what the app saves there
            "addresses", "member_links", "member_applies", "self_test_answers", "health_records"
    };
    /** An SMS code is valid this long. */
    static final long SMS_VALID_MS = 5 * 60 * 1000L;

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** phone ("13800000001") → last code sent */
    private final Map<String, Sms> sms = new HashMap<>();
    /** ticket handed to the app by user/checkBywx → WeChat account waiting for a phone */
    private final Map<String, JsonObject> wxTickets = new HashMap<>();
    /** "files/FOLDER/NAME" → an uploaded file */
    private final Map<String, Upload> files = new LinkedHashMap<>();
    /** round counters, e.g. which page of recommended doctors a user sees next */
    private final Map<String, Integer> rounds = new HashMap<>();
    private long fileCount;

    static final class Sms {
        final String code;
        final long sentAt;

        Sms(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    static final class Upload {
        final String type;
        final byte[] bytes;

        Upload(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private Store() {
    }

    static Store load(Path dir) throws IOException {
        Store store = new Store();
        for (String table : TABLES) {
            Path file = dir.resolve(table + ".json");
            List<JsonObject> rows = new ArrayList<>();
            if (Files.exists(file)) {
                String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                JsonArray array = JsonParser.parseString(text).getAsJsonArray();
                for (JsonElement e : array) {
                    rows.add(e.getAsJsonObject());
                }
            }
            store.tables.put(table, rows);
        }
        return store;
    }

    /**
     * The data directory: the system property backend.data, else stubs/server/data found from the
     * working directory or from where this class was loaded, going up.
     */
    static Path findDataDir() {
        String property = System.getProperty("backend.data");
        if (property != null) {
            return Paths.get(property).toAbsolutePath();
        }
        List<Path> starts = new ArrayList<>();
        starts.add(Paths.get("").toAbsolutePath());
        try {
            starts.add(Paths.get(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (URISyntaxException | RuntimeException ignored) {
            // no code source: the working directory must do
        }
        for (Path start : starts) {
            for (Path p = start; p != null; p = p.getParent()) {
                Path candidate = p.resolve("stubs/server/data");
                if (Files.isDirectory(candidate)) {
                    return candidate;
                }
            }
        }
        throw new IllegalStateException("stubs/server/data not found; set -Dbackend.data=<dir>");
    }

    // ---- tables ----

    /** The live rows of a table (callers change them in place, under the server's lock). */
    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            throw new IllegalArgumentException("no table " + name);
        }
        return rows;
    }

    public List<JsonObject> select(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (filter.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    public JsonObject first(String table, Predicate<JsonObject> filter) {
        for (JsonObject row : table(table)) {
            if (filter.test(row)) {
                return row;
            }
        }
        return null;
    }

    public JsonObject byId(String table, long id) {
        return first(table, row -> num(row, "id", Long.MIN_VALUE) == id);
    }

    /** Adds a row with the next free id and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        long max = 0;
        for (JsonObject r : table(table)) {
            max = Math.max(max, num(r, "id", 0));
        }
        row.addProperty("id", max + 1);
        table(table).add(row);
        return row;
    }

    // ---- field helpers ----

    static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject row, String field, long def) {
        String s = str(row, field);
        if (s.isEmpty()) {
            return def;
        }
        try {
            return (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Does the array field hold this value (compared as text)? */
    static boolean contains(JsonObject row, String field, String value) {
        JsonElement e = row.get(field);
        if (e == null || !e.isJsonArray()) {
            return false;
        }
        for (JsonElement item : e.getAsJsonArray()) {
            if (item.isJsonPrimitive() && item.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static List<JsonObject> sortedBy(List<JsonObject> rows, String field) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingLong((JsonObject r) -> num(r, field, Long.MAX_VALUE))
                .thenComparingLong(r -> num(r, "id", 0)));
        return out;
    }

    /**
     * One page of rows: pageIndex counts from 0, pageSize defaults to 10; a pageSize of 0 or less
     * gives all rows.
     */
    static List<JsonObject> page(List<JsonObject> rows, BackendServer.Req req) {
        int size = req.integer("pageSize", 10);
        int index = Math.max(0, req.integer("pageIndex", 0));
        if (size <= 0) {
            return rows;
        }
        long from = (long) index * size;
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList((int) from, (int) Math.min(rows.size(), from + size)));
    }

    // ---- users and tokens ----

    public JsonObject userByLoginName(String loginName) {
        return first("users", u -> str(u, "loginName").equals(loginName));
    }

    /** The user whose id and token the request carries (userId, token), or null. */
    public JsonObject caller(BackendServer.Req req) {
        String token = req.str("token");
        if (token.isEmpty()) {
            return null;
        }
        JsonObject user = byId("users", req.num("userId", 0));
        if (user == null || !token.equals(str(user, "token"))) {
            return null;
        }
        return user;
    }

    /** Gives the user a new token; the one it had before stops working. */
    public String newToken(JsonObject user) {
        String token = hex(16);
        user.addProperty("token", token);
        user.addProperty("lastLoginTime", System.currentTimeMillis());
        refreshUser(user);
        return token;
    }

    /**
     * Puts into the user row what the app reads with the user: the RongCloud user id and the
     * token RongCloud gives that id (ryUserId "user_ID", ryToken "rong-token:" + ryUserId, as the
     * IM stand-in's RongServer.tokenFor makes it), the user's own member as memberDto (its invite
     * code is the user's), the last delivery address as userAddressDto and the help page.
     */
    public void refreshUser(JsonObject user) {
        if (str(user, "ryUserId").isEmpty()) {
            user.addProperty("ryUserId", "user_" + num(user, "id", 0));
        }
        user.addProperty("ryToken", "rong-token:" + str(user, "ryUserId"));
        JsonObject self = selfMember(user);
        if (self != null) {
            user.add("memberDto", self.deepCopy());
        } else {
            user.remove("memberDto");
        }
        long userId = num(user, "id", 0);
        JsonObject address = null;
        for (JsonObject a : table("addresses")) {
            if (num(a, "userId", -1) == userId) {
                address = a;
            }
        }
        if (address != null) {
            JsonObject dto = new JsonObject();
            dto.addProperty("id", str(address, "id"));
            for (String f : new String[]{"name", "telePhone", "area", "detail"}) {
                dto.addProperty(f, str(address, f));
            }
            user.add("userAddressDto", dto);
        }
        user.addProperty("helpUrl", "page/help.html");
    }

    // ---- members ----

    /**
     * The members a user sees, by id: those the user keeps (ownerId) and those shared with the
     * user by their keeper through an approved application (table member_links).
     */
    public List<JsonObject> membersOf(long userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : table("members")) {
            long id = num(m, "id", -1);
            if (num(m, "ownerId", -1) == userId || first("member_links",
                    l -> num(l, "userId", -1) == userId && num(l, "memberId", -2) == id) != null) {
                out.add(m);
            }
        }
        return sortedBy(out, "id");
    }

    /** The member when the caller sees it (see membersOf), else null. */
    public JsonObject memberOf(JsonObject caller, long memberId) {
        for (JsonObject m : membersOf(num(caller, "id", 0))) {
            if (num(m, "id", -1) == memberId) {
                return m;
            }
        }
        return null;
    }

    /** The user's own member (本人): the one the user keeps whose phone is the user's, or null. */
    public JsonObject selfMember(JsonObject user) {
        long userId = num(user, "id", 0);
        String loginName = str(user, "loginName");
        String phone = loginName.startsWith("+86-") ? loginName.substring(4) : loginName;
        return first("members", m -> num(m, "ownerId", -1) == userId && str(m, "phone").equals(phone));
    }

    // ---- SMS ----

    /** Makes a 6-digit code for a phone, replacing any earlier one. */
    public String issueSms(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        sms.put(phone, new Sms(code, System.currentTimeMillis()));
        return code;
    }

    /**
     * Checks a code against the last one sent to the phone. null when it matches (the code is then
     * used up), otherwise the message to show.
     */
    public String useSms(String phone, String code) {
        Sms sent = sms.get(phone);
        if (sent == null || System.currentTimeMillis() - sent.sentAt > SMS_VALID_MS) {
            return "验证码已失效，请重新获取";
        }
        if (!sent.code.equals(code)) {
            return "验证码错误";
        }
        sms.remove(phone);
        return null;
    }

    public String lastSms(String phone) {
        synchronized (this) {
            Sms sent = sms.get(phone);
            return sent == null ? null : sent.code;
        }
    }

    // ---- WeChat bindings ----

    public String newWxTicket(JsonObject account) {
        String ticket = "wxb-" + hex(8);
        wxTickets.put(ticket, account);
        return ticket;
    }

    public JsonObject wxTicket(String ticket) {
        return wxTickets.get(ticket);
    }

    public void dropWxTicket(String ticket) {
        wxTickets.remove(ticket);
    }

    // ---- uploaded files ----

    /**
     * Keeps an uploaded file and returns its server-relative name "files/FOLDER/N-NAME" (sent to
     * the app as a full URL).
     */
    public String putFile(String folder, String fileName, String type, byte[] bytes) {
        String safeFolder = folder.replaceAll("[^A-Za-z0-9_\\-]", "");
        if (safeFolder.isEmpty()) {
            safeFolder = "misc";
        }
        String safeName = fileName.replaceAll("[^A-Za-z0-9_.\\-]", "_");
        if (safeName.isEmpty() || safeName.startsWith(".")) {
            safeName = "file" + safeName;
        }
        String name = "files/" + safeFolder + "/" + (++fileCount) + "-" + safeName;
        files.put(name, new Upload(type, bytes));
        return name;
    }

    public Upload file(String name) {
        return files.get(name);
    }

    /** The n-th call for this key (0, 1, 2, …). */
    public int nextRound(String key) {
        int n = rounds.getOrDefault(key, 0);
        rounds.put(key, n + 1);
        return n;
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
