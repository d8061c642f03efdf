package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the back-end stand-in (see BackendServer): orders and payments. A follow-up package
 * (serviceType 13) bought from a studio with its team, or a single consultation (serviceType 1
 * text, 9 voice, 3 video) bought from a doctor, for one of the caller's members. Orders are kept in
 * the table "orders" with the field names of the app's FollowUpBean.
 * <p>
 * Alipay and WeChat are billing services: the stand-in creates the order (orderStatus 1, payStatus
 * 0: unpaid) and answers what the app needs to start the payment (Alipay: {orderInfo}; WeChat: the
 * WeiXinBean fields). No payment is ever confirmed here, so such orders stay unpaid. A free
 * package or consultation (price 0) is saved as in service (orderStatus 3, payStatus 1); an
 * offline payment voucher is saved in service but awaiting review (orderType 3, checkStatus 0).
 */
final class OrderApi {
    /** WeChat's side as the stand-in plays it: a made-up merchant. */
    static final String WX_APP_ID = "wx00standin0001";
    static final String WX_PARTNER_ID = "1900000109";
    static final String ALIPAY_APP_ID = "2021000000000001";

    private OrderApi() {
    }

    static void register(BackendServer server) {
        server.route("orderInfo/saveForVideoFollow", OrderApi::packageByAlipay);
        server.route("pay/saveForwxOfVideoFollow", OrderApi::packageByWeixin);
        server.route("orderInfo/saveForZeroOfVideoFollow", OrderApi::packageOffline);
        server.route("orderInfo/uploadInfo", OrderApi::consultByAlipay);
        server.route("pay/saveForwx", OrderApi::consultByWeixin);
        server.route("orderInfo/payFreeForZero", OrderApi::consultFree);
    }

    // ---- follow-up packages ----

    /**
     * orderInfo/saveForVideoFollow {userId, token, servpItemId, studioId, memberId, count, money,
     * orderType 1, orderInfo "price x count", serviceType 13, payType 1, hospital_id, studio_name,
     * department_name, disease_name, addtion, inviteCode?, jsonData (text: [{doctorId, count,
     * per_price, addtion}])}: an unpaid package order paid by Alipay; answers {orderInfo (the
     * Alipay order string), orderNumber}.
     */
    static Reply packageByAlipay(BackendServer.Req req) {
        return packageOnline(req, 1);
    }

    /** pay/saveForwxOfVideoFollow {the same, payType 2}: the same paid by WeChat; answers the WeiXinBean fields. */
    static Reply packageByWeixin(BackendServer.Req req) {
        return packageOnline(req, 2);
    }

