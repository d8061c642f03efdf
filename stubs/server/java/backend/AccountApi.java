package backend;

import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the back-end stand-in (see BackendServer): accounts. SMS codes, logging in by code or
 * password, setting the password, WeChat login and binding, the user's own record and members.
 * <p>
 * Login names are "+86-" plus the phone number. Passwords arrive and are kept as the app's
 * Md5Utils.getMD5String(loginName, password): lowercase MD5 of loginName + password; a user
 * with an empty password has none. Each login gives the user a new token; calls that carry
 * userId and token are answered "501" when they don't match (the app then logs off).
 */
final class AccountApi {
    private static final Pattern LOGIN_NAME = Pattern.compile("^\\+86-(1[3-9]\\d{9})$");
    private static final Pattern MD5 = Pattern.compile("^[0-9a-fA-F]{32}$");

    private AccountApi() {
    }

    static void register(BackendServer server) {
        server.route("register/smsCode6", AccountApi::smsCode);
        server.route("user/login3_V2", AccountApi::login);
        server.route("user/resetPassword", AccountApi::resetPassword);
        server.route("user/getAPP", AccountApi::getUser);
        server.route("user/checkBywx", AccountApi::checkByWeixin);
        server.route("user/loginBywx", AccountApi::loginByWeixin);
        server.route("member/getList", AccountApi::members);
    }

    /** The phone in a login name "+86-13800000001", or null when it is not one. */
    static String phoneOf(String loginName) {
        Matcher m = LOGIN_NAME.matcher(loginName);
        return m.matches() ? m.group(1) : null;
    }

    /** register/smsCode6 {loginName}: sends a 6-digit code to the phone. */
    static Reply smsCode(BackendServer.Req req) {
        String phone = phoneOf(req.str("loginName"));
        if (phone == null) {
            return Reply.fail("手机号格式不正确");
        }
        String code = req.store.issueSms(phone);
        return Reply.ok("验证码已发送", null).note("SMS to " + phone + ": " + code);
    }

    /**
     * user/login3_V2 {loginName, checkCode | password}: by code, a new phone becomes a new user;
     * by password, the stored hash must match. Answers the user with its new token.
     */
    static Reply login(BackendServer.Req req) {
        Store store = req.store;
        String loginName = req.str("loginName");
        String phone = phoneOf(loginName);
        if (phone == null) {
            return Reply.fail("手机号格式不正确");
        }
        JsonObject user = store.userByLoginName(loginName);
        if (req.has("checkCode")) {
            String error = store.useSms(phone, req.str("checkCode").trim());
            if (error != null) {
                return Reply.fail(error);
            }
            if (user == null) {
                user = newUser(store, loginName, null, null);
            }
        } else if (req.has("password")) {
            if (user == null) {
                return Reply.fail("该手机号尚未注册，请使用验证码登录");
            }
            String stored = Store.str(user, "password");
            if (stored.isEmpty()) {
                return Reply.fail("该账号尚未设置密码，请使用验证码登录");
            }
            if (!stored.equalsIgnoreCase(req.str("password"))) {
                return Reply.fail("账号或密码错误");
            }
        } else {
            return Reply.fail("请输入验证码或密码");
        }
        store.newToken(user);
        return Reply.ok("登录成功", user.deepCopy());
    }

    /** user/resetPassword {userId, token, loginName, password (hash), type}: sets the password. */
    static Reply resetPassword(BackendServer.Req req) {
        JsonObject user = req.store.caller(req);
        if (user == null) {
            return Reply.tokenInvalid();
        }
        if (!Store.str(user, "loginName").equals(req.str("loginName"))) {
            return Reply.fail("只能修改当前登录账号的密码");
        }
        String password = req.str("password");
        if (!MD5.matcher(password).matches()) {
            return Reply.fail("密码格式不正确");
        }
        long now = System.currentTimeMillis();
        user.addProperty("password", password.toLowerCase());
        user.addProperty("lastUpdateTime", now);
        // the answer is read as the app's AppBean
        JsonObject result = new JsonObject();
        result.addProperty("id", Store.num(user, "id", 0));
        result.addProperty("name", Store.str(user, "loginName"));
        result.addProperty("type", req.integer("type", 1));
        result.addProperty("userType", 3);
        result.addProperty("lastUpdateTime", now);
        return Reply.ok("密码设置成功", result);
    }

