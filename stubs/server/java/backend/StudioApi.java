package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the back-end stand-in (see BackendServer): choosing a follow-up package. Hospitals,
 * departments and diseases that have studios (teams) with packages, the doctors of those teams,
 * a team of three with the package options (month counts and prices), and the studio page.
 */
final class StudioApi {

    private StudioApi() {
    }

    static void register(BackendServer server) {
        server.route("hospital/getFindHospital", StudioApi::findHospitals);
        server.route("hospital/getHospitalDePartment", StudioApi::hospitalDepartments);
        server.route("disease/getDisease", StudioApi::diseases);
        server.route("doctor/recommendDoctor", StudioApi::teamDoctors);
        server.route("doctor/getDoctorsAndServp", StudioApi::teamAndPackages);
        server.route("doctor/prepareOrderDatas", StudioApi::chosenTeam);
        server.route("wdStudio/getInfo", StudioApi::studioInfo);
        server.route("wdStudio/buyByStudioId", StudioApi::studioById);
    }

    /** Studios that sell at least one package option. */
    private static List<JsonObject> sellingStudios(Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : Store.sortedBy(store.table("studios"), "id")) {
            if (!Beans.packages(store, st).isEmpty()) {
                out.add(st);
            }
        }
        return out;
    }

    /** The first of these parameters that is present, as text ("" when none). */
    private static String firstOf(BackendServer.Req req, String... keys) {
        for (String key : keys) {
            if (req.has(key)) {
                return req.str(key);
            }
        }
        return "";
    }

    /**
     * hospital/getFindHospital {searchType | search_type | type, name | keyword | searchText |
     * hospitalName | searchCondition}: hospitals by sortNum whose name contains the text. Search
     * type 3 (family doctor service): the hospitals that offer it, each with the departmentId and
     * diseaseId of that service; otherwise (2): the hospitals where a studio sells packages.
     */
    static Reply findHospitals(BackendServer.Req req) {
        Store store = req.store;
        long type = 2;
        try {
            String t = firstOf(req, "searchType", "search_type", "type").trim();
            type = t.isEmpty() ? 2 : (long) Double.parseDouble(t);
        } catch (NumberFormatException ignored) {
            // not a number: the package hospitals
        }
        String text = firstOf(req, "name", "keyword", "searchText", "hospitalName", "searchCondition");
        List<JsonObject> out = new ArrayList<>();
        if (type == 3) {
            for (JsonObject h : Store.sortedBy(store.select("hospitals", h -> Store.num(h, "familyDepartmentId", 0) != 0), "sortNum")) {
                if (Beans.matches(text, Store.str(h, "name"))) {
                    JsonObject o = Beans.hospital(h);
                    o.addProperty("departmentId", Store.num(h, "familyDepartmentId", 0));
                    o.addProperty("diseaseId", Store.num(h, "familyDiseaseId", 0));
                    out.add(o);
                }
            }
        } else {
            Map<Long, JsonObject> hospitals = new LinkedHashMap<>();
            for (JsonObject st : sellingStudios(store)) {
                JsonObject h = Beans.hospitalRow(store, Store.num(st, "hospitalId", 0));
                if (h != null && Beans.matches(text, Store.str(h, "name"))) {
                    hospitals.put(Store.num(h, "id", 0), h);
                }
            }
            out = Beans.hospitals(Store.sortedBy(new ArrayList<>(hospitals.values()), "sortNum"));
        }
        return Reply.list(Store.page(out, req));
    }

    /**
     * hospital/getHospitalDePartment {id?, pageSize, pageIndex}: the departments in which the
     * hospital (any hospital without id) has studios selling packages, by sortNum.
     */
    static Reply hospitalDepartments(BackendServer.Req req) {
        Store store = req.store;
        long hospitalId = req.num("id", 0);
        Map<Long, JsonObject> departments = new LinkedHashMap<>();
        for (JsonObject st : sellingStudios(store)) {
            if (hospitalId == 0 || Store.num(st, "hospitalId", -1) == hospitalId) {
                JsonObject d = Beans.departmentRow(store, Store.num(st, "departmentId", 0));
                if (d != null) {
                    departments.put(Store.num(d, "id", 0), d);
                }
            }
        }
        if (departments.isEmpty()) {
            return Reply.fail("该医院暂无可购买的服务");
        }
        return Reply.list(Beans.departments(Store.page(Store.sortedBy(new ArrayList<>(departments.values()), "sortNum"), req)));
    }

    /**
     * disease/getDisease {hospital_id, department_id, pageSize, pageIndex}: the diseases for which
     * studios of that hospital and department (0: any) sell packages, by sortNum.
     */
    static Reply diseases(BackendServer.Req req) {
        Store store = req.store;
        long hospitalId = req.num("hospital_id", 0);
        long departmentId = req.num("department_id", 0);
        Map<Long, JsonObject> diseases = new LinkedHashMap<>();
        for (JsonObject st : sellingStudios(store)) {
            if ((hospitalId == 0 || Store.num(st, "hospitalId", -1) == hospitalId)
                    && (departmentId == 0 || Store.num(st, "departmentId", -1) == departmentId)) {
                JsonObject d = Beans.diseaseRow(store, Store.num(st, "diseaseId", 0));
                if (d != null) {
                    diseases.put(Store.num(d, "id", 0), d);
                }
            }
        }
        if (diseases.isEmpty()) {
            return Reply.fail("该科室暂无可购买的服务");
        }
        return Reply.list(Beans.diseases(Store.page(Store.sortedBy(new ArrayList<>(diseases.values()), "sortNum"), req)));
    }

    /**
     * doctor/recommendDoctor {hospitalId?, diseaseId?, nickName?}: the members of the studios
     * selling packages for that hospital and disease ("" or 0: any), whose name contains
     * nickName; each with those studios as wdstudio (the app buys through the first). With none
     * of the three (the home page's recommended experts): only the experts among them.
     */
    static Reply teamDoctors(BackendServer.Req req) {
        Store store = req.store;
        long hospitalId = req.num("hospitalId", 0);
        long diseaseId = req.num("diseaseId", 0);
        String text = req.str("nickName");
        boolean expertsOnly = hospitalId == 0 && diseaseId == 0 && text.trim().isEmpty();
        JsonObject caller = store.caller(req);
        Map<Long, List<JsonObject>> studiosByDoctor = new LinkedHashMap<>();
        for (JsonObject st : sellingStudios(store)) {
            if ((hospitalId != 0 && Store.num(st, "hospitalId", -1) != hospitalId)
                    || (diseaseId != 0 && Store.num(st, "diseaseId", -1) != diseaseId)) {
                continue;
            }
            for (JsonObject d : Beans.members(store, st)) {
                if (Beans.matches(text, Store.str(d, "nickName")) && (!expertsOnly || Store.num(d, "isExpert", 0) != 0)) {
                    studiosByDoctor.computeIfAbsent(Store.num(d, "id", 0), k -> new ArrayList<>()).add(st);
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Long, List<JsonObject>> e : studiosByDoctor.entrySet()) {
            out.add(Beans.doctorWithStudios(store, Beans.doctorRow(store, e.getKey()), caller, e.getValue()));
        }
        return Reply.list(out);
    }

    /**
     * doctor/getDoctorsAndServp {hospitalId, id (studio), diseaseId, doctorId, type, inviteCode}:
     * the studio with a team of three in which the chosen doctor has a place (see Beans.team),
     * and its package options, as StudioBean. Without a studio id, the studio of that hospital
     * and disease that has the doctor.
     */
    static Reply teamAndPackages(BackendServer.Req req) {
        Store store = req.store;
        long doctorId = req.num("doctorId", 0);
        JsonObject st = Beans.studioRow(store, req.num("id", 0));
        if (st == null) {
            long hospitalId = req.num("hospitalId", 0);
            long diseaseId = req.num("diseaseId", 0);
            st = store.first("studios", s -> (hospitalId == 0 || Store.num(s, "hospitalId", -1) == hospitalId)
                    && (diseaseId == 0 || Store.num(s, "diseaseId", -1) == diseaseId)
                    && (doctorId == 0 || Store.contains(s, "doctorIds", String.valueOf(doctorId))));
        }
        if (st == null) {
            return Reply.fail("未找到该医生的服务团队");
        }
        List<JsonObject> team = Beans.team(store, st, doctorId);
        if (team.size() < 3 || Beans.packages(store, st).isEmpty()) {
            return Reply.fail("该团队暂未开通服务");
        }
        return Reply.ok(Beans.studioForBuying(store, st, team, false, store.caller(req)));
    }

    /**
     * doctor/prepareOrderDatas {jsonData [{id, isLeader 1 expert | 2 doctor | 3 nurse}],
     * hospitalId, id (studio), diseaseId, type, inviteCode}: the studio with the team chosen on
     * the doctor's page, in the order expert, doctor, nurse, and its package options.
     */
    static Reply chosenTeam(BackendServer.Req req) {
        Store store = req.store;
        JsonObject st = Beans.studioRow(store, req.num("id", 0));
        if (st == null) {
            return Reply.fail("未找到该服务团队");
        }
        JsonObject[] slots = new JsonObject[3];
        for (JsonElement e : Beans.array(req, "jsonData")) {
            if (!e.isJsonObject()) {
                continue;
            }
            long id = Store.num(e.getAsJsonObject(), "id", 0);
            long role = Store.num(e.getAsJsonObject(), "isLeader", 0);
            JsonObject d = Beans.doctorRow(store, id);
            if (d == null || role < 1 || role > 3 || !Store.contains(st, "doctorIds", String.valueOf(id))) {
                return Reply.fail("团队成员已变更，请重新选择");
            }
            slots[(int) role - 1] = d;
        }
        List<JsonObject> team = new ArrayList<>();
        for (JsonObject d : slots) {
            if (d == null) {
                return Reply.fail("请选择完整的服务团队");
            }
            team.add(d);
        }
        if (Beans.packages(store, st).isEmpty()) {
            return Reply.fail("该团队暂未开通服务");
        }
        return Reply.ok(Beans.studioForBuying(store, st, team, false, store.caller(req)));
    }

    /**
     * wdStudio/getInfo {userId, doctorId (-1 for a user), token, studioId}: the studio page: the
     * studio, its advice, all its members (the default team first) and its package options.
     */
    static Reply studioInfo(BackendServer.Req req) {
        return studioPage(req);
    }

    /** wdStudio/buyByStudioId {userId, token, studioId}: the same, for a scanned studio code. */
    static Reply studioById(BackendServer.Req req) {
        return studioPage(req);
    }

    private static Reply studioPage(BackendServer.Req req) {
        Store store = req.store;
        JsonObject st = Beans.studioRow(store, req.num("studioId", 0));
        if (st == null) {
            return Reply.fail("工作室不存在");
        }
        List<JsonObject> team = Beans.team(store, st, 0);
        return Reply.ok(Beans.studioForBuying(store, st, team, true, store.caller(req)));
    }
}
