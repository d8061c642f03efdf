package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the back-end stand-in (see BackendServer): my services and orders, chat and calls with a
 * doctor. The caller's orders by type and state and one order's detail (as FollowUpBean, see
 * Views.order), the current order with a doctor, changing the member an order consults for, who
 * a RongCloud id is, the masked phone number and the SMS that reach a doctor, the doctor's
 * service hours for calls, and the customer service agents (data/service_agents.json).
 * <p>
 * Service hours are the doctor's workTime for voice or video ("周一至周五 09:00-17:00",
 * "每天 08:00-20:00"; empty: any time), in China time by the server's clock (Views.now, which a
 * test can fix with backend.now).
 */
final class ServiceApi {
    /** Masked numbers are handed out from this range. */
    static final String MASKED_PREFIX = "170";
    static final int MAX_SERVED_MEMBERS = 8;

    private static final Pattern HOURS = Pattern.compile("(\\d{1,2}):(\\d{2})\\s*[-~至]\\s*(\\d{1,2}):(\\d{2})");
    private static final String WEEKDAYS = "一二三四五六日";

    private ServiceApi() {
    }

    static void register(BackendServer server) {
        server.route("orderInfo/getPageAPP", ServiceApi::orders);
        server.route("orderInfo/getOrderDetail", ServiceApi::orderDetail);
        server.route("user/getLastOrderRecords", ServiceApi::lastOrder);
        server.route("orderInfo/setOrderCurrentMember", ServiceApi::setOrderMember);
        server.route("chat/getUserFromRY", ServiceApi::userFromRy);
        server.route("user/bindNumber", ServiceApi::bindNumber);
        server.route("doctor/sendSMS", ServiceApi::smsDoctor);
        server.route("doctor/isDoctorServiceTime", ServiceApi::serviceTime);
        server.route("customerService/getServerList", ServiceApi::agents);
    }

