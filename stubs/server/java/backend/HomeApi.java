package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the back-end stand-in (see BackendServer): the home page and search. Hot service
 * packages, health news and their reads, the national centers, all studios with their filter
 * lists (the follow-up list) and the search over hospitals, departments, doctors and diseases.
 */
final class HomeApi {

    private HomeApi() {
    }

    static void register(BackendServer server) {
        server.route("servp/getHotServp", HomeApi::hotServicePackages);
        server.route("advisory/getHealthPage", HomeApi::healthNews);
        server.route("advisory/addReads", HomeApi::addRead);
        server.route("user/getNationalCenter", HomeApi::nationalCenters);
        server.route("doctor/getAllWdStudio", HomeApi::allStudios);
        server.route("doctor/search", HomeApi::search);
    }

    /**
     * servp/getHotServp {}: the hot package options (isHot), by sortNum, as ServiceEntity with
     * their hospital (hospitalLevel 1 is shown as 三甲), leading doctor, disease and studioId.
     */
    static Reply hotServicePackages(BackendServer.Req req) {
        Store store = req.store;
        List<JsonObject> rows = Store.sortedBy(store.select("service_packages",
                p -> Store.num(p, "isHot", 0) == 1 && Store.num(p, "isOpen", 0) == 1), "sortNum");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : Store.page(rows, req)) {
            out.add(Beans.servicePackage(store, p));
        }
        return Reply.list(out);
    }

    /**
     * advisory/getHealthPage {type, pageIndex?, pageSize?}: health news of that type (all types
     * when 0 or absent), newest first, as HealthNews {id, title, sourceName, linkUrl, imageUrl,
     * readTimes}.
     */
    static Reply healthNews(BackendServer.Req req) {
        long type = req.num("type", 0);
        List<JsonObject> rows = req.store.select("news", n -> type <= 0 || Store.num(n, "type", -1) == type);
        rows.sort(Comparator.comparingLong((JsonObject n) -> -Store.num(n, "createTime", 0))
                .thenComparingLong(n -> -Store.num(n, "id", 0)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : Store.page(rows, req)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(n, "id", 0));
            o.addProperty("title", Store.str(n, "title"));
            o.addProperty("sourceName", Store.str(n, "sourceName"));
            o.addProperty("linkUrl", Store.str(n, "linkUrl"));
            o.addProperty("imageUrl", Store.str(n, "imageUrl"));
            o.addProperty("readTimes", Store.num(n, "readTimes", 0));
            out.add(o);
        }
        return Reply.list(out);
    }

    /**
     * advisory/addReads {id}: counts one more read of the news item. Answers an AppBean {id,
     * name (the title), url (the page), type, remark (the new count)}.
     */
    static Reply addRead(BackendServer.Req req) {
        JsonObject news = req.store.byId("news", req.num("id", -1));
        if (news == null) {
            return Reply.fail("资讯不存在");
        }
        long reads = Store.num(news, "readTimes", 0) + 1;
        news.addProperty("readTimes", reads);
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.num(news, "id", 0));
        o.addProperty("name", Store.str(news, "title"));
        o.addProperty("url", Store.str(news, "linkUrl"));
        o.addProperty("type", Store.num(news, "type", 0));
        o.addProperty("remark", String.valueOf(reads));
        return Reply.ok(o);
    }

    /** user/getNationalCenter {userId, id, token}: the hospitals that are national centers (isCenter), as HospitalBean. */
    static Reply nationalCenters(BackendServer.Req req) {
        List<JsonObject> rows = Store.sortedBy(req.store.select("hospitals", h -> Store.num(h, "isCenter", 0) == 1), "sortNum");
        return Reply.list(Beans.hospitals(rows));
    }

    /**
     * doctor/getAllWdStudio {searchCondition?}: the studios whose name, hospital, department,
     * disease or doctors match the text, as HomeAllServiceEntity: wdStudioList (StudioBean with
     * studioId, studioName, leading doctor, labels and the package page servpUrl) and the
     * hospitals, departments and diseases of those studios for the filters.
     */
    static Reply allStudios(BackendServer.Req req) {
        Store store = req.store;
        String text = req.str("searchCondition");
        Map<Long, JsonObject> hospitals = new LinkedHashMap<>();
        Map<Long, JsonObject> departments = new LinkedHashMap<>();
        Map<Long, JsonObject> diseases = new LinkedHashMap<>();
        JsonArray studios = new JsonArray();
        for (JsonObject st : Store.sortedBy(store.table("studios"), "id")) {
            if (Beans.packages(store, st).isEmpty() || !studioMatches(store, st, text)) {
                continue;
            }
            studios.add(Beans.studio(store, st));
            put(hospitals, Beans.hospitalRow(store, Store.num(st, "hospitalId", 0)));
            put(departments, Beans.departmentRow(store, Store.num(st, "departmentId", 0)));
            put(diseases, Beans.diseaseRow(store, Store.num(st, "diseaseId", 0)));
        }
        JsonObject o = new JsonObject();
        o.add("wdStudioList", studios);
        o.add("hospitalList", Beans.toArray(Beans.hospitals(Store.sortedBy(new ArrayList<>(hospitals.values()), "sortNum"))));
        o.add("departmentList", Beans.toArray(Beans.departments(Store.sortedBy(new ArrayList<>(departments.values()), "sortNum"))));
        o.add("diseaselList", Beans.toArray(Beans.diseases(Store.sortedBy(new ArrayList<>(diseases.values()), "sortNum"))));
        return Reply.ok(o);
    }

    private static boolean studioMatches(Store store, JsonObject st, String text) {
        List<String> names = new ArrayList<>();
        names.add(Store.str(st, "name"));
        names.add(Beans.nameOf(Beans.hospitalRow(store, Store.num(st, "hospitalId", 0))));
        names.add(Beans.nameOf(Beans.departmentRow(store, Store.num(st, "departmentId", 0))));
        names.add(Beans.nameOf(Beans.diseaseRow(store, Store.num(st, "diseaseId", 0))));
        for (JsonObject d : Beans.members(store, st)) {
            names.add(Store.str(d, "nickName"));
        }
        return Beans.matches(text, names.toArray(new String[0]));
    }

    private static void put(Map<Long, JsonObject> map, JsonObject row) {
        if (row != null) {
            map.put(Store.num(row, "id", 0), row);
        }
    }

    /**
     * doctor/search {searchText, searchType, pageIndex, pageSize}: searchType 0 all, 1 hospitals,
     * 2 departments, 3 doctors, 4 diseases. Answers HomeSearchEntity {hospitalList, doctorList,
     * departmentList, diseaseList}, each list one page of the names that contain the text
     * (doctors also by what they are good at). A blank text finds nothing.
     */
    static Reply search(BackendServer.Req req) {
        Store store = req.store;
        String text = req.str("searchText").trim();
        long type = req.num("searchType", 0);
        if (type < 0 || type > 4) {
            return Reply.fail("搜索类型不正确");
        }
        JsonObject caller = store.caller(req);
        boolean blank = text.isEmpty();
        JsonObject o = new JsonObject();
        List<JsonObject> hospitals = new ArrayList<>();
        List<JsonObject> departments = new ArrayList<>();
        List<JsonObject> doctors = new ArrayList<>();
        List<JsonObject> diseases = new ArrayList<>();
        if (!blank && (type == 0 || type == 1)) {
            hospitals = Beans.hospitals(Store.page(Store.sortedBy(store.select("hospitals",
                    h -> Beans.matches(text, Store.str(h, "name"))), "sortNum"), req));
        }
        if (!blank && (type == 0 || type == 2)) {
            departments = Beans.departments(Store.page(Store.sortedBy(store.select("departments",
                    d -> Beans.matches(text, Store.str(d, "name"))), "sortNum"), req));
        }
        if (!blank && (type == 0 || type == 3)) {
            for (JsonObject d : Store.page(Store.sortedBy(store.select("doctors",
                    d -> Beans.matches(text, Store.str(d, "nickName"), Store.str(d, "goodAt"))), "id"), req)) {
                doctors.add(Beans.doctor(store, d, caller));
            }
        }
        if (!blank && (type == 0 || type == 4)) {
            diseases = Beans.diseases(Store.page(Store.sortedBy(store.select("diseases",
                    d -> Beans.matches(text, Store.str(d, "name"))), "sortNum"), req));
        }
        o.add("hospitalList", Beans.toArray(hospitals));
        o.add("departmentList", Beans.toArray(departments));
        o.add("doctorList", Beans.toArray(doctors));
        o.add("diseaseList", Beans.toArray(diseases));
        return Reply.ok(o);
    }
}
