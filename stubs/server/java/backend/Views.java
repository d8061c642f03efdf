package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Part of the back-end stand-in (see BackendServer): what the handlers of the services, the mine
 * tab and the health records share. The server's clock, the beans the app reads for an order
 * (FollowUpBean), a user seen by others (UserInfoBean without its secrets), a member (MemberBean)
 * and a doctor (DoctorEntity), the states an order moves through as time passes, and plain pages.
 * <p>
 * The clock is this machine's, or the moment in the system property backend.now
 * ("yyyy-MM-dd HH:mm", China time) when a run or test sets it.
 */
final class Views {
    static final TimeZone CHINA = TimeZone.getTimeZone("Asia/Shanghai");
    static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** orderStatus: waiting for payment, in service, finished. */
    static final int UNPAID = 1;
    static final int IN_SERVICE = 3;
    static final int FINISHED = 8;

    private Views() {
    }

    // ---- clock ----

    /** Now, in milliseconds: backend.now when set, else the machine's clock. */
    static long now() {
        String fixed = System.getProperty("backend.now");
        if (fixed != null && !fixed.trim().isEmpty()) {
            SimpleDateFormat f = format("yyyy-MM-dd HH:mm");
            try {
                return f.parse(fixed.trim().replace('T', ' ')).getTime();
            } catch (ParseException e) {
                throw new IllegalStateException("backend.now must be yyyy-MM-dd HH:mm, not " + fixed);
            }
        }
        return System.currentTimeMillis();
    }