    /**
     * orderInfo/getPageAPP {userId, token, ry_id, pageSize, pageIndex, orderStatus?, serviceType?,
     * serviceTypes? ("1,3,9"), remark?}: the caller's orders, newest first, of that service type
     * (13 package, 1 text, 9 voice, 3 video, 4 free question) or types, in that state when
     * orderStatus is sent (1 unpaid, 3 in service, 8 finished), one page, as FollowUpBean.
     */
    static Reply orders(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        Set<Long> types = new HashSet<>();
        for (String t : (req.str("serviceTypes") + "," + req.str("serviceType")).split(",")) {
            if (!t.trim().isEmpty()) {
                try {
                    types.add((long) Double.parseDouble(t.trim()));
                } catch (NumberFormatException e) {
                    return Reply.fail("服务类型不正确");
                }
            }
        }
        boolean byStatus = req.has("orderStatus") && req.num("orderStatus", -1) >= 0;
        long status = req.num("orderStatus", -1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : Views.ordersOf(store, caller)) {
            if ((types.isEmpty() || types.contains(Store.num(o, "serviceType", -1)))
                    && (!byStatus || Store.num(o, "orderStatus", -1) == status)) {
                rows.add(o);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : Store.page(rows, req)) {
            out.add(Views.order(store, o));
        }
        return Reply.list(out);
    }

    /** orderInfo/getOrderDetail {userId, token, id}: one of the caller's orders as FollowUpBean. */
    static Reply orderDetail(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        JsonObject order = Views.orderOf(store, caller, req.str("id"));
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        return Reply.ok(Views.order(store, order));
    }

    /**
     * user/getLastOrderRecords {userId, token, ryAppId (the doctor's RongCloud id), language}: the
     * caller's newest order in service with that doctor, as FollowUpBean (the chat shows its
     * remark as the current order).
     */
    static Reply lastOrder(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        JsonObject doctor = Views.doctorByRy(store, req.str("ryAppId"));
        if (doctor == null) {
            return Reply.fail("医生信息不存在");
        }
        long doctorId = Store.num(doctor, "id", 0);
        for (JsonObject o : Views.ordersOf(store, caller)) {
            if (Store.num(o, "orderStatus", 0) == Views.IN_SERVICE && Views.involves(o, doctorId)) {
                return Reply.ok(Views.order(store, o));
            }
        }
        return Reply.fail("您与" + Store.str(doctor, "nickName") + "医生暂无进行中的订单");
    }

    /**
     * orderInfo/setOrderCurrentMember {userId, token, id (order), memberId, language}: the order in
     * service now consults for another of the caller's members (up to 8 served members per
     * order); answers the member as MemberBean.
     */
    static Reply setOrderMember(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        JsonObject order = Views.orderOf(store, caller, req.str("id"));
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        if (Store.num(order, "orderStatus", 0) != Views.IN_SERVICE) {
            return Reply.fail("订单不在服务期内，无法修改咨询对象");
        }
        long memberId = req.num("memberId", 0);
        JsonObject member = store.memberOf(caller, memberId);
        if (member == null) {
            return Reply.fail("就诊人不存在");
        }
        JsonArray served = order.has("serviceMembers") && order.get("serviceMembers").isJsonArray()
                ? order.getAsJsonArray("serviceMembers") : new JsonArray();
        boolean known = false;
        for (JsonElement e : served) {
            if (e.isJsonObject() && Store.num(e.getAsJsonObject(), "id", -1) == memberId) {
                known = true;
            }
        }
        if (!known) {
            if (served.size() >= MAX_SERVED_MEMBERS) {
                return Reply.fail("该服务最多为" + MAX_SERVED_MEMBERS + "位成员提供咨询");
            }
            served.add(Views.member(member));
        }
        order.add("serviceMembers", served);
        order.addProperty("memberId", memberId);
        order.add("member", Views.member(member));
        order.addProperty("lastUpdateTime", Views.now());
        return Reply.ok("咨询对象已修改", Views.member(member));
    }

    /**
     * chat/getUserFromRY {loginName (a RongCloud id)}: who that is, for the chat title and the
     * portraits: a doctor, a user or a customer service agent, as {userId, ryUserId, userName,
     * userPortrait, userType (2 doctor, 3 user, 4 agent)}.
     */
    static Reply userFromRy(BackendServer.Req req) {
        Store store = req.store;
        String ry = req.str("loginName").trim();
        if (ry.isEmpty()) {
            return Reply.fail("用户不存在");
        }
        JsonObject o = new JsonObject();
        JsonObject d = Views.doctorByRy(store, ry);
        JsonObject agent = store.first("service_agents", a -> Store.str(a, "ryUserId").equals(ry));
        JsonObject user = store.first("users", u -> ry.equals(Store.str(u, "ryUserId").isEmpty()
                ? "user_" + Store.num(u, "id", 0) : Store.str(u, "ryUserId")));
        JsonObject who;
        int type;
        if (d != null) {
            who = d;
            type = 2;
        } else if (agent != null) {
            who = agent;
            type = 4;
        } else if (user != null) {
            who = user;
            type = 3;
        } else {
            return Reply.fail("用户不存在");
        }
        o.addProperty("userId", Store.num(who, "id", 0));
        o.addProperty("ryUserId", ry);
        o.addProperty("userName", Store.str(who, "nickName"));
        o.addProperty("userPortrait", Store.str(who, "headImageUrl"));
        o.addProperty("userType", type);
        return Reply.ok(o);
    }

    /** The doctor (by RongCloud id) and the caller's order in service with that doctor; an error message otherwise. */
    private static String withDoctor(Store store, JsonObject caller, String ry, JsonObject[] found) {
        JsonObject doctor = Views.doctorByRy(store, ry);
        if (doctor == null) {
            return "医生信息不存在";
        }
        found[0] = doctor;
        long doctorId = Store.num(doctor, "id", 0);
        for (JsonObject o : Views.ordersOf(store, caller)) {
            if (Store.num(o, "orderStatus", 0) == Views.IN_SERVICE && Views.involves(o, doctorId)) {
                found[1] = o;
                return null;
            }
        }
        return "您与该医生暂无进行中的服务";
    }

    /**
     * user/bindNumber {userId, token, ryUserId, remark 2}: a masked number that connects the
     * caller's phone with the doctor's while they have an order in service; the number is in
     * remark (the app dials it), and {virtualNumber, doctorName} in object.
     */
    static Reply bindNumber(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        JsonObject[] found = new JsonObject[2];
        String error = withDoctor(store, caller, req.str("ryUserId"), found);
        if (error != null) {
            return Reply.fail(error);
        }
        JsonObject doctor = found[0];
        long userId = Store.num(caller, "id", 0);
        long doctorId = Store.num(doctor, "id", 0);
        String number = MASKED_PREFIX + String.format("%08d", Math.abs((userId * 7919 + doctorId * 104729) % 100_000_000L));
        JsonObject o = new JsonObject();
        o.addProperty("virtualNumber", number);
        o.addProperty("doctorName", Store.str(doctor, "nickName"));
        String userPhone = AccountApi.phoneOf(Store.str(caller, "loginName"));
        String doctorPhone = AccountApi.phoneOf(Store.str(doctor, "loginName"));
        return Reply.ok("绑定成功", o).remark(number)
                .note("masked number " + number + " connects " + userPhone + " with doctor " + doctorPhone);
    }

    /**
     * doctor/sendSMS {userId, token, ryUserId, mesCode 2, orderId}: an SMS to the doctor that the
     * caller is waiting in the chat of that order (printed as the SMS the doctor reads).
     */
    static Reply smsDoctor(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        JsonObject doctor = Views.doctorByRy(store, req.str("ryUserId"));
        if (doctor == null) {
            return Reply.fail("医生信息不存在");
        }
        JsonObject order = Views.orderOf(store, caller, req.str("orderId"));
        if (order == null || !Views.involves(order, Store.num(doctor, "id", 0))) {
            return Reply.fail("订单不存在");
        }
        if (Store.num(order, "orderStatus", 0) != Views.IN_SERVICE) {
            return Reply.fail("订单不在服务期内");
        }
        String phone = AccountApi.phoneOf(Store.str(doctor, "loginName"));
        JsonObject member = store.byId("members", Store.num(order, "memberId", 0));
        String text = Store.str(doctor, "nickName") + "医生您好，" + (member == null ? "您的患者" : "患者" + Store.str(member, "name"))
                + "（订单" + Store.str(order, "orderNumber") + "）正在等待您的回复，请及时登录App处理。";
        return Reply.ok("发送成功", null).note("SMS to " + phone + ": " + text);
    }

    /**
     * doctor/isDoctorServiceTime {userId, token, serviceType (9 voice, 3 video, 1 text), ryUserId}:
     * success when now is within the doctor's service hours for that consultation, otherwise an
     * error with the hours.
     */
    static Reply serviceTime(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        JsonObject doctor = Views.doctorByRy(store, req.str("ryUserId"));
        if (doctor == null) {
            return Reply.fail("医生信息不存在");
        }
        int kind = Beans.consultKind(req.num("serviceType", 0));
        if (kind < 0) {
            return Reply.fail("服务类型不正确");
        }
        JsonObject consult = Beans.consult(store, doctor, kind);
        String hours = Store.str(consult, "workTime").trim();
        if (!inHours(hours, Views.now())) {
            return Reply.fail("当前不在" + Store.str(doctor, "nickName") + "医生的服务时间（" + hours + "），请在服务时间内再试");
        }
        JsonObject o = new JsonObject();
        o.addProperty("workTime", hours);
        o.addProperty("serviceType", req.num("serviceType", 0));
        return Reply.ok("医生在服务时间内", o);
    }

    /** Is the moment within "周一至周五 09:00-17:00" (days: 周X至周Y, 周X、周Y, 每天; hours optional)? Empty: always. */
    static boolean inHours(String hours, long ms) {
        if (hours.isEmpty()) {
            return true;
        }
        Calendar c = Calendar.getInstance(Views.CHINA);
        c.setTimeInMillis(ms);
        int today = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday 0 … Sunday 6
        int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        boolean[] days = new boolean[7];
        Matcher range = Pattern.compile("周([一二三四五六日天])\\s*[至到-]\\s*周([一二三四五六日天])").matcher(hours);
        if (hours.contains("每天") || hours.contains("每日")) {
            Arrays.fill(days, true);
        } else if (range.find()) {
            int from = WEEKDAYS.indexOf(range.group(1).replace("天", "日"));
            int to = WEEKDAYS.indexOf(range.group(2).replace("天", "日"));
            for (int i = from; ; i = (i + 1) % 7) {
                days[i] = true;
                if (i == to) {
                    break;
                }
            }
        } else {
            Matcher single = Pattern.compile("周([一二三四五六日天])").matcher(hours);
            boolean any = false;
            while (single.find()) {
                days[WEEKDAYS.indexOf(single.group(1).replace("天", "日"))] = true;
                any = true;
            }
            if (!any) {
                Arrays.fill(days, true);
            }
        }
        if (!days[today]) {
            return false;
        }
        Matcher h = HOURS.matcher(hours);
        if (!h.find()) {
            return true;
        }
        int from = Integer.parseInt(h.group(1)) * 60 + Integer.parseInt(h.group(2));
        int to = Integer.parseInt(h.group(3)) * 60 + Integer.parseInt(h.group(4));
        return minute >= from && minute < to;
    }

    /**
     * customerService/getServerList {}: the customer service agents online now, as UserInfoBean
     * {id, nickName, headImageUrl, ryUserId, userType 4}; the mine tab chats with the first.
     */
    static Reply agents(BackendServer.Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : Store.sortedBy(req.store.select("service_agents", a -> Store.num(a, "isOnline", 0) == 1), "id")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(a, "id", 0));
            o.addProperty("nickName", Store.str(a, "nickName"));
            o.addProperty("headImageUrl", Store.str(a, "headImageUrl"));
            o.addProperty("ryUserId", Store.str(a, "ryUserId"));
            o.addProperty("userType", Store.num(a, "userType", 4));
            out.add(o);
        }
        return Reply.list(out);
    }
}