    /** user/getAPP {userId, token}: the caller's own record. */
    static Reply getUser(BackendServer.Req req) {
        JsonObject user = req.store.caller(req);
        if (user == null) {
            return Reply.tokenInvalid();
        }
        return Reply.ok(user.deepCopy());
    }

    /** member/getList {userId, token}: the caller's members (kept or shared, see Store.membersOf), by id. */
    static Reply members(BackendServer.Req req) {
        JsonObject user = req.store.caller(req);
        if (user == null) {
            return Reply.tokenInvalid();
        }
        return Reply.list(DeviceApi.withDevices(req.store.membersOf(Store.num(user, "id", 0))));
    }

    /**
     * user/checkBywx {code}: the code WeChat gave the app names a WeChat account (data/wechat.json
     * plays WeChat's side). If a user is bound to it: the user, addition "exist". Otherwise a
     * binding ticket in addition and the WeChat profile (nickname, userImg) as JSON in remark.
     */
    static Reply checkByWeixin(BackendServer.Req req) {
        Store store = req.store;
        String code = req.str("code");
        JsonObject account = code.isEmpty() ? null : store.first("wechat", a -> Store.str(a, "code").equals(code));
        if (account == null) {
            return Reply.fail("微信授权失败，请重试");
        }
        String unionId = Store.str(account, "unionId");
        JsonObject user = store.first("users", u -> Store.str(u, "unionId").equals(unionId));
        if (user != null) {
            store.newToken(user);
            return Reply.ok("登录成功", user.deepCopy()).addition("exist");
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("nickname", Store.str(account, "nickname"));
        profile.add("userImg", Reply.absolute(account.get("userImg"), req.baseUrl));
        return Reply.ok("请绑定手机号", null)
                .addition(store.newWxTicket(account))
                .remark(Reply.GSON.toJson(profile));
    }

    /**
     * user/loginBywx {id (the ticket), loginName, checkCode, remark}: binds the WeChat account to
     * the phone (a new phone becomes a new user with the WeChat name and picture) and logs in.
     */
    static Reply loginByWeixin(BackendServer.Req req) {
        Store store = req.store;
        String ticket = req.str("id");
        JsonObject account = store.wxTicket(ticket);
        if (account == null) {
            return Reply.fail("微信授权已过期，请重新登录");
        }
        String loginName = req.str("loginName");
        String phone = phoneOf(loginName);
        if (phone == null) {
            return Reply.fail("手机号格式不正确");
        }
        String error = store.useSms(phone, req.str("checkCode").trim());
        if (error != null) {
            return Reply.fail(error);
        }
        JsonObject user = store.userByLoginName(loginName);
        String unionId = Store.str(account, "unionId");
        if (user != null && !Store.str(user, "unionId").isEmpty() && !Store.str(user, "unionId").equals(unionId)) {
            return Reply.fail("该手机号已绑定其他微信");
        }
        if (user == null) {
            user = newUser(store, loginName, Store.str(account, "nickname"), Store.str(account, "userImg"));
        }
        user.addProperty("unionId", unionId);
        user.addProperty("lastUpdateTime", System.currentTimeMillis());
        store.dropWxTicket(ticket);
        store.newToken(user);
        return Reply.ok("登录成功", user.deepCopy());
    }

    private static JsonObject newUser(Store store, String loginName, String nickName, String headImage) {
        String phone = phoneOf(loginName);
        long now = System.currentTimeMillis();
        JsonObject user = new JsonObject();
        user.addProperty("loginName", loginName);
        user.addProperty("password", "");
        user.addProperty("nickName", nickName == null || nickName.isEmpty()
                ? "用户" + phone.substring(phone.length() - 4) : nickName);
        user.addProperty("headImageUrl", headImage == null || headImage.isEmpty() ? "img/avatar_default.png" : headImage);
        user.addProperty("sex", 0);
        user.addProperty("height", 0);
        user.addProperty("weight", 0);
        user.addProperty("isVip", 0);
        user.addProperty("userType", 3);
        user.addProperty("language", 0);
        user.addProperty("createTime", now);
        user.addProperty("lastUpdateTime", now);
        store.insert("users", user);
        return user;
    }
}
