package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the back-end stand-in (see BackendServer): turns data rows into the JSON the app parses
 * into its beans, with the beans' field names: HospitalBean, DepartmentBean, DiseaseTagBean,
 * DoctorEntity (with doctorTitleDto, hospitalDto, departmentDto and its text/voice/video
 * consultations as ServiceEntity), ServiceEntity for a package option, and StudioBean for a
 * studio (team) with its doctors and package options. Rows keep their ids; names of hospitals,
 * departments and diseases are joined in from their own tables.
 * <p>
 * A studio's team of three, as the app shows it (expert, doctor, nurse): the studio's leading
 * doctor, a doctor (doctorTitleDto.type 0) and a nurse, technician or pharmacist (type 1-3) among
 * its members.
 */
final class Beans {
    static final String[] CONSULTS = {"text", "voice", "video"};
    static final String[] CONSULT_NAMES = {"图文咨询", "语音咨询", "视频咨询"};

    private Beans() {
    }

    // ---- rows ----

    static JsonObject hospitalRow(Store store, long id) {
        return store.byId("hospitals", id);
    }

    static JsonObject departmentRow(Store store, long id) {
        return store.byId("departments", id);
    }

    static JsonObject diseaseRow(Store store, long id) {
        return store.byId("diseases", id);
    }

    static JsonObject doctorRow(Store store, long id) {
        return store.byId("doctors", id);
    }

    static JsonObject studioRow(Store store, long id) {
        return store.byId("studios", id);
    }

    static String nameOf(JsonObject row) {
        return row == null ? "" : Store.str(row, "name");
    }

    /** doctorTitleDto.type: 0 doctor, 1 nurse, 2 technician, 3 pharmacist. */
    static long titleType(JsonObject doctor) {
        JsonElement dto = doctor.get("doctorTitleDto");
        return dto != null && dto.isJsonObject() ? Store.num(dto.getAsJsonObject(), "type", 0) : 0;
    }

