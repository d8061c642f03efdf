package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the back-end stand-in (see BackendServer): the outside urine analysis service (尿大夫)
 * that the urine test reaches under "niao/sdk/" (HealthHealthNetAdapter's NIAO requests, pointed
 * here by healthapp.server). It answers in its own shape, {error (0 ok), error_msg, data}, which
 * NiaoResponse reads. It binds the app's user (userbind) to a phone checked by SMS code, keeps the
 * strip pictures it is sent and answers a result record for each. It rebuilds no strip analysis:
 * the readings of the strip in the picture are the ones the run names in the system property
 * healthapp.urine ("name=value;…", e.g. "蛋白质=+1;葡萄糖=-"); with none named, a picture is not
 * recognised. Its signatures (sign, check) are not checked.
 */
final class NiaoApi {
    private static final String ROOT = "niao/sdk/";

    private NiaoApi() {
    }

    static void register(BackendServer server) {
        server.route(ROOT + "v1/sms/opencode", NiaoApi::openCode);
        server.route(ROOT + "v1/usersign/binduser", NiaoApi::bindUser);
        server.route(ROOT + "v1/usersign/isbind", NiaoApi::isBind);
        server.route(ROOT + "v2/njuserdata/uploadimg", NiaoApi::upload);
        server.route(ROOT + "v1/njuserdata/getdetails", NiaoApi::details);
        server.route(ROOT + "h5/history", NiaoApi::history);
    }

    private static Reply answer(int error, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_msg", message);
        if (data != null) {
            o.add("data", data);
        }
        return Reply.file("application/json; charset=utf-8", Reply.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject user(BackendServer.Req req, String field, String value) {
        return value.isEmpty() ? null : req.store.first("niao_users", u -> Store.str(u, field).equals(value));
    }

    /** v1/sms/opencode {appkey, atime, sign, mobile}: sends a code to the phone. */
    static Reply openCode(BackendServer.Req req) {
        String mobile = req.str("mobile").trim();
        if (!mobile.matches("1\\d{10}")) {
            return answer(40010, "手机号码不正确", null);
        }
        return answer(0, "", null).note("SMS to " + mobile + ": " + req.store.issueSms(mobile));
    }

    /** v1/usersign/binduser {userbind, appkey, mobile, code, atime, sign}: binds the user, answers {usertoken}. */
    static Reply bindUser(BackendServer.Req req) {
        String bind = req.str("userbind").trim();
        if (bind.isEmpty()) {
            return answer(40001, "缺少用户标识", null);
        }
        String error = req.store.useSms(req.str("mobile").trim(), req.str("code").trim());
        if (error != null) {
            return answer(40011, error, null);
        }
        JsonObject u = user(req, "userbind", bind);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("userbind", bind);
            u.addProperty("usertoken", Store.hex(16));
            req.store.insert("niao_users", u);
        }
        u.addProperty("mobile", req.str("mobile").trim());
        return answer(0, "", token(u));
    }

    private static JsonObject token(JsonObject u) {
        JsonObject data = new JsonObject();
        data.addProperty("usertoken", Store.str(u, "usertoken"));
        return data;
    }

    /** v1/usersign/isbind {userbind, appkey, atime, sign}: {usertoken} of a bound user, else error 40004. */
    static Reply isBind(BackendServer.Req req) {
        JsonObject u = user(req, "userbind", req.str("userbind").trim());
        return u == null ? answer(40004, "用户未绑定", null) : answer(0, "", token(u));
    }

    /** v2/njuserdata/uploadimg multipart {usertoken, file, atime, check}: keeps the picture, answers {record_id}. */
    static Reply upload(BackendServer.Req req) {
        JsonObject u = user(req, "usertoken", req.str("usertoken").trim());
        if (u == null) {
            return answer(40002, "usertoken 无效", null);
        }
        byte[] picture = req.files.get("file");
        if (picture == null || picture.length == 0) {
            return answer(40020, "没有收到图片", null);
        }
        String named = System.getProperty("healthapp.urine", "").trim();
        if (named.isEmpty()) {
            return answer(40021, "图片无法识别，请重新拍照", null);
        }
        JsonArray detail = new JsonArray();
        List<String> abnormal = new ArrayList<>();
        for (String item : named.split(";")) {
            String[] kv = item.split("=", 2);
            if (kv.length < 2 || kv[0].trim().isEmpty()) {
                continue;
            }
            JsonObject d = new JsonObject();
            d.addProperty("cname", kv[0].trim());
            d.addProperty("record_detail_value", kv[1].trim());
            detail.add(d);
            if (kv[1].contains("+") && !kv[1].trim().startsWith("+-")) {
                abnormal.add(kv[0].trim() + "(" + kv[1].trim() + ")");
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("usertoken", Store.str(u, "usertoken"));
        r.addProperty("picture", req.store.putFile("niao", req.str("file.filename"), "image/png", picture));
        r.addProperty("size", picture.length);
        r.addProperty("clinical_desc", abnormal.isEmpty() ? "未发现异常" : "发现异常：" + String.join("、", abnormal));
        r.addProperty("expert_advice", abnormal.isEmpty() ? "请继续保持良好的生活习惯" : "建议到医院做进一步检查");
        r.add("detail_data", detail);
        r.addProperty("create_time", Views.now() / 1000);
        req.store.insert("niao_records", r);
        JsonObject data = new JsonObject();
        data.addProperty("record_id", String.valueOf(Store.num(r, "id", 0)));
        return answer(0, "", data);
    }

    private static JsonObject record(BackendServer.Req req) {
        String token = req.str("usertoken").trim();
        long id = req.num("record_id", -1);
        return req.store.first("niao_records", r -> Store.num(r, "id", 0) == id && Store.str(r, "usertoken").equals(token));
    }

    /** v1/njuserdata/getdetails {usertoken, record_id, atime, check}: the record of that picture. */
    static Reply details(BackendServer.Req req) {
        JsonObject r = record(req);
        if (r == null) {
            return answer(40030, "记录不存在", null);
        }
        JsonObject data = r.deepCopy();
        data.remove("usertoken");
        data.addProperty("record_id", String.valueOf(Store.num(r, "id", 0)));
        return answer(0, "", data);
    }

    /** GET h5/history?usertoken&atime&check: the user's records as a page. */
    static Reply history(BackendServer.Req req) {
        String token = req.str("usertoken").trim();
        StringBuilder html = new StringBuilder("<html><body><h3>检测记录</h3>");
        for (JsonObject r : req.store.select("niao_records", x -> Store.str(x, "usertoken").equals(token))) {
            html.append("<p>").append(Store.str(r, "clinical_desc")).append("</p>");
        }
        return Reply.file("text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }
}
