package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the back-end stand-in (see BackendServer): the free quick question and the check papers
 * attached to it. A question is kept as a free-consultation order (serviceType 4) in the table
 * "orders", waiting for a doctor; a check paper (name, exam time, content and picture URLs) in
 * "image_reports", with the field names of the app's VideoBean.
 */
final class InquiryApi {

    private InquiryApi() {
    }

    static void register(BackendServer server) {
        server.route("interrogation/newUploadInfo", InquiryApi::quickQuestion);
        server.route("imageReport/saveInfo", InquiryApi::saveCheckPaper);
    }

    /**
     * interrogation/newUploadInfo {userId, token, content, memberId, time}: the question about one
     * of the caller's members, saved as a free consultation (serviceType 4, orderStatus 3, money
     * 0) waiting for a doctor.
     */
    static Reply quickQuestion(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        JsonObject member = OrderApi.member(store, caller, req.num("memberId", 0));
        if (member == null) {
            return Reply.fail(req.num("memberId", 0) == 0 ? "请选择问诊人" : "就诊人不存在");
        }
        String content = req.str("content").trim();
        if (content.isEmpty()) {
            return Reply.fail("请填写病情描述");
        }
        if (content.length() > 500) {
            return Reply.fail("病情描述不能超过500字");
        }
        JsonObject order = new JsonObject();
        OrderApi.base(order, caller, member, System.currentTimeMillis());
        order.addProperty("serviceType", 4);
        order.addProperty("orderType", 4);
        order.addProperty("payType", 0);
        order.addProperty("payStatus", 1);
        order.addProperty("orderStatus", 3);
        order.addProperty("count", 1);
        order.addProperty("effectiveCount", 1);
        order.addProperty("money", OrderApi.money(0));
        order.addProperty("tradeName", "极速问诊");
        order.addProperty("diseaseDesc", content);
        if (req.has("time")) {
            order.addProperty("addtion", req.str("time"));
        }
        OrderApi.save(store, order);
        return Reply.ok("提交成功", order.deepCopy());
    }

    /**
     * imageReport/saveInfo {userId, token, memberId, id?, name, reportContent, examTime,
     * examImage1 (picture URLs joined by ",")}: adds a check paper to one of the caller's members,
     * or with id changes that one. Answers it as VideoBean {id, name, examTime, urls,
     * reportContent, createTime, lastUpdateTime}.
     */
    static Reply saveCheckPaper(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        long memberId = req.num("memberId", 0);
        if (OrderApi.member(store, caller, memberId) == null) {
            return Reply.fail("就诊人不存在");
        }
        String name = req.str("name").trim();
        if (name.isEmpty()) {
            return Reply.fail("请选择资料名称");
        }
        if (req.str("examTime").trim().isEmpty()) {
            return Reply.fail("请选择检查时间");
        }
        JsonArray urls = new JsonArray();
        for (String url : req.str("examImage1").split(",")) {
            if (!url.trim().isEmpty()) {
                urls.add(url.trim());
            }
        }
        if (urls.size() == 0) {
            return Reply.fail("请选择图片");
        }
        long now = System.currentTimeMillis();
        JsonObject report;
        if (req.num("id", 0) != 0) {
            report = store.first("image_reports", r -> Store.num(r, "id", -1) == req.num("id", 0)
                    && Store.num(r, "memberId", -1) == memberId);
            if (report == null) {
                return Reply.fail("资料不存在");
            }
        } else {
            report = new JsonObject();
            report.addProperty("memberId", memberId);
            report.addProperty("userId", Store.num(caller, "id", 0));
            report.addProperty("createTime", now);
            store.insert("image_reports", report);
        }
        report.addProperty("name", name);
        report.addProperty("examTime", req.str("examTime").trim());
        report.addProperty("reportContent", req.str("reportContent"));
        report.add("urls", urls);
        report.addProperty("lastUpdateTime", now);
        return Reply.ok("保存成功", report.deepCopy());
    }
}
