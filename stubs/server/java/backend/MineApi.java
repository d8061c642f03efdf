package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Part of the back-end stand-in (see BackendServer): the mine tab. The red dot (prescriptions
 * waiting for payment), the profile (which also keeps the user's own member in step), delivery
 * addresses (table "addresses"; the last one is the user's userAddressDto), prescriptions from
 * follow-up visits (data/drug_records.json, as FurtherConsultationBean) and paying one with the
 * delivery address, the app's newest version (data/app_versions.json) with its download, the help
 * page and the prescription page the app opens in a WebView.
 * <p>
 * Prescription states: 1 rejected, 2 under review, 3 waiting for payment, 4 paid and waiting for
 * delivery, 5 delivered. As with orders, Alipay and WeChat are billing services the stand-in never
 * hears back from: paying answers what the app needs to start the payment and the prescription
 * stays waiting for payment.
 */
final class MineApi {
    /** The check the app makes (RegexUtil.isIdentifyCardValid): 18 characters with a birth date. */
    static final Pattern ID_CARD = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    static final int MAX_NAME = 6;

    private MineApi() {
    }

    static void register(BackendServer server) {
        server.route("doctor/getTaskInfo", MineApi::taskInfo);
        server.route("user/updateUserInfo", MineApi::updateUser);
        server.route("user/addLocation", MineApi::addAddress);
        server.route("user/getAllDrugRecords", MineApi::drugRecords);
        server.route("doctor/getUserDrugRecords", MineApi::memberDrugRecords);
        server.route("user/uploadInfoForDrugRecord", MineApi::payDrugRecord);
        server.route("appUpgrade/getVersion", MineApi::version);
        server.route("download/", MineApi::download);
        server.route("page/help.html", MineApi::helpPage);
        server.route("fl_up_record/", MineApi::recipePage);
    }

    /** doctor/getTaskInfo {userId, token}: TaskInfo {pendingPaymentCount}: the caller's prescriptions waiting for payment. */
    static Reply taskInfo(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        long userId = Store.num(caller, "id", 0);
        int count = store.select("drug_records", r -> Store.num(r, "userId", -1) == userId
                && Store.num(r, "state", 0) == 3).size();
        JsonObject o = new JsonObject();
        o.addProperty("pendingPaymentCount", count);
        return Reply.ok(o);
    }

    /**
     * user/updateUserInfo {id, userId, token, loginName, nickName, idCard, sex, age, height,
     * weight, area, headImageUrl, langType, userType}: the caller's profile (the login name can't
     * change). The user's own member (本人) takes the same name, id card, sex, birth date, height,
     * weight, area and picture, and is made when the user has none yet. Answers the user as
     * user/getAPP does.
     */
    static Reply updateUser(BackendServer.Req req) {
        Store store = req.store;
        JsonObject user = store.caller(req);
        if (user == null) {
            return Reply.tokenInvalid();
        }
        if (req.has("id") && req.num("id", -1) != Store.num(user, "id", 0)) {
            return Reply.fail("只能修改自己的资料");
        }
        if (req.has("loginName") && !req.str("loginName").equals(Store.str(user, "loginName"))) {
            return Reply.fail("登录账号不能修改");
        }
        String nickName = req.str("nickName").trim();
        if (nickName.isEmpty()) {
            return Reply.fail("请输入姓名");
        }
        if (nickName.codePointCount(0, nickName.length()) > MAX_NAME) {
            return Reply.fail("姓名不能超过" + MAX_NAME + "个字");
        }
        String idCard = req.str("idCard").trim();
        if (!idCard.isEmpty() && !ID_CARD.matcher(idCard).matches()) {
            return Reply.fail("身份证号码格式不正确");
        }
        long sex = req.num("sex", Store.num(user, "sex", 0));
        long height = req.num("height", Store.num(user, "height", 0));
        long weight = req.num("weight", Store.num(user, "weight", 0));
        if (sex < 0 || sex > 2) {
            return Reply.fail("性别不正确");
        }
        if (height < 0 || height > 250 || weight < 0 || weight > 300) {
            return Reply.fail("身高或体重不正确");
        }
        user.addProperty("nickName", nickName);
        user.addProperty("idCard", idCard);
        user.addProperty("sex", sex);
        user.addProperty("height", height);
        user.addProperty("weight", weight);
        if (req.has("age")) {
            user.addProperty("age", req.str("age"));
        }
        if (req.has("area")) {
            user.addProperty("area", req.str("area"));
        }
        String head = Views.ownUrl(req, req.str("headImageUrl"));
        if (!head.isEmpty()) {
            user.addProperty("headImageUrl", head);
        }
        long now = Views.now();
        user.addProperty("lastUpdateTime", now);
        JsonObject self = store.selfMember(user);
        if (self == null) {
            self = new JsonObject();
            self.addProperty("ownerId", Store.num(user, "id", 0));
            self.addProperty("phone", AccountApi.phoneOf(Store.str(user, "loginName")));
            self.addProperty("diseaseDesc", "");
            self.addProperty("addType", 0);
            self.addProperty("inviteCode", FamilyApi.newInviteCode(store));
            store.insert("members", self);
            self.addProperty("memberNumber", "M" + Store.num(self, "id", 0));
        }
        self.addProperty("name", nickName);
        self.addProperty("idCard", idCard);
        self.addProperty("sex", sex);
        self.addProperty("height", height);
        self.addProperty("weight", weight);
        self.addProperty("age", Store.str(user, "age"));
        self.addProperty("address", Store.str(user, "area"));
        self.addProperty("headImageUrl", Store.str(user, "headImageUrl"));
        store.refreshUser(user);
        return Reply.ok("资料提交成功", user.deepCopy());
    }

    /**
     * user/addLocation {userId, token, name, telePhone, area (province, city and district),
     * detail}: a delivery address, which becomes the caller's userAddressDto. Answers it as
     * AddressBean {id, name, telePhone, area, detail}.
     */
    static Reply addAddress(BackendServer.Req req) {
        Store store = req.store;
        JsonObject user = store.caller(req);
        if (user == null) {
            return Reply.tokenInvalid();
        }
        String name = req.str("name").trim();
        String phone = req.str("telePhone").trim();
        String area = req.str("area").trim();
        String detail = req.str("detail").trim();
        if (name.isEmpty()) {
            return Reply.fail("请填写收件人");
        }
        if (name.codePointCount(0, name.length()) > MAX_NAME) {
            return Reply.fail("收件人姓名不能超过" + MAX_NAME + "个字");
        }
        if (!PHONE.matcher(phone).matches()) {
            return Reply.fail("请填写正确的手机号码");
        }
        if (area.isEmpty()) {
            return Reply.fail("请选择所在地区");
        }
        if (detail.isEmpty()) {
            return Reply.fail("请填写详细地址");
        }
        long now = Views.now();
        JsonObject a = new JsonObject();
        a.addProperty("userId", Store.num(user, "id", 0));
        a.addProperty("name", name);
        a.addProperty("telePhone", phone);
        a.addProperty("area", area);
        a.addProperty("detail", detail);
        a.addProperty("createTime", now);
        store.insert("addresses", a);
        store.refreshUser(user);
        return Reply.ok("保存成功", address(a));
    }

    static JsonObject address(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.str(a, "id"));
        for (String f : new String[]{"name", "telePhone", "area", "detail"}) {
            o.addProperty(f, Store.str(a, f));
        }
        return o;
    }

    /**
     * user/getAllDrugRecords {userId, token, memberId?, pageSize, pageIndex}: the prescriptions of
     * that member (of all the caller's members without one), newest first, as
     * FurtherConsultationBean.
     */
    static Reply drugRecords(BackendServer.Req req) {
        return drugRecordPage(req, false);
    }

    /**
     * doctor/getUserDrugRecords {userId, token, doctorId, memberId, pageSize, pageIndex}: the same
     * for one member (the user app sends its own id as doctorId).
     */
    static Reply memberDrugRecords(BackendServer.Req req) {
        return drugRecordPage(req, true);
    }

    private static Reply drugRecordPage(BackendServer.Req req, boolean memberNeeded) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        List<Long> memberIds = new ArrayList<>();
        if (req.num("memberId", 0) != 0) {
            JsonObject m = store.memberOf(caller, req.num("memberId", 0));
            if (m == null) {
                return Reply.fail("就诊人不存在");
            }
            memberIds.add(Store.num(m, "id", 0));
        } else if (memberNeeded) {
            return Reply.fail("请选择就诊人");
        } else {
            for (JsonObject m : store.membersOf(Store.num(caller, "id", 0))) {
                memberIds.add(Store.num(m, "id", 0));
            }
        }
        List<JsonObject> rows = store.select("drug_records", r -> memberIds.contains(Store.num(r, "memberId", -1)));
        rows.sort((a, b) -> Long.compare(Store.num(b, "createTime", 0), Store.num(a, "createTime", 0)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : Store.page(rows, req)) {
            out.add(drugRecord(store, r));
        }
        return Reply.list(out);
    }

    /** A prescription as FurtherConsultationBean, with its member, buyer, doctor and reviewing pharmacist. */
    static JsonObject drugRecord(Store store, JsonObject r) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "orderId", "desp", "prescription", "price", "reason", "medicalNumber"}) {
            o.addProperty(f, Store.str(r, f));
        }
        o.addProperty("state", Store.num(r, "state", 0));
        o.addProperty("userId", Store.num(r, "userId", 0));
        o.addProperty("doctorId", Store.num(r, "doctorId", 0));
        o.addProperty("medicalId", Store.num(r, "medicalId", 0));
        o.add("userDto", Views.publicUser(store.byId("users", Store.num(r, "userId", 0))));
        o.add("memberDto", Views.member(store.byId("members", Store.num(r, "memberId", 0))));
        o.add("doctorDto", Views.doctor(store, Store.num(r, "doctorId", 0)));
        o.add("medicalDto", Views.doctor(store, Store.num(r, "medicalId", 0)));
        o.addProperty("createTimeStamp", String.valueOf(Store.num(r, "createTime", 0)));
        o.addProperty("lastUpdateTimeStamp", String.valueOf(Store.num(r, "lastUpdateTime", Store.num(r, "createTime", 0))));
        return o;
    }

    /**
     * user/uploadInfoForDrugRecord {userId, token, payType 1 Alipay | 2 WeChat, orderId, id (the
     * prescription), userAddressId}: pays a prescription waiting for payment, delivered to one of
     * the caller's addresses. Answers {orderInfo, orderNumber} for Alipay or the WeiXinBean fields
     * {appid, partnerid, prepayid, noncestr, timestamp, sign} for WeChat; the prescription stays
     * waiting for payment until a payment is confirmed (never, here).
     */
    static Reply payDrugRecord(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        long userId = Store.num(caller, "id", 0);
        String id = req.str("id").trim();
        JsonObject r = store.first("drug_records", x -> Store.str(x, "id").equals(id) && Store.num(x, "userId", -1) == userId);
        if (r == null) {
            return Reply.fail("处方不存在");
        }
        if (!Store.str(r, "orderId").isEmpty() && !Store.str(r, "orderId").equals(req.str("orderId").trim())) {
            return Reply.fail("处方与订单不符");
        }
        switch ((int) Store.num(r, "state", 0)) {
            case 1:
                return Reply.fail("处方已被驳回" + (Store.str(r, "reason").isEmpty() ? "" : "：" + Store.str(r, "reason")));
            case 2:
                return Reply.fail("处方正在审核中，审核通过后才能支付");
            case 3:
                break;
            default:
                return Reply.fail("该处方已支付");
        }
        String addressId = req.str("userAddressId").trim();
        JsonObject address = store.first("addresses", a -> Store.str(a, "id").equals(addressId) && Store.num(a, "userId", -1) == userId);
        if (address == null) {
            return Reply.fail("请填写收货地址");
        }
        long payType = req.num("payType", 0);
        if (payType != 1 && payType != 2) {
            return Reply.fail("支付方式不正确");
        }
        long now = Views.now();
        String number = "RX" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(now)) + String.format("%04d", Long.parseLong(id.replaceAll("\\D", "0")) % 10000);
        r.addProperty("payType", payType);
        r.addProperty("userAddressId", addressId);
        r.addProperty("payNumber", number);
        r.addProperty("lastUpdateTime", now);
        String money = OrderApi.money(Double.parseDouble(Store.str(r, "price")));
        JsonObject answer = new JsonObject();
        if (payType == 1) {
            answer.addProperty("orderInfo", OrderApi.alipayOrderInfo(number, money, "复诊处方药品", req.baseUrl));
        } else {
            Map<String, String> p = new TreeMap<>();
            p.put("appid", OrderApi.WX_APP_ID);
            p.put("partnerid", OrderApi.WX_PARTNER_ID);
            p.put("prepayid", "wx" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(now)) + Store.hex(8));
            p.put("package", "Sign=WXPay");
            p.put("noncestr", Store.hex(16));
            p.put("timestamp", String.valueOf(now / 1000));
            p.put("sign", sign(p));
            p.remove("package");
            for (Map.Entry<String, String> e : p.entrySet()) {
                answer.addProperty(e.getKey(), e.getValue());
            }
        }
        answer.addProperty("orderNumber", number);
        return Reply.ok("订单已创建，请完成支付", answer)
                .note("prescription " + id + " (" + money + "元) waits for " + (payType == 1 ? "Alipay" : "WeChat Pay")
                        + ", delivery to " + Store.str(address, "area") + Store.str(address, "detail") + "; unpaid");
    }

    /** The stand-in's own signature over the sorted parameters (as OrderApi signs). */
    private static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=stand-in");
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * appUpgrade/getVersion {type (1 the user app, 2 the doctor app)}: the newest version as
     * AppBean {id, versionCode, versionName, name (the file), url (full), remark (what is new),
     * type, userType}. The app offers it when versionCode is above its own (2200).
     */
    static Reply version(BackendServer.Req req) {
        long type = req.num("type", 1);
        JsonObject newest = null;
        for (JsonObject v : req.store.select("app_versions", v -> Store.num(v, "type", -1) == type)) {
            if (newest == null || Store.num(v, "versionCode", 0) > Store.num(newest, "versionCode", 0)) {
                newest = v;
            }
        }
        if (newest == null) {
            return Reply.fail("暂无版本信息");
        }
        JsonObject o = newest.deepCopy();
        o.addProperty("url", req.baseUrl + Store.str(newest, "url"));
        return Reply.ok(o);
    }

    /** GET download/NAME.apk: the file of a version in app_versions (a placeholder package, not an app). */
    static Reply download(BackendServer.Req req) {
        JsonObject v = req.store.first("app_versions", x -> Store.str(x, "url").equals(req.name));
        if (v == null) {
            return Reply.notFound("no file " + req.name);
        }
        byte[] bytes = ("stand-in package " + Store.str(v, "name") + " " + Store.str(v, "versionName") + "\n")
                .getBytes(StandardCharsets.UTF_8);
        return Reply.file("application/vnd.android.package-archive", bytes);
    }

    /** GET page/help.html: the help page (the user's helpUrl). */
    static Reply helpPage(BackendServer.Req req) {
        return Views.page("帮助中心", "常见问题", Arrays.asList(
                new String[]{"如何添加家庭成员？", "在“我的”-“家庭成员”中点击添加，填写成员的姓名、身份证号、身高和体重。"},
                new String[]{"如何共享家人的健康档案？", "请家人打开“邀请家人”出示二维码，扫码后等待对方在“申请列表”中同意。"},
                new String[]{"购买的服务在哪里查看？", "在“服务”页可以查看正在服务中的服务包和咨询，点击可与医生沟通。"},
                new String[]{"处方药品如何支付？", "在“复诊处方”中选择待支付的处方，填写收货地址后选择支付宝或微信支付。"},
                new String[]{"客服电话", "400-000-0000（工作日 09:00-18:00）"}));
    }

    /**
     * GET fl_up_record/: the prescription page the app opens in its WebView with
     * "#/recipe?orderId=…&memberId=…&drugRecordId=…" after it. The part after "#" never reaches a
     * server, so the page itself reads it and asks fl_up_record/recipe for that prescription; its
     * pay button calls the app's window.android.pay(money, drugRecordId).
     */
    static Reply recipePage(BackendServer.Req req) {
        if (req.name.equals("fl_up_record/recipe")) {
            return recipe(req);
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>复诊电子处方</title></head><body>"
                + "<h1>复诊电子处方</h1><div id=\"recipe\">正在加载处方…</div><button id=\"pay\" style=\"display:none\">去支付</button>"
                + "<script>"
                + "var q={};(location.hash.split('?')[1]||'').split('&').forEach(function(p){var kv=p.split('=');if(kv[0])q[kv[0]]=decodeURIComponent(kv[1]||'');});"
                + "fetch('recipe?drugRecordId='+encodeURIComponent(q.drugRecordId||'')+'&memberId='+encodeURIComponent(q.memberId||''))"
                + ".then(function(r){return r.json();}).then(function(r){var d=document.getElementById('recipe');"
                + "if(r.statusCode!=='200'){d.textContent=r.message;return;}var o=r.object;"
                + "d.innerHTML='';[['就诊人',o.memberName],['医生',o.doctorName],['诊断',o.desp],['药品',o.prescription.split('{{}}').join('，')],['金额',o.price+'元'],['状态',o.stateText]]"
                + ".forEach(function(x){var p=document.createElement('p');p.textContent=x[0]+'：'+x[1];d.appendChild(p);});"
                + "if(o.state===3&&window.android){var b=document.getElementById('pay');b.style.display='block';b.onclick=function(){window.android.pay(o.price,o.id);};}});"
                + "</script></body></html>";
        return Reply.file("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** GET fl_up_record/recipe?drugRecordId=&memberId=: what the prescription page shows of one prescription. */
    private static Reply recipe(BackendServer.Req req) {
        String id = req.str("drugRecordId");
        long memberId = req.num("memberId", -1);
        JsonObject r = req.store.first("drug_records", x -> Store.str(x, "id").equals(id) && Store.num(x, "memberId", -2) == memberId);
        if (r == null) {
            return Reply.fail("处方不存在");
        }
        String[] states = {"", "被驳回", "待审核", "待支付", "已支付，待配送", "已支付，已配送"};
        int state = (int) Store.num(r, "state", 0);
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.str(r, "id"));
        o.addProperty("memberName", Beans.nameOf(req.store.byId("members", memberId)));
        o.addProperty("doctorName", Store.str(Views.doctor(req.store, Store.num(r, "doctorId", 0)), "nickName"));
        o.addProperty("desp", Store.str(r, "desp"));
        o.addProperty("prescription", Store.str(r, "prescription"));
        o.addProperty("price", Store.str(r, "price"));
        o.addProperty("state", state);
        o.addProperty("stateText", state > 0 && state < states.length ? states[state] : "");
        return Reply.ok(o);
    }
}