    /** Does any of the texts contain the query (case-insensitive)? An empty query matches all. */
    static boolean matches(String query, String... texts) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) {
            return true;
        }
        for (String text : texts) {
            if (text != null && text.toLowerCase(Locale.ROOT).contains(q)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A JSON array parameter, sent either as an array or as a string holding one (the app does
     * both for jsonData); an empty array when absent or unreadable.
     */
    static JsonArray array(BackendServer.Req req, String key) {
        JsonElement e = req.json(key);
        try {
            if (e == null || e.isJsonNull()) {
                String q = req.query.get(key);
                e = q == null ? null : JsonParser.parseString(q);
            }
            if (e != null && e.isJsonPrimitive()) {
                e = JsonParser.parseString(e.getAsString());
            }
        } catch (JsonSyntaxException ex) {
            e = null;
        }
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonArray toArray(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    // ---- HospitalBean, DepartmentBean, DiseaseTagBean ----

    static JsonObject hospital(JsonObject h) {
        JsonObject o = new JsonObject();
        copy(h, o, "id", "name", "address", "introduce", "level", "imageUrl", "hospitalCenterName",
                "createTime", "lastUpdateTime");
        return o;
    }

    static JsonObject department(JsonObject d) {
        JsonObject o = new JsonObject();
        copy(d, o, "id", "name", "desp", "imageUrl", "type", "sortNum", "createTime", "lastUpdateTime");
        return o;
    }

    static JsonObject disease(JsonObject d) {
        JsonObject o = new JsonObject();
        copy(d, o, "desp", "createTime", "imageUrl", "name", "sortNum", "introduceUrl", "type", "lastUpdateTime");
        o.addProperty("id", Store.str(d, "id"));
        return o;
    }

    static List<JsonObject> hospitals(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            out.add(hospital(row));
        }
        return out;
    }

    static List<JsonObject> departments(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            out.add(department(row));
        }
        return out;
    }

    static List<JsonObject> diseases(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            out.add(disease(row));
        }
        return out;
    }

    // ---- DoctorEntity ----

    /** Is the caller (may be null) following the doctor? */
    static boolean following(Store store, JsonObject caller, long doctorId) {
        if (caller == null) {
            return false;
        }
        long userId = Store.num(caller, "id", 0);
        return store.first("follows", f -> Store.num(f, "userId", -1) == userId
                && Store.num(f, "doctorId", -1) == doctorId) != null;
    }

    /**
     * A doctor as DoctorEntity: who, where, title and the three consultations. isFocus is 1 when
     * the caller follows the doctor.
     */
    static JsonObject doctor(Store store, JsonObject d, JsonObject caller) {
        JsonObject o = new JsonObject();
        copy(d, o, "id", "loginName", "nickName", "headImageUrl", "ryUserId", "isExpert", "level",
                "positionName", "introduce", "goodAt");
        o.add("doctorTitleDto", d.has("doctorTitleDto") ? d.get("doctorTitleDto").deepCopy() : new JsonObject());
        // the doctor card shows remark as "擅长：…"
        o.addProperty("remark", Store.str(d, "goodAt"));
        o.addProperty("isFocus", following(store, caller, Store.num(d, "id", 0)) ? 1 : 0);
        JsonObject h = hospitalRow(store, Store.num(d, "hospitalId", 0));
        JsonObject dep = departmentRow(store, Store.num(d, "departmentId", 0));
        o.addProperty("hospitalName", nameOf(h));
        o.add("hospitalDto", h == null ? new JsonObject() : hospital(h));
        o.addProperty("departmentName", nameOf(dep));
        o.add("departmentDto", dep == null ? new JsonObject() : department(dep));
        for (int i = 0; i < CONSULTS.length; i++) {
            o.add(CONSULTS[i], consult(store, d, i));
        }
        return o;
    }

    /** A doctor with the studios (teams) the doctor is a member of, as wdstudio. */
    static JsonObject doctorWithStudios(Store store, JsonObject d, JsonObject caller, List<JsonObject> studios) {
        JsonObject o = doctor(store, d, caller);
        JsonArray wd = new JsonArray();
        for (JsonObject st : studios) {
            wd.add(studio(store, st));
        }
        o.add("wdstudio", wd);
        return o;
    }

    /**
     * The doctor's page: the doctor, papers, projects and prizes, the studios the doctor leads
     * (studioList) or is in (wdstudio), and per studio one team row (doctorServpItemList) with
     * the package name and the team's expert, doctor and nurse.
     */
    static JsonObject doctorDetail(Store store, JsonObject d, JsonObject caller) {
        long id = Store.num(d, "id", 0);
        List<JsonObject> in = studiosOf(store, id);
        JsonObject o = doctorWithStudios(store, d, caller, in);
        copy(d, o, "contentArticle", "contentProject", "contentPrize");
        JsonArray led = new JsonArray();
        JsonArray rows = new JsonArray();
        for (JsonObject st : in) {
            if (Store.num(st, "doctorId", -1) == id) {
                led.add(studio(store, st));
            }
            List<JsonObject> team = team(store, st, id);
            List<JsonObject> packages = packages(store, st);
            if (team.size() < 3 || packages.isEmpty()) {
                continue;
            }
            JsonObject row = studio(store, st);
            row.addProperty("servpItemName", Store.str(packages.get(0), "name"));
            putTeam(store, row, team);
            rows.add(row);
        }
        o.add("studioList", led);
        o.add("doctorServpItemList", rows);
        return o;
    }

    /** One of the doctor's consultations (0 text, 1 voice, 2 video) as ServiceEntity. */
    static JsonObject consult(Store store, JsonObject d, int kind) {
        JsonElement e = d.get(CONSULTS[kind]);
        JsonObject o = e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
        if (!o.has("isOpen")) {
            o.addProperty("isOpen", 0);
        }
        if (!o.has("price")) {
            o.addProperty("price", "0");
        }
        o.addProperty("name", CONSULT_NAMES[kind]);
        o.addProperty("base_price", priceOf(o));
        o.addProperty("doctorId", Store.num(d, "id", 0));
        o.addProperty("doctorName", Store.str(d, "nickName"));
        long hospitalId = Store.num(d, "hospitalId", 0);
        long departmentId = Store.num(d, "departmentId", 0);
        o.addProperty("hospitalId", hospitalId);
        o.addProperty("hospitalName", nameOf(hospitalRow(store, hospitalId)));
        o.addProperty("departmentId", departmentId);
        o.addProperty("departmentName", nameOf(departmentRow(store, departmentId)));
        o.addProperty("status", 1);
        return o;
    }

    /** The consultation of a doctor by the app's serviceType (1 text, 9 voice, 3 video), or -1. */
    static int consultKind(long serviceType) {
        return serviceType == 1 ? 0 : serviceType == 9 ? 1 : serviceType == 3 ? 2 : -1;
    }

    static double priceOf(JsonObject service) {
        try {
            return Double.parseDouble(Store.str(service, "price").trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    // ---- studios, teams and packages ----

    /** The studios (teams) a doctor is a member of, by id. */
    static List<JsonObject> studiosOf(Store store, long doctorId) {
        return Store.sortedBy(store.select("studios", s -> Store.contains(s, "doctorIds", String.valueOf(doctorId))), "id");
    }

    static List<JsonObject> members(Store store, JsonObject studio) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement ids = studio.get("doctorIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject d = doctorRow(store, id.getAsLong());
                if (d != null) {
                    out.add(d);
                }
            }
        }
        return out;
    }

    /** The studio's package options (month counts and prices), by sortNum. */
    static List<JsonObject> packages(Store store, JsonObject studio) {
        long id = Store.num(studio, "id", 0);
        return Store.sortedBy(store.select("service_packages", p -> Store.num(p, "studioId", -1) == id
                && Store.num(p, "isOpen", 0) == 1), "sortNum");
    }

    /**
     * The team of three for the studio: [expert (the leader), doctor, nurse]. A chosen member
     * takes the place of the role the member fits; the other places go to the first member that
     * fits them. Fewer than three when the studio has no one for a role.
     */
    static List<JsonObject> team(Store store, JsonObject studio, long chosenDoctorId) {
        long leaderId = Store.num(studio, "doctorId", 0);
        JsonObject expert = doctorRow(store, leaderId);
        JsonObject doctor = null;
        JsonObject nurse = null;
        for (JsonObject m : members(store, studio)) {
            long id = Store.num(m, "id", 0);
            if (id == leaderId) {
                continue;
            }
            boolean chosen = id == chosenDoctorId;
            if (titleType(m) == 0) {
                if (doctor == null || chosen) {
                    doctor = m;
                }
            } else if (nurse == null || chosen) {
                nurse = m;
            }
        }
        List<JsonObject> team = new ArrayList<>();
        for (JsonObject d : new JsonObject[]{expert, doctor, nurse}) {
            if (d != null) {
                team.add(d);
            }
        }
        return team;
    }

    /** A package option as ServiceEntity, with its studio, leader, hospital, department, disease. */
    static JsonObject servicePackage(Store store, JsonObject p) {
        JsonObject o = new JsonObject();
        copy(p, o, "id", "name", "studioId", "effective_day", "base_price", "price", "originalPrice",
                "activeTips", "text", "servp_url", "activate_pic", "activate_no_pic", "isOpen", "status",
                "sortNum", "createTime", "lastUpdateTime");
        o.addProperty("servpItemId", Store.num(p, "id", 0));
        o.addProperty("servpItemName", Store.str(p, "name"));
        o.addProperty("serviceType", 13);
        JsonObject st = studioRow(store, Store.num(p, "studioId", 0));
        long diseaseId = Store.num(p, "diseaseId", 0);
        o.addProperty("diseaseId", diseaseId);
        o.addProperty("disease_id", String.valueOf(diseaseId));
        o.addProperty("diseaseName", nameOf(diseaseRow(store, diseaseId)));
        if (st != null) {
            long hospitalId = Store.num(st, "hospitalId", 0);
            long departmentId = Store.num(st, "departmentId", 0);
            JsonObject h = hospitalRow(store, hospitalId);
            JsonObject leader = doctorRow(store, Store.num(st, "doctorId", 0));
            o.addProperty("hospitalId", hospitalId);
            o.addProperty("hospitalName", nameOf(h));
            o.addProperty("hospitalLevel", h == null ? 0 : Store.num(h, "level", 0));
            o.addProperty("departmentId", departmentId);
            o.addProperty("department_id", String.valueOf(departmentId));
            o.addProperty("departmentName", nameOf(departmentRow(store, departmentId)));
            o.addProperty("doctorId", Store.num(st, "doctorId", 0));
            o.addProperty("doctorName", leader == null ? "" : Store.str(leader, "nickName"));
        }
        return o;
    }

    /** A studio as StudioBean with its lead doctor (doctorDto), without its team and packages. */
    static JsonObject studio(Store store, JsonObject st) {
        JsonObject o = new JsonObject();
        long id = Store.num(st, "id", 0);
        copy(st, o, "id", "name", "imageUrl", "introduce", "remark", "isExpert");
        o.addProperty("studioId", id);
        o.addProperty("studioName", Store.str(st, "name"));
        o.addProperty("wdStudioId", id);
        o.addProperty("wdStudioName", Store.str(st, "name"));
        o.addProperty("imgUrl", Store.str(st, "imageUrl"));
        o.addProperty("hasJoin", 0);
        long hospitalId = Store.num(st, "hospitalId", 0);
        long departmentId = Store.num(st, "departmentId", 0);
        long diseaseId = Store.num(st, "diseaseId", 0);
        o.addProperty("hospitalId", hospitalId);
        o.addProperty("hospitalName", nameOf(hospitalRow(store, hospitalId)));
        o.addProperty("departmentId", departmentId);
        o.addProperty("departmentName", nameOf(departmentRow(store, departmentId)));
        o.addProperty("diseaseId", diseaseId);
        o.addProperty("diseaseName", nameOf(diseaseRow(store, diseaseId)));
        JsonObject leader = doctorRow(store, Store.num(st, "doctorId", 0));
        o.addProperty("doctorId", Store.num(st, "doctorId", 0));
        o.addProperty("doctorName", leader == null ? "" : Store.str(leader, "nickName"));
        o.addProperty("doctorTitle", leader == null ? "" : Store.str(leader, "positionName"));
        o.add("doctorDto", leader == null ? new JsonObject() : doctor(store, leader, null));
        List<JsonObject> packages = packages(store, st);
        if (!packages.isEmpty()) {
            o.addProperty("servpItemName", Store.str(packages.get(0), "name"));
            o.addProperty("servpUrl", Store.str(packages.get(0), "servp_url"));
        }
        JsonArray labels = new JsonArray();
        JsonArray labelDtos = new JsonArray();
        JsonElement l = st.get("studioLables");
        if (l != null && l.isJsonArray()) {
            for (JsonElement label : l.getAsJsonArray()) {
                labels.add(label.getAsString());
                JsonObject dto = new JsonObject();
                dto.addProperty("name", label.getAsString());
                labelDtos.add(dto);
            }
        }
        o.add("studioLables", labels);
        o.add("lableDtos", labelDtos);
        return o;
    }

    /**
     * A studio as the buy screens read it: the studio, its creator (doctorDto), the expert's
     * advice, the doctors (the team first, then the other members when allMembers) and the package
     * options (servpItemList).
     */
    static JsonObject studioForBuying(Store store, JsonObject st, List<JsonObject> team, boolean allMembers, JsonObject caller) {
        JsonObject o = studio(store, st);
        JsonObject leader = doctorRow(store, Store.num(st, "doctorId", 0));
        o.add("doctorDto", leader == null ? new JsonObject() : doctor(store, leader, caller));
        JsonElement advice = st.get("expertAdvice");
        if (advice != null && advice.isJsonObject()) {
            o.add("expertAdvice", advice.deepCopy());
        }
        List<JsonObject> doctors = new ArrayList<>(team);
        if (allMembers) {
            for (JsonObject m : members(store, st)) {
                if (!doctors.contains(m)) {
                    doctors.add(m);
                }
            }
        }
        JsonArray dtos = new JsonArray();
        for (JsonObject d : doctors) {
            dtos.add(doctor(store, d, caller));
        }
        o.add("doctorDtos", dtos);
        putTeam(store, o, team);
        JsonArray items = new JsonArray();
        for (JsonObject p : packages(store, st)) {
            items.add(servicePackage(store, p));
        }
        o.add("servpItemList", items);
        return o;
    }

    /** expert, doctor, nurse of a StudioBean from a team of three. */
    static void putTeam(Store store, JsonObject studio, List<JsonObject> team) {
        String[] roles = {"expert", "doctor", "nurse"};
        for (int i = 0; i < roles.length && i < team.size(); i++) {
            studio.add(roles[i], doctor(store, team.get(i), null));
        }
    }

    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String f : fields) {
            JsonElement e = from.get(f);
            if (e != null && !e.isJsonNull()) {
                to.add(f, e.deepCopy());
            }
        }
    }
}
