package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the back-end stand-in (see BackendServer): asking a doctor. The ask page (common
 * departments, local hospitals, recommended doctors), departments, hospitals for the filters,
 * doctors and experts by hospital, department and staff type, the national center network, the
 * doctor's page and following doctors (kept per user in the table "follows").
 */
final class AskApi {
    /** Recommended doctors shown at a time on the ask page; "换一批" shows the next ones. */
    static final int RECOMMENDED = 3;

    private AskApi() {
    }

    static void register(BackendServer server) {
        server.route("user/showIndex_3_v2", AskApi::askIndex);
        server.route("department/getPageAPP", AskApi::departments);
        server.route("hospital/getHospitalForSelect", AskApi::hospitalsForSelect);
        server.route("hospital/getPageAPP", AskApi::centerNetwork);
        server.route("doctor/getPageAPP", AskApi::doctors);
        server.route("doctor/getExpert", AskApi::experts);
        server.route("doctor/getNewDetail", AskApi::doctorDetail);
        server.route("user/attentionDoctors", AskApi::follow);
        server.route("user/cancelAttentionDoctor", AskApi::unfollow);
        server.route("user/attentionList", AskApi::followed);
    }

    /**
     * user/showIndex_3_v2 {userId, id, token}: AskMedEntity {department: the common (hot)
     * departments, localHostpital: the hospitals in the caller's area (all without a caller),
     * recommendedDoctor: three doctors with an open consultation, the next three on each call}.
     */
    static Reply askIndex(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        JsonObject o = new JsonObject();
        o.add("department", Beans.toArray(Beans.departments(Store.sortedBy(
                store.select("departments", d -> Store.num(d, "isHot", 0) == 1), "sortNum"))));
        String area = caller == null ? "" : Store.str(caller, "area");
        List<JsonObject> local = store.select("hospitals", h -> area.isEmpty() || area.contains(Store.str(h, "city")));
        o.add("localHostpital", Beans.toArray(Beans.hospitals(Store.sortedBy(local, "sortNum"))));
        List<JsonObject> open = Store.sortedBy(store.select("doctors", AskApi::hasOpenConsult), "id");
        JsonArray doctors = new JsonArray();
        if (!open.isEmpty()) {
            long userId = caller == null ? 0 : Store.num(caller, "id", 0);
            int start = store.nextRound("recommend:" + userId) * RECOMMENDED;
            for (int i = 0; i < Math.min(RECOMMENDED, open.size()); i++) {
                doctors.add(Beans.doctor(store, open.get((start + i) % open.size()), caller));
            }
        }
        o.add("recommendedDoctor", doctors);
        return Reply.ok(o);
    }

