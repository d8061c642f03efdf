package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

/**
 * Part of the back-end stand-in (see BackendServer): measurements of a member, uploaded by the
 * device screens and read back by their latest-value cards, histories and reports. All kinds are
 * kept in the table "health_records" (field kind = the path's first part), per member, newest
 * first:
 * <ul>
 * <li>bPressure (DeviceBloodPressureDataBean) and bsugar (DeviceBloodSugarDataBean): saveInfo
 * takes jsonData, a list of readings with their own time in seconds; a reading sent again is not
 * kept twice.</li>
 * <li>weight (WeightBean), heartRate (HeartRateBean), bloodOxygen (OxygenBean): uploadInfo takes
 * one value; the server stamps it (createTimeStamp, time in ms) and rates it (flag), as the beans'
 * setters do. getNewData answers the latest.</li>
 * <li>lung (BreatheHomeBean; also listed by breathRecord/getPageAPP) and SugarUrineChol
 * (BBoxDataBean: type 1 blood sugar, 2 uric acid, 3 cholesterol): the member is sent as user_id.</li>
 * <li>ecg (DeviceTkEcgBean, the ECG result as JSON in remark) and the lab results urine, blood,
 * liver, renal, electrolyte, pain: saveInfo takes the values and detected_time (ms).</li>
 * </ul>
 * Lists take a period as start_time/end_time or startTime/endTime: "yyyy-MM" a month,
 * "yyyy-MM-dd" a day, a time in ms the month it falls in; pageSize and pageIndex when sent.
 */
final class HealthDataApi {
    static final String TABLE = "health_records";
    static final String[] KINDS = {"bPressure", "bsugar", "weight", "heartRate", "bloodOxygen", "lung",
            "SugarUrineChol", "ecg", "urine", "blood", "liver", "renal", "electrolyte", "pain"};
    /** The urine test's values and the names the history shows them under. */
    static final String[][] URINE = {{"wbc", "白细胞"}, {"nitrite", "亚硝酸盐"}, {"urinary_calculus", "尿胆原"},
            {"protein", "蛋白质"}, {"ph", "酸碱度"}, {"occult_blood", "潜血"}, {"specific_gravity", "比重值"},
            {"grape_acid", "葡萄糖"}, {"ascorbic_acid", "抗坏血酸"}, {"ketone", "酮体"}, {"bilirubin", "胆红素"}};
    static final String[][] LAB = {
            {"blood", "hgb", "wbc", "plt"},
            {"liver", "gpt", "ast", "serum_albumin", "serum_prealbumin", "serum_bilirubin"},
            {"renal", "creatinine", "urea_nitrogen", "uric_acid"},
            {"electrolyte", "serum_sodium", "serum_potassium", "serum_chlorine", "serum_calcium"}};

    private HealthDataApi() {
    }

    static void register(BackendServer server) {
        server.route("bPressure/saveInfo", req -> saveReadings(req, "bPressure"));
        server.route("bsugar/saveInfo", req -> saveReadings(req, "bsugar"));
        server.route("weight/uploadInfo", HealthDataApi::weight);
        server.route("heartRate/uploadInfo", HealthDataApi::heartRate);
        server.route("bloodOxygen/uploadInfo", HealthDataApi::oxygen);
        server.route("lung/uploadInfo", HealthDataApi::lung);
        server.route("SugarUrineChol/uploadInfo", HealthDataApi::sugarUrineChol);
        server.route("ecg/saveInfo", HealthDataApi::ecg);
        server.route("urine/saveInfo", HealthDataApi::urine);
        for (String[] lab : LAB) {
            server.route(lab[0] + "/saveInfo", req -> lab(req, lab));
        }
        server.route("pain/saveInfo", HealthDataApi::pain);
        for (String kind : KINDS) {
            server.route(kind + "/getPageAPP", req -> list(req, kind));
        }
        server.route("breathRecord/getPageAPP", req -> list(req, "lung"));
        for (String kind : new String[]{"weight", "heartRate", "bloodOxygen", "lung", "SugarUrineChol"}) {
            server.route(kind + "/getNewData", req -> latest(req, kind));
        }
    }

