package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the back-end stand-in (see BackendServer): family members and invitations. Adding,
 * editing and deleting members, a member's picture (uploaded through attacheInfo/upPicture,
 * the same upload as file/upload/uploadAPP), and sharing a member with another user: the other
 * user scans the member's invite code and applies (table "member_applies"); when the keeper of the
 * member approves, the member is shared with the applicant (table "member_links") and both see it
 * in member/getList.
 * <p>
 * addType: 0 a member whose data its person keeps (the user's own member, 本人, which follows the
 * profile; such members are shown read-only), 1 a member the user added and keeps. A user sees
 * the members the user keeps and those shared with the user (Store.membersOf).
 */
final class FamilyApi {
    private static final String CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private FamilyApi() {
    }

    static void register(BackendServer server) {
        server.route("member/uploadInfo", FamilyApi::saveMember);
        server.route("member/delByList", FamilyApi::deleteMember);
        server.route("member/updateImage", FamilyApi::memberPicture);
        server.route("attacheInfo/upPicture", FileApi::upload);
        server.route("memberApplyRecord/uploadInfo", FamilyApi::apply);
        server.route("memberApplyRecord/getCount", FamilyApi::applyCount);
        server.route("memberApplyRecord/getList", FamilyApi::applies);
        server.route("memberApplyRecord/passOrReject", FamilyApi::passOrReject);
    }