    private static boolean hasOpenConsult(JsonObject d) {
        for (String kind : Beans.CONSULTS) {
            if (d.has(kind) && d.get(kind).isJsonObject() && Store.num(d.getAsJsonObject(kind), "isOpen", 0) == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * department/getPageAPP {pageSize, pageIndex, showType?, state}: departments by sortNum; with
     * showType 1 only the hot ones.
     */
    static Reply departments(BackendServer.Req req) {
        boolean hot = req.num("showType", 0) == 1;
        List<JsonObject> rows = req.store.select("departments", d -> !hot || Store.num(d, "isHot", 0) == 1);
        return Reply.list(Beans.departments(Store.page(Store.sortedBy(rows, "sortNum"), req)));
    }

    /**
     * hospital/getHospitalForSelect {pageSize, pageIndex, show_status, city_name?}: hospitals by
     * sortNum, those whose city or province contains city_name when it is given.
     */
    static Reply hospitalsForSelect(BackendServer.Req req) {
        String city = req.str("city_name").trim();
        List<JsonObject> rows = req.store.select("hospitals", h -> Beans.matches(city, Store.str(h, "city"), Store.str(h, "province")));
        return Reply.list(Beans.hospitals(Store.page(Store.sortedBy(rows, "sortNum"), req)));
    }

    /**
     * hospital/getPageAPP {pageSize, pageIndex, showType?}: the hospitals of the national clinical
     * research center network (those with a hospitalCenterName), centers first; with showType 1
     * only those offering video consultations.
     */
    static Reply centerNetwork(BackendServer.Req req) {
        boolean byShow = req.has("showType");
        long show = req.num("showType", 0);
        List<JsonObject> rows = req.store.select("hospitals", h -> !Store.str(h, "hospitalCenterName").isEmpty()
                && (!byShow || Store.num(h, "showType", -1) == show));
        rows.sort(Comparator.comparingLong((JsonObject h) -> -Store.num(h, "isCenter", 0))
                .thenComparingLong(h -> Store.num(h, "sortNum", Long.MAX_VALUE)));
        return Reply.list(Beans.hospitals(Store.page(rows, req)));
    }

    /**
     * doctor/getPageAPP {pageSize, pageIndex, departmentId?, hospitalId?, areaName?,
     * doctorTitleType}: doctors by id; doctorTitleType -1 is all staff, 0-3 doctors, nurses,
     * technicians, pharmacists (doctorTitleDto.type); areaName matches the hospital's city or
     * province.
     */
    static Reply doctors(BackendServer.Req req) {
        Store store = req.store;
        long departmentId = req.num("departmentId", 0);
        long hospitalId = req.num("hospitalId", 0);
        long title = req.num("doctorTitleType", -1);
        String area = req.str("areaName").trim();
        List<JsonObject> rows = store.select("doctors", d ->
                (departmentId == 0 || Store.num(d, "departmentId", -1) == departmentId)
                        && (hospitalId == 0 || Store.num(d, "hospitalId", -1) == hospitalId)
                        && (title < 0 || Beans.titleType(d) == title)
                        && inArea(store, d, area));
        return Reply.list(doctorList(store, Store.page(Store.sortedBy(rows, "id"), req), store.caller(req)));
    }

    /**
     * /doctor/getExpert {isExpert, hospitalId?, departmentId?, nickName?, pageIndex?, pageSize?}:
     * with isExpert 1 the experts (isExpert 1 first, then the other expert mark 2); nickName
     * matches the doctor's, hospital's or department's name.
     */
    static Reply experts(BackendServer.Req req) {
        Store store = req.store;
        boolean expertsOnly = req.num("isExpert", 1) != 0;
        long hospitalId = req.num("hospitalId", 0);
        long departmentId = req.num("departmentId", 0);
        String text = req.str("nickName");
        List<JsonObject> rows = store.select("doctors", d ->
                (!expertsOnly || Store.num(d, "isExpert", 0) != 0)
                        && (hospitalId <= 0 || Store.num(d, "hospitalId", -1) == hospitalId)
                        && (departmentId <= 0 || Store.num(d, "departmentId", -1) == departmentId)
                        && Beans.matches(text, Store.str(d, "nickName"),
                        Beans.nameOf(Beans.hospitalRow(store, Store.num(d, "hospitalId", 0))),
                        Beans.nameOf(Beans.departmentRow(store, Store.num(d, "departmentId", 0)))));
        rows.sort(Comparator.comparingLong((JsonObject d) -> Store.num(d, "isExpert", 0) == 1 ? 0 : 1)
                .thenComparingLong(d -> Store.num(d, "id", 0)));
        return Reply.list(doctorList(store, Store.page(rows, req), store.caller(req)));
    }

    private static boolean inArea(Store store, JsonObject doctor, String area) {
        if (area.isEmpty()) {
            return true;
        }
        JsonObject h = Beans.hospitalRow(store, Store.num(doctor, "hospitalId", 0));
        return h != null && Beans.matches(area, Store.str(h, "city"), Store.str(h, "province"));
    }

    private static List<JsonObject> doctorList(Store store, List<JsonObject> rows, JsonObject caller) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : rows) {
            out.add(Beans.doctor(store, d, caller));
        }
        return out;
    }

    /**
     * doctor/getNewDetail {userId, token, doctorId | ryUserId, isDetailInfo}: the doctor's page
     * as DoctorEntity (see Beans.doctorDetail); isFocus for the caller.
     */
    static Reply doctorDetail(BackendServer.Req req) {
        Store store = req.store;
        JsonObject d = null;
        if (req.num("doctorId", 0) != 0) {
            d = Beans.doctorRow(store, req.num("doctorId", 0));
        } else if (!req.str("ryUserId").isEmpty()) {
            String ry = req.str("ryUserId");
            d = store.first("doctors", x -> Store.str(x, "ryUserId").equals(ry));
        }
        if (d == null) {
            return Reply.fail("医生信息不存在");
        }
        return Reply.ok(Beans.doctorDetail(store, d, store.caller(req)));
    }

    /** user/attentionDoctors {userId, token, doctorId}: the caller follows the doctor; answers the doctor (isFocus 1). */
    static Reply follow(BackendServer.Req req) {
        return setFollowing(req, true);
    }

    /** user/cancelAttentionDoctor {userId, token, doctorId}: the caller stops following; answers the doctor (isFocus 0). */
    static Reply unfollow(BackendServer.Req req) {
        return setFollowing(req, false);
    }

    private static Reply setFollowing(BackendServer.Req req, boolean follow) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        long doctorId = req.num("doctorId", 0);
        JsonObject d = Beans.doctorRow(store, doctorId);
        if (d == null) {
            return Reply.fail("医生信息不存在");
        }
        long userId = Store.num(caller, "id", 0);
        List<JsonObject> rows = store.table("follows");
        rows.removeIf(f -> Store.num(f, "userId", -1) == userId && Store.num(f, "doctorId", -1) == doctorId);
        if (follow) {
            JsonObject f = new JsonObject();
            f.addProperty("userId", userId);
            f.addProperty("doctorId", doctorId);
            f.addProperty("createTime", System.currentTimeMillis());
            store.insert("follows", f);
        }
        return Reply.ok(follow ? "关注成功" : "已取消关注", Beans.doctor(store, d, caller));
    }

    /** user/attentionList {userId, token}: the doctors the caller follows, latest first. */
    static Reply followed(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        long userId = Store.num(caller, "id", 0);
        List<JsonObject> follows = store.select("follows", f -> Store.num(f, "userId", -1) == userId);
        follows.sort(Comparator.comparingLong((JsonObject f) -> -Store.num(f, "id", 0)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : follows) {
            JsonObject d = Beans.doctorRow(store, Store.num(f, "doctorId", 0));
            if (d != null) {
                out.add(Beans.doctor(store, d, caller));
            }
        }
        return Reply.list(out);
    }
}