    static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setTimeZone(CHINA);
        return f;
    }

    static String formatTime(long ms) {
        return format("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    // ---- people ----

    /** A user as others see it (UserInfoBean): no token, password, WeChat or RongCloud token. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject o = new JsonObject();
        if (user == null) {
            return o;
        }
        for (String f : new String[]{"id", "nickName", "headImageUrl", "sex", "age", "userType", "ryUserId"}) {
            JsonElement e = user.get(f);
            if (e != null && !e.isJsonNull()) {
                o.add(f, e.deepCopy());
            }
        }
        if (!o.has("ryUserId")) {
            o.addProperty("ryUserId", "user_" + Store.num(user, "id", 0));
        }
        return o;
    }

    /** A member row as MemberBean (an empty one when null). */
    static JsonObject member(JsonObject m) {
        return m == null ? new JsonObject() : m.deepCopy();
    }

    /** A doctor by id as DoctorEntity, an empty one when there is none. */
    static JsonObject doctor(Store store, long doctorId) {
        JsonObject d = Beans.doctorRow(store, doctorId);
        return d == null ? new JsonObject() : Beans.doctor(store, d, null);
    }

    static JsonObject doctorByRy(Store store, String ryUserId) {
        return ryUserId.isEmpty() ? null : store.first("doctors", d -> Store.str(d, "ryUserId").equals(ryUserId));
    }

    // ---- orders ----

    /** The caller's orders (as the buyer), newest first. */
    static List<JsonObject> ordersOf(Store store, JsonObject caller) {
        long userId = Store.num(caller, "id", 0);
        List<JsonObject> rows = store.select("orders", o -> Store.num(o, "userId", -1) == userId);
        rows.sort((a, b) -> {
            int c = Long.compare(Store.num(b, "createTime", 0), Store.num(a, "createTime", 0));
            return c != 0 ? c : Long.compare(Store.num(b, "id", 0), Store.num(a, "id", 0));
        });
        for (JsonObject o : rows) {
            settle(store, o);
        }
        return rows;
    }

    /** The caller's order with that id, settled, or null. */
    static JsonObject orderOf(Store store, JsonObject caller, String id) {
        long userId = Store.num(caller, "id", 0);
        JsonObject order = store.first("orders", o -> Store.str(o, "id").equals(id.trim())
                && Store.num(o, "userId", -1) == userId);
        if (order != null) {
            settle(store, order);
        }
        return order;
    }

    /** The doctors serving in the order: its doctor and the doctors of its items. */
    static boolean involves(JsonObject order, long doctorId) {
        if (Store.num(order, "doctorId", -1) == doctorId) {
            return true;
        }
        JsonElement items = order.get("orderItems");
        if (items != null && items.isJsonArray()) {
            for (JsonElement item : items.getAsJsonArray()) {
                if (item.isJsonObject() && Store.num(item.getAsJsonObject(), "id", -1) == doctorId) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Days of a package's service left (0 when over); the whole term while not yet in service. */
    static long daysLeft(JsonObject order, long now) {
        long total = Store.num(order, "totalDay", 0);
        if (Store.num(order, "orderStatus", 0) == UNPAID) {
            return total;
        }
        long used = Math.max(0, (now - Store.num(order, "createTime", now)) / DAY_MS);
        return Math.max(0, total - used);
    }

    /**
     * Moves an order on as time passes, as the server's own jobs would: a free question still
     * waiting is taken by the doctor on duty (see takeQuestion); a package in service whose term
     * is over, and a consultation in service with no count left, are finished.
     */
    static void settle(Store store, JsonObject order) {
        long type = Store.num(order, "serviceType", 0);
        if (type == 4 && Store.num(order, "doctorId", 0) == 0) {
            takeQuestion(store, order);
        }
        if (Store.num(order, "orderStatus", 0) != IN_SERVICE) {
            return;
        }
        boolean over;
        if (type == 13) {
            over = Store.num(order, "totalDay", 0) > 0 && daysLeft(order, now()) == 0;
        } else {
            over = true;
            JsonElement items = order.get("orderItems");
            if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) {
                over = false;
            } else {
                for (JsonElement item : items.getAsJsonArray()) {
                    if (Store.num(item.getAsJsonObject(), "remainingCount", 0) > 0) {
                        over = false;
                    }
                }
            }
        }
        if (over) {
            order.addProperty("orderStatus", FINISHED);
            order.addProperty("lastUpdateTime", now());
        }
    }

    /**
     * The doctor on duty for free questions: the first doctor whose picture-and-text consultation
     * is open and free.
     */
    static JsonObject dutyDoctor(Store store) {
        for (JsonObject d : Store.sortedBy(store.table("doctors"), "id")) {
            JsonElement text = d.get("text");
            if (text != null && text.isJsonObject() && Store.num(text.getAsJsonObject(), "isOpen", 0) == 1
                    && Beans.priceOf(text.getAsJsonObject()) == 0) {
                return d;
            }
        }
        return null;
    }

    /** A free question waiting for a doctor is taken by the doctor on duty, with one answer to give. */
    static void takeQuestion(Store store, JsonObject order) {
        JsonObject d = dutyDoctor(store);
        if (d == null) {
            return;
        }
        long doctorId = Store.num(d, "id", 0);
        order.addProperty("doctorId", doctorId);
        order.add("doctorDto", Beans.doctor(store, d, null));
        JsonArray items = new JsonArray();
        items.add(orderItem(store, d, 1, 1, 0));
        order.add("orderItems", items);
        order.addProperty("lastUpdateTime", now());
    }

    /** An order's line for one doctor (OrderItemsBean), with counts. */
    static JsonObject orderItem(Store store, JsonObject d, long count, long remaining, long used) {
        JsonObject item = new JsonObject();
        item.addProperty("id", Store.num(d, "id", 0));
        item.addProperty("count", count);
        item.addProperty("serv_count", count);
        item.addProperty("remainingCount", remaining);
        item.addProperty("usedMonth", used);
        item.addProperty("per_price", 0);
        fillItem(store, item);
        return item;
    }

    /** Puts the doctor's name, picture, title, hospital and department into an order line that lacks them. */
    private static void fillItem(Store store, JsonObject item) {
        if (item.has("doctorDto")) {
            return;
        }
        JsonObject d = Beans.doctorRow(store, Store.num(item, "id", 0));
        if (d == null) {
            return;
        }
        item.addProperty("doctor_name", Store.str(d, "nickName"));
        item.addProperty("doctor_img", Store.str(d, "headImageUrl"));
        item.addProperty("doctor_title", Store.str(d, "positionName"));
        item.addProperty("hospital_name", Beans.nameOf(Beans.hospitalRow(store, Store.num(d, "hospitalId", 0))));
        item.addProperty("department_name", Beans.nameOf(Beans.departmentRow(store, Store.num(d, "departmentId", 0))));
        item.addProperty("ryUserId", Store.str(d, "ryUserId"));
        item.add("doctorDto", Beans.doctor(store, d, null));
    }

    /**
     * An order as FollowUpBean: the stored order with what the screens read filled in from the
     * data (member and served members, buyer, studio with the expert's advice, hospital, package,
     * doctors of the lines), remark as the order's name, and for a package the days left
     * (effective_day) out of its term (totalDay).
     */
    static JsonObject order(Store store, JsonObject row) {
        settle(store, row);
        JsonObject o = row.deepCopy();
        JsonObject m = store.byId("members", Store.num(row, "memberId", 0));
        if (m != null) {
            o.add("member", member(m));
        }
        if (!o.has("serviceMembers") && m != null) {
            JsonArray served = new JsonArray();
            served.add(member(m));
            o.add("serviceMembers", served);
        }
        o.add("userDto", publicUser(store.byId("users", Store.num(row, "userId", 0))));
        long type = Store.num(row, "serviceType", 0);
        if (type == 13) {
            JsonObject st = Beans.studioRow(store, Store.num(row, "studioId", 0));
            if (st != null) {
                JsonObject wd = Beans.studio(store, st);
                JsonElement advice = st.get("expertAdvice");
                if (advice != null && advice.isJsonObject()) {
                    wd.add("expertAdvice", advice.deepCopy());
                }
                o.add("wdStudioDto", wd);
                if (!o.has("studioName")) {
                    o.addProperty("studioName", Store.str(st, "name"));
                }
                if (!o.has("hospitalDto")) {
                    JsonObject h = Beans.hospitalRow(store, Store.num(st, "hospitalId", 0));
                    o.add("hospitalDto", h == null ? new JsonObject() : Beans.hospital(h));
                }
            }
            if (!o.has("servpItemDto")) {
                JsonObject p = store.byId("service_packages", Store.num(row, "servpItemId", 0));
                if (p != null) {
                    o.add("servpItemDto", Beans.servicePackage(store, p));
                }
            }
            o.addProperty("effective_day", daysLeft(row, now()));
        }
        JsonElement items = o.get("orderItems");
        if (items != null && items.isJsonArray()) {
            for (JsonElement item : items.getAsJsonArray()) {
                if (item.isJsonObject()) {
                    fillItem(store, item.getAsJsonObject());
                }
            }
        }
        long doctorId = Store.num(row, "doctorId", 0);
        if (doctorId != 0 && !o.has("doctorDto")) {
            o.add("doctorDto", doctor(store, doctorId));
        }
        String name = Store.str(row, "tradeName");
        if (type != 13 && doctorId != 0) {
            name = name + "（" + Store.str(doctor(store, doctorId), "nickName") + "）";
        }
        o.addProperty("remark", name);
        if (!o.has("formatTime")) {
            o.addProperty("formatTime", formatTime(Store.num(row, "createTime", 0)));
        }
        return o;
    }

    // ---- pages ----

    /** A plain page: a title, a line under it, then one row per [label, text] (or paragraph). */
    static Reply page(String title, String subtitle, List<String[]> rows) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1><p>" + escape(subtitle) + "</p>");
        for (String[] row : rows) {
            html.append("<p>");
            if (row.length > 1) {
                html.append("<b>").append(escape(row[0])).append("</b>：").append(escape(row[1]));
            } else {
                html.append(escape(row[0]));
            }
            html.append("</p>");
        }
        html.append("</body></html>");
        return Reply.file("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A picture URL the app sends back: this server's own files are kept as server-relative names. */
    static String ownUrl(BackendServer.Req req, String url) {
        String u = url == null ? "" : url.trim();
        return u.startsWith(req.baseUrl) ? u.substring(req.baseUrl.length()) : u;
    }
}