    /** A 6-character invite code no member has yet. */
    static String newInviteCode(Store store) {
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(CODE_LETTERS.charAt(RANDOM.nextInt(CODE_LETTERS.length())));
            }
            String code = sb.toString();
            if (store.first("members", m -> Store.str(m, "inviteCode").equals(code)) == null) {
                return code;
            }
        }
    }

    /**
     * member/uploadInfo {userId, token, jsonData [MemberBean]}: with id 0 adds the member (name up
     * to 6 characters, a valid id card no other of the caller's members has, sex, birth date,
     * height, weight, phone, area as address, picture) kept by the caller (addType 1, a new invite
     * code); with an id changes that member, when the caller keeps it. Answers the member.
     */
    static Reply saveMember(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        JsonArray data = Beans.array(req, "jsonData");
        if (data.size() == 0 || !data.get(0).isJsonObject()) {
            return Reply.fail("成员信息不完整");
        }
        JsonObject sent = data.get(0).getAsJsonObject();
        long userId = Store.num(caller, "id", 0);
        long id = Store.num(sent, "id", 0);
        JsonObject member = null;
        if (id > 0) {
            member = store.memberOf(caller, id);
            if (member == null) {
                return Reply.fail("成员不存在");
            }
            if (Store.num(member, "ownerId", -1) != userId) {
                return Reply.fail("该成员的资料由其本人维护，无法修改");
            }
        }
        String name = Store.str(sent, "name").trim();
        String idCard = Store.str(sent, "idCard").trim();
        if (name.isEmpty()) {
            return Reply.fail("请输入姓名");
        }
        if (name.codePointCount(0, name.length()) > MineApi.MAX_NAME) {
            return Reply.fail("姓名不能超过" + MineApi.MAX_NAME + "个字");
        }
        if (!MineApi.ID_CARD.matcher(idCard).matches()) {
            return Reply.fail("身份证号码格式不正确");
        }
        final JsonObject editing = member;
        for (JsonObject other : store.membersOf(userId)) {
            if (other != editing && Store.str(other, "idCard").equalsIgnoreCase(idCard)) {
                return Reply.fail("该身份证号的成员已存在");
            }
        }
        String phone = Store.str(sent, "phone").trim();
        if (!phone.isEmpty() && !MineApi.PHONE.matcher(phone).matches()) {
            return Reply.fail("请填写正确的手机号码");
        }
        long sex = Store.num(sent, "sex", 0);
        long height = Store.num(sent, "height", 0);
        long weight = Store.num(sent, "weight", 0);
        if (sex < 0 || sex > 2) {
            return Reply.fail("性别不正确");
        }
        if (height <= 0 || height > 250) {
            return Reply.fail("请填写正确的身高");
        }
        if (weight <= 0 || weight > 300) {
            return Reply.fail("请填写正确的体重");
        }
        boolean adding = member == null;
        if (adding) {
            member = new JsonObject();
            member.addProperty("ownerId", userId);
            member.addProperty("addType", 1);
            member.addProperty("inviteCode", newInviteCode(store));
            member.addProperty("diseaseDesc", "");
            store.insert("members", member);
            member.addProperty("memberNumber", "M" + Store.num(member, "id", 0));
        }
        member.addProperty("name", name);
        member.addProperty("idCard", idCard.toUpperCase());
        member.addProperty("sex", sex);
        member.addProperty("height", height);
        member.addProperty("weight", weight);
        member.addProperty("age", Store.str(sent, "age"));
        member.addProperty("phone", phone.isEmpty() ? Store.str(member, "phone") : phone);
        member.addProperty("address", Store.str(sent, "address"));
        if (sent.has("diseaseDesc")) {
            member.addProperty("diseaseDesc", Store.str(sent, "diseaseDesc"));
        }
        String head = Views.ownUrl(req, Store.str(sent, "headImageUrl"));
        if (head.startsWith("http") || head.startsWith("files/") || head.startsWith("img/")) {
            member.addProperty("headImageUrl", head);
        } else if (!member.has("headImageUrl")) {
            // a local path on the phone: the picture follows through member/updateImage
            member.addProperty("headImageUrl", "img/member_default.png");
        }
        store.refreshUser(caller);
        return Reply.ok(adding ? "添加成功" : "更新成功", member.deepCopy());
    }

    /**
     * member/delByList {userId, token, memberId}: deletes a member the caller keeps (not the
     * user's own member, nor one with a service in progress); a member shared with the caller is
     * only taken off the caller's list.
     */
    static Reply deleteMember(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        long userId = Store.num(caller, "id", 0);
        long memberId = req.num("memberId", 0);
        JsonObject member = store.memberOf(caller, memberId);
        if (member == null) {
            return Reply.fail("成员不存在");
        }
        if (Store.num(member, "ownerId", -1) != userId) {
            store.table("member_links").removeIf(l -> Store.num(l, "userId", -1) == userId && Store.num(l, "memberId", -2) == memberId);
            return Reply.ok("删除成功", null);
        }
        if (member == store.selfMember(caller)) {
            return Reply.fail("不能删除本人");
        }
        if (store.first("orders", o -> Store.num(o, "memberId", -1) == memberId
                && Store.num(o, "orderStatus", 0) == Views.IN_SERVICE) != null) {
            return Reply.fail("该成员有正在进行的服务，暂时不能删除");
        }
        store.table("members").remove(member);
        store.table("member_links").removeIf(l -> Store.num(l, "memberId", -1) == memberId);
        store.table("member_applies").removeIf(a -> Store.num(a, "viewedId", -1) == memberId && Store.num(a, "isPass", 0) == 0);
        return Reply.ok("删除成功", null);
    }

    /**
     * member/updateImage {userId, token, memberId, headImageUrl}: the member's picture (a URL the
     * upload answered); answers the member, whose headImageUrl the app takes.
     */
    static Reply memberPicture(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        JsonObject member = store.memberOf(caller, req.num("memberId", 0));
        if (member == null) {
            return Reply.fail("成员不存在");
        }
        if (Store.num(member, "ownerId", -1) != Store.num(caller, "id", 0)) {
            return Reply.fail("该成员的资料由其本人维护，无法修改");
        }
        String url = Views.ownUrl(req, req.str("headImageUrl"));
        if (url.isEmpty()) {
            return Reply.fail("请选择头像");
        }
        member.addProperty("headImageUrl", url);
        store.refreshUser(caller);
        return Reply.ok("头像已更新", member.deepCopy());
    }

    /**
     * memberApplyRecord/uploadInfo {userId, token, id, jsonData [{inviteCode}]}: the caller asks
     * the keeper of the member with that invite code to share it. Answers the application as
     * InviteBean.
     */
    static Reply apply(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        JsonArray data = Beans.array(req, "jsonData");
        String code = data.size() > 0 && data.get(0).isJsonObject() ? Store.str(data.get(0).getAsJsonObject(), "inviteCode").trim() : "";
        JsonObject member = code.isEmpty() ? null : store.first("members", m -> Store.str(m, "inviteCode").equalsIgnoreCase(code));
        if (member == null) {
            return Reply.fail("邀请码无效");
        }
        long userId = Store.num(caller, "id", 0);
        long memberId = Store.num(member, "id", 0);
        if (Store.num(member, "ownerId", -1) == userId) {
            return Reply.fail("不能邀请自己的成员");
        }
        if (store.memberOf(caller, memberId) != null) {
            return Reply.fail("该成员已是您的家庭成员");
        }
        if (store.first("member_applies", a -> Store.num(a, "applicantId", -1) == userId
                && Store.num(a, "viewedId", -1) == memberId && Store.num(a, "isPass", 0) == 0) != null) {
            return Reply.fail("已发送申请，请等待对方同意");
        }
        JsonObject keeper = store.byId("users", Store.num(member, "ownerId", 0));
        long now = Views.now();
        JsonObject a = new JsonObject();
        a.addProperty("applicantId", userId);
        a.addProperty("applicantName", Store.str(caller, "nickName"));
        a.addProperty("recipentId", Store.num(member, "ownerId", 0));
        a.addProperty("recipentName", keeper == null ? "" : Store.str(keeper, "nickName"));
        a.addProperty("viewedId", memberId);
        a.addProperty("viewedName", Store.str(member, "name"));
        a.addProperty("isPass", 0);
        a.addProperty("remark", "");
        a.addProperty("createTime", now);
        a.addProperty("lastUpdateTime", now);
        store.insert("member_applies", a);
        return Reply.ok("申请已发送", a.deepCopy());
    }

    private static List<JsonObject> pendingFor(Store store, long userId) {
        List<JsonObject> rows = store.select("member_applies", a -> Store.num(a, "recipentId", -1) == userId
                && Store.num(a, "isPass", 0) == 0);
        rows.sort((x, y) -> Long.compare(Store.num(y, "id", 0), Store.num(x, "id", 0)));
        return rows;
    }

    /** memberApplyRecord/getCount {userId, token, recipentId, isPass 0}: {count} (as text) of applications waiting for the caller. */
    static Reply applyCount(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", String.valueOf(pendingFor(store, Store.num(caller, "id", 0)).size()));
        return Reply.ok(o);
    }

    /** memberApplyRecord/getList {userId, token, recipentId, isPass 0}: the applications waiting for the caller, newest first, as InviteBean. */
    static Reply applies(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : pendingFor(store, Store.num(caller, "id", 0))) {
            out.add(a.deepCopy());
        }
        return Reply.list(out);
    }

    /**
     * memberApplyRecord/passOrReject {userId, token, id (the application), isPass 1 | -1}: the
     * caller approves (the member is then shared with the applicant) or rejects an application
     * waiting for the caller. Answers the application.
     */
    static Reply passOrReject(BackendServer.Req req) {
        Store store = req.store;
        JsonObject caller = store.caller(req);
        if (caller == null) {
            return Reply.tokenInvalid();
        }
        long userId = Store.num(caller, "id", 0);
        JsonObject a = store.byId("member_applies", req.num("id", 0));
        if (a == null || Store.num(a, "recipentId", -1) != userId) {
            return Reply.fail("申请不存在");
        }
        if (Store.num(a, "isPass", 0) != 0) {
            return Reply.fail("该申请已处理");
        }
        long pass = req.num("isPass", 0);
        if (pass != 1 && pass != -1) {
            return Reply.fail("请选择同意或拒绝");
        }
        long memberId = Store.num(a, "viewedId", 0);
        if (pass == 1 && store.byId("members", memberId) == null) {
            return Reply.fail("该成员已被删除");
        }
        a.addProperty("isPass", pass);
        a.addProperty("lastUpdateTime", Views.now());
        if (pass == 1) {
            JsonObject link = new JsonObject();
            link.addProperty("memberId", memberId);
            link.addProperty("userId", Store.num(a, "applicantId", 0));
            link.addProperty("createTime", Views.now());
            store.insert("member_links", link);
        }
        return Reply.ok(pass == 1 ? "已同意" : "已拒绝", a.deepCopy());
    }

    /** The jsonData entries as objects (those that are). */
    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }
}