    // ---- shared ----

    /** The caller's member named by memberId (or user_id), or the reply to give (in member[0] / the return). */
    private static Reply member(BackendServer.Req req, JsonObject[] member) {
        JsonObject caller = req.store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        long id = req.has("memberId") ? req.num("memberId", 0) : req.num("user_id", 0);
        member[0] = req.store.memberOf(caller, id);
        return member[0] == null ? Reply.fail("就诊人不存在") : null;
    }

    /** A new record of the member, stamped at the moment (ms). */
    private static JsonObject record(Store store, String kind, JsonObject member, BackendServer.Req req, long at) {
        JsonObject r = new JsonObject();
        r.addProperty("kind", kind);
        r.addProperty("memberId", Store.num(member, "id", 0));
        r.addProperty("userId", req.num("userId", 0));
        r.addProperty("at", at);
        store.insert(TABLE, r);
        return r;
    }

    /** A record as its bean: without the server's own fields. */
    private static JsonObject bean(JsonObject r) {
        JsonObject o = r.deepCopy();
        o.remove("kind");
        o.remove("at");
        o.remove("userId");
        return o;
    }

    /** The number sent as text or number, or NaN. */
    private static double number(BackendServer.Req req, String key) {
        try {
            return Double.parseDouble(req.str(key).trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static boolean within(double v, double min, double max) {
        return !Double.isNaN(v) && v >= min && v <= max;
    }

    /** The moment sent as detected_time (ms), else now. */
    private static long detected(BackendServer.Req req) {
        long t = req.num("detected_time", 0);
        return t > 0 ? t : Views.now();
    }

    // ---- uploads ----

    /**
     * bPressure/saveInfo, bsugar/saveInfo {userId, token, memberId, jsonData [readings]}: keeps
     * the readings (time in seconds); answers them as kept, with their ids.
     */
    static Reply saveReadings(BackendServer.Req req, String kind) {
        JsonObject[] m = new JsonObject[1];
        Reply error = member(req, m);
        if (error != null) {
            return error;
        }
        Store store = req.store;
        List<JsonObject> readings = FamilyApi.objects(Beans.array(req, "jsonData"));
        if (readings.isEmpty()) {
            return Reply.fail("没有需要上传的数据");
        }
        long memberId = Store.num(m[0], "id", 0);
        for (JsonObject sent : readings) {
            if (kind.equals("bPressure")) {
                if (!within(Store.num(sent, "systolicPressure", -1), 40, 300) || !within(Store.num(sent, "diastolicPressure", -1), 20, 200)) {
                    return Reply.fail("血压数据有误");
                }
            } else if (!within(decimal(sent, "bloodSugar"), 0.5, 40)) {
                return Reply.fail("血糖数据有误");
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sent : readings) {
            long seconds = Store.num(sent, "time", 0);
            if (seconds <= 0) {
                seconds = Views.now() / 1000;
            }
            final long time = seconds;
            JsonObject same = store.first(TABLE, r -> Store.str(r, "kind").equals(kind) && Store.num(r, "memberId", -1) == memberId
                    && Store.num(r, "time", -1) == time && sameValues(r, sent));
            if (same == null) {
                same = record(store, kind, m[0], req, time * 1000);
                for (String f : sent.keySet()) {
                    if (!f.equals("id")) {
                        same.add(f, sent.get(f).deepCopy());
                    }
                }
                same.addProperty("time", time);
                same.addProperty("upload", true);
                if (kind.equals("bPressure") && !sent.has("flag")) {
                    same.addProperty("flag", pressureFlag(Store.num(sent, "systolicPressure", 0), Store.num(sent, "diastolicPressure", 0)));
                }
            }
            out.add(bean(same));
        }
        return Reply.list(out).remark(String.valueOf(out.size()));
    }

    private static boolean sameValues(JsonObject r, JsonObject sent) {
        for (String f : new String[]{"systolicPressure", "diastolicPressure", "heartRate", "bloodSugar", "remark"}) {
            if (!Store.str(r, f).equals(Store.str(sent, f))) {
                return false;
            }
        }
        return true;
    }

    private static double decimal(JsonObject row, String field) {
        try {
            return Double.parseDouble(Store.str(row, field));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** As DeviceBloodPressureDataBean rates a reading: 0 low, 1 normal, 2 high. */
    static int pressureFlag(long systolic, long diastolic) {
        if (diastolic > 59 && systolic > 89) {
            return diastolic <= 90 && systolic <= 140 ? 1 : 2;
        }
        return 0;
    }

    /** The fields WeightBean, HeartRateBean and OxygenBean share: stamps, flag, remarks. */
    private static JsonObject stamped(Store store, String kind, JsonObject member, BackendServer.Req req, int flag) {
        long now = Views.now();
        JsonObject r = record(store, kind, member, req, now);
        r.addProperty("createTimeStamp", now);
        r.addProperty("lastUpdateTimeStamp", now);
        r.addProperty("time", now);
        r.addProperty("flag", flag);
        r.addProperty("remarks", "");
        return r;
    }

    /** weight/uploadInfo {userId, token, memberId, wValue (kg), bmi}: answers the WeightBean kept. */
    static Reply weight(BackendServer.Req req) {
        JsonObject[] m = new JsonObject[1];
        Reply error = member(req, m);
        if (error != null) {
            return error;
        }
        double kg = number(req, "wValue");
        double bmi = number(req, "bmi");
        if (!within(kg, 2, 300) || !within(bmi, 0, 100)) {
            return Reply.fail("体重数据有误");
        }
        JsonObject r = stamped(req.store, "weight", m[0], req, bmi < 18.5 ? 0 : bmi <= 23.9 ? 1 : 2);
        r.addProperty("wValue", req.str("wValue").trim());
        r.addProperty("bmi", bmi);
        return Reply.ok("上传成功", bean(r));
    }

    /** heartRate/uploadInfo {userId, token, memberId, hRValue}: answers the HeartRateBean kept. */
    static Reply heartRate(BackendServer.Req req) {
        JsonObject[] m = new JsonObject[1];
        Reply error = member(req, m);
        if (error != null) {
            return error;
        }
        double v = number(req, "hRValue");
        if (!within(v, 20, 250) || v != Math.floor(v)) {
            return Reply.fail("心率数据有误");
        }
        JsonObject r = stamped(req.store, "heartRate", m[0], req, v < 60 ? 0 : v <= 100 ? 1 : 2);
        r.addProperty("hRValue", String.valueOf((int) v));
        return Reply.ok("上传成功", bean(r));
    }

    /** bloodOxygen/uploadInfo {userId, token, memberId, bOValue (%)}: answers the OxygenBean kept. */
    static Reply oxygen(BackendServer.Req req) {
        JsonObject[] m = new JsonObject[1];
        Reply error = member(req, m);
        if (error != null) {
            return error;
        }
        double v = number(req, "bOValue");
        if (!within(v, 50, 100) || v != Math.floor(v)) {
            return Reply.fail("血氧数据有误");
        }
        JsonObject r = stamped(req.store, "bloodOxygen", m[0], req, v < 94 ? 0 : v <= 100 ? 1 : 2);
        r.addProperty("bOValue", String.valueOf((int) v));
        return Reply.ok("上传成功", bean(r));
    }

    /** lung/uploadInfo {userId, token, memberId, user_id, pef, fev1, fvc}: answers the BreatheHomeBean kept (flag -1: the app rates it). */
    static Reply lung(BackendServer.Req req) {
        JsonObject[] m = new JsonObject[1];
        Reply error = member(req, m);
        if (error != null) {
            return error;
        }
        for (String f : new String[]{"pef", "fev1", "fvc"}) {
            if (!within(number(req, f), 0.01, 20)) {
                return Reply.fail("肺功能数据有误");
            }
        }
        long now = Views.now();
        JsonObject r = record(req.store, "lung", m[0], req, now);
        r.addProperty("user_id", String.valueOf(Store.num(m[0], "id", 0)));
        for (String f : new String[]{"pef", "fev1", "fvc"}) {
            r.addProperty(f, req.str(f).trim());
        }
        r.addProperty("createTime", now);
        r.addProperty("lastUpdateTime", now);
        r.addProperty("time", now);
        r.addProperty("flag", -1);
        return Reply.ok("上传成功", bean(r));
    }

    /**
     * SugarUrineChol/uploadInfo {userId, token, memberId, user_id, type 1|2|3, sugar | urine |
     * chol, remarks}: blood sugar (mmol/L), uric acid (µmol/L, rated by the member's sex) or
     * cholesterol (mmol/L); answers the BBoxDataBean kept.
     */
    static Reply sugarUrineChol(BackendServer.Req req) {
        JsonObject[] m = new JsonObject[1];
        Reply error = member(req, m);
        if (error != null) {
            return error;
        }
        long type = req.num("type", 0);
        String[] keys = {"", "sugar", "urine", "chol"};
        if (type < 1 || type > 3) {
            return Reply.fail("检测类型不正确");
        }
        double v = number(req, keys[(int) type]);
        int flag;
        if (type == 1) {
            if (!within(v, 0.5, 40)) {
                return Reply.fail("血糖数据有误");
            }
            flag = v < 3.9 ? 0 : v <= 6.1 ? 1 : 2;
        } else if (type == 2) {
            if (!within(v, 30, 1500)) {
                return Reply.fail("尿酸数据有误");
            }
            boolean male = Store.num(m[0], "sex", 0) == 1;
            flag = (male && v >= 356.9) || (!male && v >= 297.4) ? 2 : 1;
        } else {
            if (!within(v, 0.5, 30)) {
                return Reply.fail("胆固醇数据有误");
            }
            flag = v < 2.9 ? 0 : v >= 6.0 ? 2 : 1;
        }
        long now = Views.now();
        JsonObject r = record(req.store, "SugarUrineChol", m[0], req, now);
        r.addProperty("user_id", String.valueOf(Store.num(m[0], "id", 0)));
        r.addProperty("type", type);
        // only the value of its own type: BBoxDataBean.setChol would make any record with chol a cholesterol one
        r.addProperty(keys[(int) type], req.str(keys[(int) type]).trim());
        r.addProperty("flag", flag);
        r.addProperty("remarks", req.str("remarks"));
        r.addProperty("createTime", now);
        r.addProperty("lastUpdateTime", now);
        r.addProperty("time", now);
        return Reply.ok("上传成功", bean(r));
    }

    /** ecg/saveInfo {userId, token, memberId, detected_time, bpm, vpb, spb, remark (the ECG result as JSON)}: answers the DeviceTkEcgBean kept. */
    static Reply ecg(BackendServer.Req req) {
        JsonObject[] m = new JsonObject[1];
        Reply error = member(req, m);
        if (error != null) {
            return error;
        }
        double bpm = number(req, "bpm");
        if (!within(bpm, 20, 300) || !within(number(req, "vpb"), 0, 100000) || !within(number(req, "spb"), 0, 100000)) {
            return Reply.fail("心电数据有误");
        }
        long at = detected(req);
        JsonObject r = record(req.store, "ecg", m[0], req, at);
        int state = bpm > 60 && bpm < 100 ? 0 : 1;
        r.addProperty("bpm", (int) bpm);
        r.addProperty("vpb", (int) number(req, "vpb"));
        r.addProperty("spb", (int) number(req, "spb"));
        r.addProperty("state", state);
        r.addProperty("flag", state);
        r.addProperty("remark", req.str("remark"));
        r.addProperty("createTime", at);
        r.addProperty("lastUpdateTime", Views.now());
        r.addProperty("time", at);
        return Reply.ok("上传成功", bean(r));
    }

    /**
     * urine/saveInfo {userId, token, memberId, detected_time, wbc, nitrite, urinary_calculus,
     * protein, ph, occult_blood, specific_gravity, grape_acid, ascorbic_acid, ketone, bilirubin}:
     * answers the DeviceRoutineUrineTestBean kept, its values also as data [{cname, result,
     * status (0 normal, 1 abnormal: a result with "+")}].
     */
    static Reply urine(BackendServer.Req req) {
        JsonObject[] m = new JsonObject[1];
        Reply error = member(req, m);
        if (error != null) {
            return error;
        }
        long at = detected(req);
        JsonObject r = record(req.store, "urine", m[0], req, at);
        JsonArray data = new JsonArray();
        int i = 0;
        boolean any = false;
        for (String[] u : URINE) {
            String result = req.str(u[0]).trim();
            r.addProperty(u[0], result);
            if (result.isEmpty()) {
                continue;
            }
            any = true;
            JsonObject item = new JsonObject();
            item.addProperty("id", ++i);
            item.addProperty("index", u[0]);
            item.addProperty("cname", u[1]);
            item.addProperty("result", result);
            item.addProperty("status", result.contains("+") && !result.startsWith("+-") ? 1 : 0);
            item.addProperty("createTime", at);
            item.addProperty("lastUpdateTime", at);
            data.add(item);
        }
        if (!any) {
            req.store.table(TABLE).remove(r);
            return Reply.fail("尿常规数据有误");
        }
        r.add("data", data);
        r.addProperty("createTime", at);
        r.addProperty("lastUpdateTime", Views.now());
        return Reply.ok("上传成功", bean(r));
    }

    /** blood, liver, renal, electrolyte /saveInfo {userId, token, memberId, detected_time, the values}: answers the result kept. */
    static Reply lab(BackendServer.Req req, String[] lab) {
        JsonObject[] m = new JsonObject[1];
        Reply error = member(req, m);
        if (error != null) {
            return error;
        }
        for (int i = 1; i < lab.length; i++) {
            if (!within(number(req, lab[i]), 0, 100000)) {
                return Reply.fail("检测数据有误");
            }
        }
        long at = detected(req);
        JsonObject r = record(req.store, lab[0], m[0], req, at);
        for (int i = 1; i < lab.length; i++) {
            r.addProperty(lab[i], number(req, lab[i]));
        }
        r.addProperty("flag", 0);
        r.addProperty("remark", "");
        r.addProperty("createTime", at);
        r.addProperty("lastUpdateTime", Views.now());
        return Reply.ok("上传成功", bean(r));
    }

    /** pain/saveInfo {userId, token, memberId, detected_time, pain_level}: answers the DevicePainBean kept. */
    static Reply pain(BackendServer.Req req) {
        JsonObject[] m = new JsonObject[1];
        Reply error = member(req, m);
        if (error != null) {
            return error;
        }
        String level = req.str("pain_level").trim();
        if (level.isEmpty()) {
            return Reply.fail("请选择疼痛等级");
        }
        long at = detected(req);
        JsonObject r = record(req.store, "pain", m[0], req, at);
        r.addProperty("pain_level", level);
        r.addProperty("flag", 0);
        r.addProperty("remark", "");
        r.addProperty("createTime", at);
        r.addProperty("lastUpdateTime", Views.now());
        return Reply.ok("上传成功", bean(r));
    }

    // ---- reading back ----

    /**
     * KIND/getPageAPP {userId, token, memberId, the period?, pageSize?, pageIndex?, remark? (bsugar:
     * the meal, -1 or absent all), type? (SugarUrineChol)}: the member's records of that kind in
     * the period, newest first.
     */
    static Reply list(BackendServer.Req req, String kind) {
        JsonObject[] m = new JsonObject[1];
        Reply error = member(req, m);
        if (error != null) {
            return error;
        }
        long[] period;
        try {
            period = period(first(req, "start_time", "startTime"), first(req, "end_time", "endTime"));
        } catch (ParseException e) {
            return Reply.fail("查询时间不正确");
        }
        Predicate<JsonObject> extra = r -> true;
        if (kind.equals("bsugar") && req.has("remark") && req.num("remark", -1) != -1) {
            long meal = req.num("remark", -1);
            extra = r -> Store.num(r, "remark", -2) == meal;
        } else if (kind.equals("SugarUrineChol") && req.has("type")) {
            long type = req.num("type", 0);
            extra = r -> Store.num(r, "type", -1) == type;
        }
        List<JsonObject> rows = records(req.store, kind, Store.num(m[0], "id", 0), extra);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            long at = Store.num(r, "at", 0);
            if (period == null || (at >= period[0] && at < period[1])) {
                out.add(bean(r));
            }
        }
        return Reply.list(req.has("pageSize") ? Store.page(out, req) : out);
    }

    /** KIND/getNewData {userId, token, memberId | user_id, type? (SugarUrineChol)}: the member's latest record of that kind, none when there is none. */
    static Reply latest(BackendServer.Req req, String kind) {
        JsonObject[] m = new JsonObject[1];
        Reply error = member(req, m);
        if (error != null) {
            return error;
        }
        long type = req.num("type", 0);
        List<JsonObject> rows = records(req.store, kind, Store.num(m[0], "id", 0),
                r -> !kind.equals("SugarUrineChol") || Store.num(r, "type", -1) == type);
        return rows.isEmpty() ? Reply.ok("暂无数据", null) : Reply.ok(bean(rows.get(0)));
    }

    private static List<JsonObject> records(Store store, String kind, long memberId, Predicate<JsonObject> extra) {
        List<JsonObject> rows = store.select(TABLE, r -> Store.str(r, "kind").equals(kind)
                && Store.num(r, "memberId", -1) == memberId && extra.test(r));
        rows.sort((a, b) -> {
            int c = Long.compare(Store.num(b, "at", 0), Store.num(a, "at", 0));
            return c != 0 ? c : Long.compare(Store.num(b, "id", 0), Store.num(a, "id", 0));
        });
        return rows;
    }

    private static String first(BackendServer.Req req, String... keys) {
        for (String k : keys) {
            if (!req.str(k).trim().isEmpty()) {
                return req.str(k).trim();
            }
        }
        return "";
    }

    /** [from, to) in ms for the bounds sent, or null when neither is. */
    static long[] period(String start, String end) throws ParseException {
        if (start.isEmpty() && end.isEmpty()) {
            return null;
        }
        long[] from = start.isEmpty() ? new long[]{Long.MIN_VALUE, Long.MIN_VALUE} : span(start);
        long[] to = end.isEmpty() ? new long[]{Long.MAX_VALUE, Long.MAX_VALUE} : span(end);
        return new long[]{from[0], to[1]};
    }

    /** The span a bound names: a month "yyyy-MM", a day "yyyy-MM-dd", or the month a time in ms falls in. */
    private static long[] span(String bound) throws ParseException {
        Calendar c = Calendar.getInstance(Views.CHINA);
        int field;
        if (bound.matches("\\d{9,}")) {
            c.setTimeInMillis(Long.parseLong(bound));
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            field = Calendar.MONTH;
        } else if (bound.matches("\\d{4}-\\d{1,2}")) {
            c.setTime(Views.format("yyyy-MM").parse(bound));
            field = Calendar.MONTH;
        } else if (bound.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            c.setTime(Views.format("yyyy-MM-dd").parse(bound));
            field = Calendar.DAY_OF_MONTH;
        } else {
            throw new ParseException(bound, 0);
        }
        long from = c.getTimeInMillis();
        c.add(field, 1);
        return new long[]{from, c.getTimeInMillis()};
    }
}
