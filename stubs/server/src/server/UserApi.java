// Part of the stand-in backend (see ApiServer): SMS codes, login, sessions, passwords, frozen accounts.
package server;

import com.google.gson.JsonObject;

import static server.Store.s;

public class UserApi {
    static final int FROZEN = 40000;
    static final int SESSION_ENDED = 40009;
    static final int WRONG_PASSWORD = 40014;

    static void register(ApiServer s) {
        s.routeOpen("/user/send/code", UserApi::sendCode);
        s.routeOpen("/user/phone/code/login", r -> {
            String phone = r.p("phone", "");
            Store.get().useCode(phone, "registerAndLogin", r.p("code", ""));
            JsonObject u = Store.get().first("users", "phone", phone);
            if (u == null) {
                u = new JsonObject();
                u.addProperty("phone", phone);
                u.addProperty("nickname", "护士" + phone.substring(phone.length() - 4));
                u.addProperty("avatar", "/static/img/avatar.png");
                u.addProperty("createTime", Store.now());
                Store.get().add("users", u);
            }
            return login(u, r, "");
        });
        s.routeOpen("/user/pwd/login", r -> {
            JsonObject u = registered(r.p("phone", ""));
            if (!u.has("pwdHash")) {
                throw new ApiError(-1, "该账号未设置密码，请使用验证码登录");
            }
            if (!Store.checkPassword(u, r.p("pwd", ""))) {
                throw new ApiError(WRONG_PASSWORD, "密码错误");
            }
            return login(u, r, "");
        });
        s.routeOpen("/user/thirdparty", r -> {
            String openId = r.p("openid", "");
            if (openId.isEmpty()) {
                throw new ApiError(-1, "授权失败，请重新登录");
            }
            String key = openIdKey(r.p("type", ""));
            JsonObject u = Store.get().first("users", key, openId);
            if (u == null) {
                u = new JsonObject();
                u.addProperty(key, openId);
                u.addProperty("nickname", r.p("nickname", "护士"));
                u.addProperty("avatar", r.p("headimgurl", "/static/img/avatar.png"));
                u.addProperty("sex", r.p("sex", "1"));
                u.addProperty("createTime", Store.now());
                Store.get().add("users", u);
            }
            return login(u, r, openId);
        });
        s.routeOpen("/user/bindPhone", r -> {
            String phone = r.p("phone", "");
            String openId = r.p("openId", "");
            String key = openIdKey(r.p("type", ""));
            Store.get().useCode(phone, "bind", r.p("code", ""));
            JsonObject social = Store.get().find("users", r.p("userId", ""));
            if (social == null) {
                social = Store.get().first("users", key, openId);
            }
            if (social == null) {
                throw new ApiError(-1, "请先授权登录");
            }
            JsonObject owner = Store.get().first("users", "phone", phone);
            if (owner == null || owner == social) {
                social.addProperty("phone", phone);
                return login(social, r, openId);
            }
            if (!s(owner, key).isEmpty() && !s(owner, key).equals(s(social, key))) {
                throw new ApiError(-1, "该手机号已绑定其他" + ("qqOpenId".equals(key) ? "QQ" : "微信") + "账号");
            }
            owner.addProperty(key, s(social, key));
            Store.get().remove("users", social);
            return login(owner, r, openId);
        });
        s.routeOpen("/user/retrieve/pwd/verify", r -> {
            registered(r.p("phone", ""));
            Store.get().useCode(r.p("phone", ""), "forget", r.p("code", ""));
            return new ApiServer.Ok("验证成功", null);
        });
        s.routeOpen("/user/setPwd", r -> {
            JsonObject u = registered(r.p("phone", ""));
            if (!Store.get().recentlyVerified(r.p("phone", "")) && !s(u, "id").equals(r.userId())) {
                throw new ApiError(-1, "请先验证手机号");
            }
            newPassword(u, r.p("newPwd", ""), r.p("confirmPwd", ""));
            Store.get().clearVerified(r.p("phone"));
            return new ApiServer.Ok("密码设置成功", null);
        });
        s.route("/user/personal/center/updatePwd", r -> {
            JsonObject u = Store.get().find("users", r.userId());
            if (u == null) {
                throw new ApiError(-1, "用户不存在");
            }
            if (!Store.checkPassword(u, r.p("oldPwd", ""))) {
                throw new ApiError(-1, "原密码错误");
            }
            newPassword(u, r.p("newPwd", ""), r.p("confirmPwd", ""));
            return new ApiServer.Ok("密码修改成功", null);
        });
        // The agreement pages the login screen and the first-run agreement dialog open (the paths of their URLs).
        String[][] pages = {{"/term.html", "用户协议"}, {"/terms/protocol.html", "服务协议"}, {"/terms/privacy.html", "隐私政策"}};
        for (String[] p : pages) {
            s.raw(p[0], r -> new ApiServer.Raw("<html><head><meta charset=\"utf-8\"><title>" + p[1] + "</title></head><body><h2>"
                    + p[1] + "</h2><p>欢迎使用医护之家。使用前请仔细阅读本" + p[1] + "，继续使用即表示您同意其全部内容。</p></body></html>"));
        }
        s.routeOpen("/user/outLogin", r -> {
            JsonObject u = Store.get().find("users", r.p("userId", r.userId()));
            if (u != null) {
                u.remove("token");
                u.remove("device");
            }
            return new ApiServer.Ok("退出成功", null);
        });
    }

