package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the back-end stand-in (see BackendServer): a member's health records. Check papers
 * (table "image_reports", saved by InquiryApi) listed and deleted, the self-test paper
 * (data/self_tests.json, questions of one paper by paperId) with the member's answers (table
 * "self_test_answers"), the follow-up forms doctors filled in (data/followup_forms.json, each a
 * page under "form/"), the checks doctors advised (data/check_items.json) and the consultation
 * records (data/consult_records.json). Every call names one of the caller's members.
 */
final class RecordsApi {
    static final int MAX_TEXT_ANSWER = 200;

    private RecordsApi() {
    }

    static void register(BackendServer server) {
        server.route("imageReport/getPageAPP", RecordsApi::checkPapers);
        server.route("imageReport/delAPP", RecordsApi::deleteCheckPaper);
        server.route("paper/getSelfTestPageApp", RecordsApi::selfTest);
        server.route("paperAnswer/saveSelfTest", RecordsApi::saveSelfTest);
        server.route("doctor/getQuestionsAnswers", RecordsApi::followUpForms);
        server.route("form/", RecordsApi::followUpFormPage);
        server.route("member/getMemberCheckIteml", RecordsApi::checks);
        server.route("orderUseRecord/getInterrogationRecord", RecordsApi::consultations);
    }