    private static Reply packageOnline(BackendServer.Req req, int payType) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        if (req.num("payType", payType) != payType) {
            return Reply.fail("支付方式不正确");
        }
        JsonObject order = new JsonObject();
        String error = packageOrder(req, caller, order);
        if (error != null) {
            return Reply.fail(error);
        }
        if (Double.parseDouble(Store.str(order, "money")) <= 0) {
            return Reply.fail("0元服务包无需在线支付，请选择线下支付提交");
        }
        order.addProperty("orderType", 1);
        order.addProperty("payType", payType);
        order.addProperty("orderStatus", 1);
        order.addProperty("payStatus", 0);
        order.addProperty("checkStatus", 0);
        return startPayment(req, order, payType);
    }

    /**
     * orderInfo/saveForZeroOfVideoFollow {the package fields, payType 5 with voucher_url (the
     * uploaded picture of an offline payment) | payType 6 for a free package}: payType 5 is saved
     * as awaiting review (orderType 3, checkStatus 0), payType 6 as signed (orderType 6).
     */
    static Reply packageOffline(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        JsonObject order = new JsonObject();
        String error = packageOrder(req, caller, order);
        if (error != null) {
            return Reply.fail(error);
        }
        boolean free = Double.parseDouble(Store.str(order, "money")) <= 0;
        long payType = req.num("payType", free ? 6 : 5);
        if (free != (payType == 6) || (payType != 5 && payType != 6)) {
            return Reply.fail("订单金额有误，请重新下单");
        }
        String voucher = req.str("voucher_url").trim();
        if (!free && voucher.isEmpty()) {
            return Reply.fail("请上传付款凭证");
        }
        order.addProperty("payType", payType);
        order.addProperty("orderType", free ? 6 : 3);
        order.addProperty("orderStatus", 3);
        order.addProperty("payStatus", free ? 1 : 0);
        order.addProperty("checkStatus", free ? 1 : 0);
        if (!free) {
            order.addProperty("voucher_url", voucher);
        }
        save(store, order);
        return Reply.ok(free ? "签约成功" : "提交成功，请等待审核", order.deepCopy());
    }

    /**
     * Checks a package order's fields and fills the order; null when they are right, otherwise
     * the message to show.
     */
    private static String packageOrder(BackendServer.Req req, JsonObject caller, JsonObject order) {
        Store store = req.store;
        JsonObject member = member(store, caller, req.num("memberId", 0));
        if (member == null) {
            return req.num("memberId", 0) == 0 ? "请选择问诊人" : "就诊人不存在";
        }
        JsonObject pkg = store.byId("service_packages", req.num("servpItemId", 0));
        JsonObject studio = Beans.studioRow(store, req.num("studioId", 0));
        if (pkg == null || studio == null || Store.num(pkg, "isOpen", 0) != 1
                || Store.num(pkg, "studioId", -1) != Store.num(studio, "id", 0)) {
            return "服务包不存在或已下架";
        }
        long count = req.num("count", 0);
        if (count < 1) {
            return "购买数量不正确";
        }
        double price = decimal(pkg, "base_price");
        double money = count * price;
        if (!sameMoney(req.str("money"), money)) {
            return "订单金额有误，请重新下单";
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : Beans.array(req, "jsonData")) {
            JsonObject send = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            long doctorId = Store.num(send, "doctorId", 0);
            JsonObject d = Beans.doctorRow(store, doctorId);
            if (d == null || !Store.contains(studio, "doctorIds", String.valueOf(doctorId))) {
                return "服务团队有误，请重新选择";
            }
            long servCount = Math.max(1, Store.num(send, "count", 1));
            JsonObject item = orderItem(store, d, servCount, perPrice(send));
            if (send.has("addtion")) {
                item.add("addtion", send.get("addtion"));
            }
            items.add(item);
        }
        if (items.size() == 0) {
            return "请选择服务团队";
        }
        long now = System.currentTimeMillis();
        base(order, caller, member, now);
        order.addProperty("serviceType", 13);
        order.addProperty("count", count);
        order.addProperty("effectiveCount", count);
        order.addProperty("money", money(money));
        order.addProperty("orderInfo", req.str("orderInfo"));
        order.addProperty("studioId", String.valueOf(Store.num(studio, "id", 0)));
        order.addProperty("studioName", Store.str(studio, "name"));
        order.addProperty("diseaseId", String.valueOf(Store.num(pkg, "diseaseId", 0)));
        order.addProperty("tradeName", Store.str(pkg, "name"));
        order.addProperty("effective_day", Store.num(pkg, "effective_day", 0) * count);
        order.addProperty("totalDay", Store.num(pkg, "effective_day", 0) * count);
        order.add("wdStudioDto", Beans.studio(store, studio));
        JsonObject h = Beans.hospitalRow(store, Store.num(studio, "hospitalId", 0));
        order.add("hospitalDto", h == null ? new JsonObject() : Beans.hospital(h));
        order.add("servpItemDto", Beans.servicePackage(store, pkg));
        order.add("orderItems", items);
        order.addProperty("diseaseDesc", Store.str(member, "diseaseDesc"));
        if (!req.str("addtion").isEmpty()) {
            order.addProperty("addtion", req.str("addtion"));
        }
        if (!req.str("inviteCode").isEmpty()) {
            order.addProperty("inviteCode", req.str("inviteCode"));
        }
        return null;
    }

    // ---- single consultations ----

    /**
     * orderInfo/uploadInfo {userId, token, doctorId, memberId, jsonData (text: [{money (the
     * total), count, orderType, diseaseDesc, orderInfo, serviceType 1|9|3, time}])}: an unpaid
     * consultation order paid by Alipay; answers {orderInfo, orderNumber}.
     */
    static Reply consultByAlipay(BackendServer.Req req) {
        return consultOnline(req, 1);
    }

    /**
     * pay/saveForwx {userId, token, doctorId, memberId, diseaseDesc, jsonData (text: [{money,
     * count, orderType, orderInfo, serviceType, payType 2, time}])}: the same paid by WeChat;
     * answers the WeiXinBean fields.
     */
    static Reply consultByWeixin(BackendServer.Req req) {
        return consultOnline(req, 2);
    }

    private static Reply consultOnline(BackendServer.Req req, int payType) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        JsonArray data = Beans.array(req, "jsonData");
        if (data.size() == 0 || !data.get(0).isJsonObject()) {
            return Reply.fail("订单信息不完整");
        }
        JsonObject item = data.get(0).getAsJsonObject();
        long count = Store.num(item, "count", 0);
        String desc = item.has("diseaseDesc") ? Store.str(item, "diseaseDesc") : req.str("diseaseDesc");
        JsonObject order = new JsonObject();
        String error = consultOrder(req, caller, order, Store.num(item, "serviceType", 0), count, desc);
        if (error != null) {
            return Reply.fail(error);
        }
        double price = Double.parseDouble(Store.str(order, "money")) / count;
        if (price <= 0) {
            return Reply.fail("该服务免费，无需支付");
        }
        if (!sameMoney(Store.str(item, "money"), price * count)) {
            return Reply.fail("订单金额有误，请重新下单");
        }
        order.addProperty("orderInfo", Store.str(item, "orderInfo"));
        order.addProperty("orderType", 1);
        order.addProperty("payType", payType);
        order.addProperty("orderStatus", 1);
        order.addProperty("payStatus", 0);
        return startPayment(req, order, payType);
    }

    /**
     * orderInfo/payFreeForZero {userId, token, doctorId, serviceType 1|9|3, count, diseaseDesc,
     * memberId}: a free consultation (price 0), saved in service.
     */
    static Reply consultFree(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        JsonObject order = new JsonObject();
        long count = req.num("count", 0);
        String error = consultOrder(req, caller, order, req.num("serviceType", 0), count, req.str("diseaseDesc"));
        if (error != null) {
            return Reply.fail(error);
        }
        if (Double.parseDouble(Store.str(order, "money")) > 0) {
            return Reply.fail("该服务需要付费，请选择支付方式");
        }
        order.addProperty("orderInfo", "0x" + count);
        order.addProperty("orderType", 6);
        order.addProperty("payType", 6);
        order.addProperty("orderStatus", 3);
        order.addProperty("payStatus", 1);
        save(store, order);
        return Reply.ok("预约成功", order.deepCopy());
    }

    private static String consultOrder(BackendServer.Req req, JsonObject caller, JsonObject order, long serviceType, long count, String desc) {
        Store store = req.store;
        JsonObject member = member(store, caller, req.num("memberId", 0));
        if (member == null) {
            return req.num("memberId", 0) == 0 ? "请选择问诊人" : "就诊人不存在";
        }
        JsonObject doctor = Beans.doctorRow(store, req.num("doctorId", 0));
        if (doctor == null) {
            return "医生信息不存在";
        }
        int kind = Beans.consultKind(serviceType);
        JsonObject service = kind < 0 ? null : Beans.consult(store, doctor, kind);
        if (service == null || Store.num(service, "isOpen", 0) != 1) {
            return "医生未开通该服务";
        }
        if (count < 1) {
            return "购买数量不正确";
        }
        if (desc == null || desc.trim().isEmpty()) {
            return "请填写病情描述";
        }
        double price = Beans.priceOf(service);
        long now = System.currentTimeMillis();
        base(order, caller, member, now);
        order.addProperty("serviceType", serviceType);
        order.addProperty("count", count);
        order.addProperty("effectiveCount", count);
        order.addProperty("money", money(price * count));
        order.addProperty("tradeName", Beans.CONSULT_NAMES[kind]);
        order.addProperty("diseaseDesc", desc.trim());
        order.addProperty("doctorId", Store.num(doctor, "id", 0));
        order.add("doctorDto", Beans.doctor(store, doctor, null));
        order.add("servpItemDto", service);
        JsonArray items = new JsonArray();
        items.add(orderItem(store, doctor, count, price));
        order.add("orderItems", items);
        return null;
    }

    // ---- shared ----

    /** The member, when it is one of the caller's (kept or shared, see Store.memberOf). */
    static JsonObject member(Store store, JsonObject caller, long memberId) {
        return store.memberOf(caller, memberId);
    }

    /** The fields every order has: who ordered for whom, and when. */
    static void base(JsonObject order, JsonObject caller, JsonObject member, long now) {
        order.addProperty("userId", Store.num(caller, "id", 0));
        order.addProperty("memberId", Store.num(member, "id", 0));
        JsonObject m = member.deepCopy();
        m.remove("ownerId");
        order.add("member", m);
        JsonArray members = new JsonArray();
        members.add(m.deepCopy());
        order.add("serviceMembers", members);
        order.addProperty("createTime", now);
        order.addProperty("lastUpdateTime", now);
        order.addProperty("time", String.valueOf(now));
        order.addProperty("formatTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(now)));
        order.addProperty("isUse", 1);
    }

    /** Saves the order with its id and order number. */
    static JsonObject save(Store store, JsonObject order) {
        store.insert("orders", order);
        long id = Store.num(order, "id", 0);
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(Store.num(order, "createTime", 0)));
        order.addProperty("orderNumber", "HA" + stamp + String.format("%04d", id % 10000));
        return order;
    }

    /** Saves the unpaid order and answers what the app needs to start Alipay (1) or WeChat (2). */
    private static Reply startPayment(BackendServer.Req req, JsonObject order, int payType) {
        Store store = req.store;
        save(store, order);
        String number = Store.str(order, "orderNumber");
        JsonObject answer = new JsonObject();
        if (payType == 1) {
            order.addProperty("payChannel", "alipay");
            answer.addProperty("orderInfo", alipayOrderInfo(number, Store.str(order, "money"), Store.str(order, "tradeName"), req.baseUrl));
        } else {
            String prepayId = "wx" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + Store.hex(8);
            order.addProperty("payChannel", "weixin");
            order.addProperty("prepayId", prepayId);
            Map<String, String> p = new TreeMap<>();
            p.put("appid", WX_APP_ID);
            p.put("partnerid", WX_PARTNER_ID);
            p.put("prepayid", prepayId);
            p.put("package", "Sign=WXPay");
            p.put("noncestr", Store.hex(16));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.put("sign", sign(p));
            p.remove("package");
            for (Map.Entry<String, String> e : p.entrySet()) {
                answer.addProperty(e.getKey(), e.getValue());
            }
        }
        answer.addProperty("orderNumber", number);
        return Reply.ok("订单已创建，请完成支付", answer)
                .note("order " + number + " (" + Store.str(order, "tradeName") + ", " + Store.str(order, "money")
                        + "元) waits for " + (payType == 1 ? "Alipay" : "WeChat Pay") + "; unpaid");
    }

    /** The order string Alipay's SDK takes (app_id, biz_content, …, sign), as its server would sign it. */
    static String alipayOrderInfo(String number, String amount, String subject, String baseUrl) {
        JsonObject biz = new JsonObject();
        biz.addProperty("timeout_express", "30m");
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        biz.addProperty("total_amount", amount);
        biz.addProperty("subject", subject);
        biz.addProperty("out_trade_no", number);
        Map<String, String> p = new TreeMap<>();
        p.put("app_id", ALIPAY_APP_ID);
        p.put("biz_content", Reply.GSON.toJson(biz));
        p.put("charset", "utf-8");
        p.put("method", "alipay.trade.app.pay");
        p.put("notify_url", baseUrl + "cat/pay/alipayNotify");
        p.put("sign_type", "RSA2");
        p.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        p.put("version", "1.0");
        p.put("sign", sign(p));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return sb.toString();
    }

    /** A signature over the sorted parameters with the stand-in's own key (no real merchant key). */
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

    private static JsonObject orderItem(Store store, JsonObject doctor, long count, double perPrice) {
        JsonObject h = Beans.hospitalRow(store, Store.num(doctor, "hospitalId", 0));
        JsonObject dep = Beans.departmentRow(store, Store.num(doctor, "departmentId", 0));
        long now = System.currentTimeMillis();
        JsonObject item = new JsonObject();
        item.addProperty("id", Store.num(doctor, "id", 0));
        item.addProperty("doctor_name", Store.str(doctor, "nickName"));
        item.addProperty("doctor_img", Store.str(doctor, "headImageUrl"));
        item.addProperty("doctor_title", Store.str(doctor, "positionName"));
        item.addProperty("hospital_name", Beans.nameOf(h));
        item.addProperty("department_name", Beans.nameOf(dep));
        item.addProperty("ryUserId", Store.str(doctor, "ryUserId"));
        item.addProperty("count", count);
        item.addProperty("serv_count", count);
        item.addProperty("remainingCount", count);
        item.addProperty("per_price", perPrice);
        item.addProperty("createTime", now);
        item.addProperty("lastUpdateTime", now);
        item.add("doctorDto", Beans.doctor(store, doctor, null));
        return item;
    }

    private static double perPrice(JsonObject send) {
        try {
            return Double.parseDouble(Store.str(send, "per_price"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number field with its decimals (Store.num keeps only the whole part); 0 when not a number. */
    private static double decimal(JsonObject row, String field) {
        try {
            return Double.parseDouble(Store.str(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Is the amount the app sent (e.g. "365.0", "30.00") the expected one? */
    private static boolean sameMoney(String sent, double expected) {
        try {
            return Math.abs(Double.parseDouble(sent.trim()) - expected) < 0.005;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}