    private static Object sendCode(Req r) throws ApiError {
        String phone = r.p("phone", "");
        String type = r.p("type", "");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(-1, "请输入正确的手机号");
        }
        if (!type.equals("registerAndLogin") && !type.equals("forget") && !type.equals("bind")) {
            throw new ApiError(-1, "验证码类型错误");
        }
        if (type.equals("forget")) {
            registered(phone);
        }
        Store.get().sendCode(phone, type);
        return new ApiServer.Ok("验证码已发送", null);
    }

    /** Called before every call that needs a live session: frozen → 40000, logged in elsewhere → 40009. */
    static void checkSession(Req r) throws ApiError {
        String id = r.header("userId");
        if (id == null || id.isEmpty()) {
            return;
        }
        JsonObject u = Store.get().find("users", id);
        if (u == null) {
            throw new ApiError(SESSION_ENDED, "登录已失效，请重新登录");
        }
        checkFrozen(u);
        String device = r.header("device") == null ? "" : r.header("device");
        if (u.has("device") && !s(u, "device").equals(device)) {
            throw new ApiError(SESSION_ENDED, "您的账号已在其他设备登录，请重新登录");
        }
    }

    /** Frozen accounts answer 40000 with the milliseconds left as msg ("0" = permanent). */
    static void checkFrozen(JsonObject u) throws ApiError {
        int status = Store.n(u, "status");
        if (status == -1) {
            throw new ApiError(FROZEN, "0");
        }
        if (status == -2) {
            long left = u.get("lockUntil").getAsLong() - System.currentTimeMillis();
            if (left > 0) {
                throw new ApiError(FROZEN, String.valueOf(left));
            }
            u.addProperty("status", 0);
            u.remove("lockUntil");
        }
    }

    /** Starts a session of u on the caller's device (ending the one on any other device). */
    private static JsonObject login(JsonObject u, Req r, String openId) throws ApiError {
        checkFrozen(u);
        u.addProperty("token", Store.token());
        u.addProperty("device", r.header("device") == null ? "" : r.header("device"));
        return loginBean(u, openId.isEmpty() ? s(u, "wxOpenId").isEmpty() ? s(u, "qqOpenId") : s(u, "wxOpenId") : openId);
    }

    /** The fields of entity.login.LoginBean. */
    static JsonObject loginBean(JsonObject u, String openId) {
        JsonObject b = new JsonObject();
        b.addProperty("userId", s(u, "id"));
        b.addProperty("token", s(u, "token"));
        b.addProperty("phone", u.has("phone") ? s(u, "phone") : null);
        b.addProperty("nickname", s(u, "nickname"));
        b.addProperty("avatar", s(u, "avatar"));
        b.addProperty("openId", openId);
        b.addProperty("bindPhone", u.has("phone"));
        b.addProperty("bindPwd", u.has("pwdHash"));
        b.addProperty("bindWx", u.has("wxOpenId"));
        b.addProperty("bindQq", u.has("qqOpenId"));
        b.addProperty("status", Store.n(u, "status"));
        b.addProperty("lockTime", 0);
        return b;
    }

    private static String openIdKey(String type) throws ApiError {
        if (type.equals("1")) {
            return "qqOpenId";
        }
        if (type.equals("2")) {
            return "wxOpenId";
        }
        throw new ApiError(-1, "登录类型错误");
    }

    private static JsonObject registered(String phone) throws ApiError {
        JsonObject u = Store.get().first("users", "phone", phone);
        if (phone.isEmpty() || u == null) {
            throw new ApiError(-1, "该手机号未注册");
        }
        return u;
    }

    private static void newPassword(JsonObject u, String pwd, String confirm) throws ApiError {
        if (pwd.length() < 6) {
            throw new ApiError(-1, "密码长度不能少于6位");
        }
        if (!pwd.equals(confirm)) {
            throw new ApiError(-1, "两次输入的密码不一致");
        }
        Store.setPassword(u, pwd);
    }
}