    /** The caller's member named by memberId, or the reply to give instead (in member[0] / the return). */
    private static Reply member(BackendServer.Req req, JsonObject[] member) {
        JsonObject caller = req.store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        member[0] = req.store.memberOf(caller, req.num("memberId", 0));
        if (member[0] == null) {
            return Reply.fail("就诊人不存在");
        }
        return null;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject r) -> -Store.num(r, "createTime", 0))
                .thenComparingLong(r -> -Store.num(r, "id", 0)));
        return rows;
    }

    /**
     * imageReport/getPageAPP {userId, token, memberId, pageSize, pageIndex}: the member's check
     * papers, newest first, as VideoBean {id, name, examTime, urls, reportContent, createTime,
     * lastUpdateTime}.
     */
    static Reply checkPapers(BackendServer.Req req) {
        JsonObject[] m = new JsonObject[1];
        Reply error = member(req, m);
        if (error != null) {
            return error;
        }
        long memberId = Store.num(m[0], "id", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : Store.page(newestFirst(req.store.select("image_reports", r -> Store.num(r, "memberId", -1) == memberId)), req)) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "name", "examTime", "urls", "reportContent", "createTime", "lastUpdateTime"}) {
                if (r.has(f)) {
                    o.add(f, r.get(f).deepCopy());
                }
            }
            out.add(o);
        }
        return Reply.list(out);
    }

    /** imageReport/delAPP {userId, token, id}: deletes a check paper of one of the caller's members. */
    static Reply deleteCheckPaper(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        JsonObject r = store.byId("image_reports", req.num("id", 0));
        if (r == null || store.memberOf(caller, Store.num(r, "memberId", 0)) == null) {
            return Reply.fail("资料不存在");
        }
        store.table("image_reports").remove(r);
        return Reply.ok("删除成功", null);
    }

    /**
     * paper/getSelfTestPageApp {userId, token, memberId, targerId (the paper), pageSize,
     * pageIndex}: the paper's questions by sorNum as HealthSelfTestBean {id, sorNum, title, type
     * (1 one choice, 2 several, 3 text), answerList ({"template":"value"} per choice), answer (the
     * member's last answer: choices 1-based and joined by ",", or the text)}.
     */
    static Reply selfTest(BackendServer.Req req) {
        JsonObject[] m = new JsonObject[1];
        Reply error = member(req, m);
        if (error != null) {
            return error;
        }
        Store store = req.store;
        long paper = req.num("targerId", 0);
        long memberId = Store.num(m[0], "id", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : Store.page(Store.sortedBy(store.select("self_tests", q -> Store.num(q, "paperId", -1) == paper), "sorNum"), req)) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "sorNum", "title", "type", "answerList"}) {
                o.add(f, q.get(f).deepCopy());
            }
            long questionId = Store.num(q, "id", 0);
            JsonObject a = store.first("self_test_answers", x -> Store.num(x, "memberId", -1) == memberId
                    && Store.num(x, "questionId", -1) == questionId);
            if (a != null) {
                o.addProperty("answer", Store.str(a, "answer"));
            }
            out.add(o);
        }
        return Reply.list(out);
    }

    /**
     * paperAnswer/saveSelfTest {userId, token, memberId, jsonData (text: [{id, answer}])}: keeps
     * the member's answers, replacing earlier ones; a question left blank keeps no answer (the
     * app lets a person skip questions), but a paper with no answer at all is refused. Answers
     * {answered, total}.
     */
    static Reply saveSelfTest(BackendServer.Req req) {
        JsonObject[] m = new JsonObject[1];
        Reply error = member(req, m);
        if (error != null) {
            return error;
        }
        Store store = req.store;
        long memberId = Store.num(m[0], "id", 0);
        JsonArray data = Beans.array(req, "jsonData");
        List<JsonObject[]> answered = new ArrayList<>();
        for (JsonObject sent : FamilyApi.objects(data)) {
            JsonObject q = store.byId("self_tests", Store.num(sent, "id", 0));
            if (q == null) {
                return Reply.fail("题目不存在，请刷新后重试");
            }
            String answer = Store.str(sent, "answer").trim();
            if (answer.isEmpty()) {
                continue;
            }
            String problem = checkAnswer(q, answer);
            if (problem != null) {
                return Reply.fail("第" + Store.num(q, "sorNum", 0) + "题" + problem);
            }
            JsonObject a = new JsonObject();
            a.addProperty("answer", answer);
            answered.add(new JsonObject[]{q, a});
        }
        if (answered.isEmpty()) {
            return Reply.fail("请至少回答一道题");
        }
        long now = Views.now();
        for (JsonObject[] pair : answered) {
            long questionId = Store.num(pair[0], "id", 0);
            store.table("self_test_answers").removeIf(x -> Store.num(x, "memberId", -1) == memberId
                    && Store.num(x, "questionId", -1) == questionId);
            JsonObject a = pair[1];
            a.addProperty("memberId", memberId);
            a.addProperty("questionId", questionId);
            a.addProperty("paperId", Store.num(pair[0], "paperId", 0));
            a.addProperty("userId", req.num("userId", 0));
            a.addProperty("createTime", now);
            store.insert("self_test_answers", a);
        }
        JsonObject o = new JsonObject();
        o.addProperty("answered", answered.size());
        o.addProperty("total", data.size());
        return Reply.ok("提交成功", o);
    }

    /** null when the answer fits the question, otherwise what is wrong. */
    private static String checkAnswer(JsonObject q, String answer) {
        long type = Store.num(q, "type", 0);
        if (type == 3) {
            return answer.length() > MAX_TEXT_ANSWER ? "的回答不能超过" + MAX_TEXT_ANSWER + "字" : null;
        }
        int choices = q.getAsJsonArray("answerList").size();
        String[] parts = answer.split(",");
        if (type == 1 && parts.length != 1) {
            return "只能选择一项";
        }
        for (String p : parts) {
            try {
                int n = Integer.parseInt(p.trim());
                if (n < 1 || n > choices) {
                    return "的选项不存在";
                }
            } catch (NumberFormatException e) {
                return "的选项不存在";
            }
        }
        return null;
    }

    /**
     * doctor/getQuestionsAnswers {userId, token, memberId, pageSize, pageIndex}: the follow-up
     * forms doctors filled in for the member, newest first, as AskRecordEntity {id, createTime,
     * answerContent (the form's title), url ("form/followup_ID.html", which the app opens under
     * its H5 address), doctorDto, memberDto}.
     */
    static Reply followUpForms(BackendServer.Req req) {
        JsonObject[] m = new JsonObject[1];
        Reply error = member(req, m);
        if (error != null) {
            return error;
        }
        long memberId = Store.num(m[0], "id", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : Store.page(newestFirst(req.store.select("followup_forms", f -> Store.num(f, "memberId", -1) == memberId)), req)) {
            JsonObject o = record(req.store, f, m[0]);
            o.addProperty("answerContent", Store.str(f, "title"));
            o.addProperty("url", "form/followup_" + Store.num(f, "id", 0) + ".html");
            out.add(o);
        }
        return Reply.list(out);
    }

    /** GET form/followup_ID.html: a follow-up form as the doctor filled it in. */
    static Reply followUpFormPage(BackendServer.Req req) {
        String name = req.name.substring("form/".length());
        long id;
        try {
            id = Long.parseLong(name.replace("followup_", "").replace(".html", ""));
        } catch (NumberFormatException e) {
            return Reply.notFound("no page " + name);
        }
        JsonObject f = req.store.byId("followup_forms", id);
        if (f == null || !name.equals("followup_" + id + ".html")) {
            return Reply.notFound("no page " + name);
        }
        JsonObject d = Beans.doctorRow(req.store, Store.num(f, "doctorId", 0));
        JsonObject member = req.store.byId("members", Store.num(f, "memberId", 0));
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"就诊人", Beans.nameOf(member)});
        rows.add(new String[]{"随访医生", d == null ? "" : Store.str(d, "nickName") + " " + Store.str(d, "positionName")});
        rows.add(new String[]{"随访时间", Views.formatTime(Store.num(f, "createTime", 0))});
        JsonElement items = f.get("items");
        if (items != null && items.isJsonArray()) {
            for (JsonElement item : items.getAsJsonArray()) {
                JsonArray pair = item.getAsJsonArray();
                rows.add(new String[]{pair.get(0).getAsString(), pair.get(1).getAsString()});
            }
        }
        return Views.page(Store.str(f, "title"), "随访登记表", rows);
    }

    /**
     * member/getMemberCheckIteml {userId, token, memberId, pageSize, pageIndex}: the checks
     * doctors advised for the member, newest first, as CheckEntity {id, itemNumber, adviceCheck,
     * advice, createTime, lastUpdateTime, doctorDto}.
     */
    static Reply checks(BackendServer.Req req) {
        JsonObject[] m = new JsonObject[1];
        Reply error = member(req, m);
        if (error != null) {
            return error;
        }
        long memberId = Store.num(m[0], "id", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Store.page(newestFirst(req.store.select("check_items", c -> Store.num(c, "memberId", -1) == memberId)), req)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(c, "id", 0));
            o.addProperty("itemNumber", Store.str(c, "itemNumber"));
            o.addProperty("adviceCheck", Store.str(c, "adviceCheck"));
            o.addProperty("advice", Store.str(c, "advice"));
            o.addProperty("createTime", Store.num(c, "createTime", 0));
            o.addProperty("lastUpdateTime", Store.num(c, "lastUpdateTime", Store.num(c, "createTime", 0)));
            o.add("doctorDto", Views.doctor(req.store, Store.num(c, "doctorId", 0)));
            out.add(o);
        }
        return Reply.list(out);
    }

    /**
     * orderUseRecord/getInterrogationRecord {userId, token, memberId, pageSize, pageIndex}: the
     * member's consultation records, newest first, as AskRecordEntity {id, createTime,
     * answerContent (the doctor's answer), doctorDto, memberDto, userDto}.
     */
    static Reply consultations(BackendServer.Req req) {
        JsonObject[] m = new JsonObject[1];
        Reply error = member(req, m);
        if (error != null) {
            return error;
        }
        long memberId = Store.num(m[0], "id", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Store.page(newestFirst(req.store.select("consult_records", c -> Store.num(c, "memberId", -1) == memberId)), req)) {
            JsonObject o = record(req.store, c, m[0]);
            o.addProperty("answerContent", Store.str(c, "answerContent"));
            o.add("userDto", Views.publicUser(req.store.byId("users", Store.num(c, "userId", 0))));
            out.add(o);
        }
        return Reply.list(out);
    }

    /** The fields an AskRecordEntity shares: id, time, doctor and member. */
    private static JsonObject record(Store store, JsonObject row, JsonObject member) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.num(row, "id", 0));
        o.addProperty("createTime", Store.num(row, "createTime", 0));
        o.add("doctorDto", Views.doctor(store, Store.num(row, "doctorId", 0)));
        o.add("memberDto", Views.member(member));
        return o;
    }
}
