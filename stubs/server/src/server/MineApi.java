// Part of the stand-in backend (see ApiServer): the mine tab (profile, uploads to the object store,
// feedback, daily sign-in, about us, WeChat binding) and the object store the Aliyun OSS SDK talks to.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import static server.Store.s;

public class MineApi {
    /** The bucket that getOSSKey hands out; the SDK sends a path-style PUT /oss/<key> to an IP endpoint. */
    static final String BUCKET = "oss";
    static final long OSS_TOKEN_LIFE_MS = 60 * 60 * 1000;

    static void register(ApiServer s) {
        s.route("/user/personal/center/userInfo", r -> userInfo(user(r)));
        s.route("/user/personal/center/updateUserInfo", r -> {
            JsonObject u = user(r);
            String nick = r.p("nickName", "").trim();
            String sex = r.p("sex", "");
            String birthday = r.p("birthday", "");
            if (!nick.isEmpty() && nick.length() > 16) {
                throw new ApiError(-1, "昵称不能超过16个字");
            }
            if (!sex.isEmpty() && !sex.equals("1") && !sex.equals("2")) {
                throw new ApiError(-1, "性别错误");
            }
            if (!birthday.isEmpty() && (!birthday.matches("\\d{4}-\\d{2}-\\d{2}") || birthday.compareTo(Store.today()) > 0)) {
                throw new ApiError(-1, "生日不正确");
            }
            set(u, "avatar", r.p("headImg", ""));
            set(u, "nickname", nick);
            set(u, "sex", sex);
            set(u, "birthday", birthday);
            return userInfo(u);
        });
        s.route("/user/personal/center/cdn/sign", r -> {
            JsonObject t = new JsonObject();
            t.addProperty("accessKeyId", "STS." + Store.token().substring(0, 16));
            t.addProperty("accessKeySecret", Store.token());
            t.addProperty("securityToken", Store.token());
            t.addProperty("expires", System.currentTimeMillis() + OSS_TOKEN_LIFE_MS);
            Store.get().add("ossTokens", t);
            JsonObject o = Store.pick(t, "accessKeyId", "accessKeySecret", "securityToken");
            o.addProperty("host", r.base());
            o.addProperty("bucket", BUCKET);
            return o;
        });
        s.raw("/" + BUCKET + "/", MineApi::object);
        s.route("/user/personal/center/insertFeedback", r -> {
            String content = r.p("feedbackContent", "").trim();
            JsonArray imgs = r.p("imgUrls", "").isEmpty() ? new JsonArray() : JsonParser.parseString(r.p("imgUrls")).getAsJsonArray();
            if (content.isEmpty() && imgs.size() == 0) {
                throw new ApiError(-1, "请填写反馈内容");
            }
            if (imgs.size() > 9) {
                throw new ApiError(-1, "最多上传9张图片");
            }
            JsonObject f = new JsonObject();
            f.addProperty("userId", r.userId());
            f.addProperty("content", content);
            f.addProperty("deviceName", r.p("deviceName", ""));
            f.addProperty("systemNum", r.p("systemNum", ""));
            f.addProperty("versionName", r.p("versionName", ""));
            f.add("imgUrls", imgs);
            f.addProperty("createTime", Store.now());
            Store.get().add("feedbacks", f);
            return new ApiServer.Ok("感谢您的反馈", null);
        });
        s.route("/user/personal/center/getSigninRecord", r -> {
            JsonObject u = user(r);
            String month = String.format("%s-%02d", r.p("year", ""), r.i("month", 0));
            JsonArray time = new JsonArray();
            for (JsonElement d : signDates(u)) {
                if (d.getAsString().startsWith(month + "-")) {
                    time.add(d.getAsString());
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("cumulative", String.valueOf(streak(u)));
            o.add("time", time);
            return o;
        });
        s.route("/user/personal/center/signin", r -> {
            JsonObject u = user(r);
            JsonArray days = signDates(u);
            if (days.contains(new JsonPrimitive(Store.today()))) {
                throw new ApiError(-1, "今天已经签到过了");
            }
            days.add(Store.today());
            JsonObject o = new JsonObject();
            o.addProperty("cumulative", String.valueOf(streak(u)));
            o.addProperty("img", s(Store.get().config("sign"), "shareImg"));
            return o;
        });
        s.route("/user/personal/center/aboutWe", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("url", "/h5/about");
            return o;
        });
        s.raw("/h5/about", r -> {
            JsonObject cs = Store.get().config("customerService");
            return new ApiServer.Raw("<html><head><meta charset=\"utf-8\"><title>关于我们</title></head><body><h2>医护之家</h2>"
                    + "<p>最新版本：" + s(Store.get().config("appVersion"), "version") + "</p>"
                    + "<p>客服电话：" + s(cs, "phone") + "</p><p>官方微信：" + s(cs, "wx") + "</p></body></html>");
        });
        s.route("/user/bindQqOrWeChat", r -> {
            JsonObject u = user(r);
            String key = r.p("type", "").equals("1") ? "qqOpenId" : "wxOpenId";
            String openId = r.p("openid", "");
            if (openId.isEmpty()) {
                throw new ApiError(-1, "授权失败，请重试");
            }
            JsonObject owner = Store.get().first("users", key, openId);
            if (owner != null && owner != u) {
                throw new ApiError(-1, "该" + (key.equals("qqOpenId") ? "QQ" : "微信") + "已绑定其他账号");
            }
            u.addProperty(key, openId);
            return UserApi.loginBean(u, openId);
        });
        s.route("/user/personal/center/untying", r -> {
            JsonObject u = user(r);
            String key = r.p("type", "").equals("1") ? "qqOpenId" : "wxOpenId";
            if (!u.has(key)) {
                throw new ApiError(-1, "尚未绑定");
            }
            if (!u.has("phone")) {
                throw new ApiError(-1, "请先绑定手机号，再解除绑定");
            }
            u.remove(key);
            return new ApiServer.Ok("解绑成功", null);
        });
    }

    private static JsonObject user(Req r) throws ApiError {
        JsonObject u = Store.get().find("users", r.userId());
        if (u == null) {
            throw new ApiError(-1, "请先登录");
        }
        return u;
    }

    /** The fields of entity.min.UserInfoBean. */
    private static JsonObject userInfo(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("avatar", s(u, "avatar"));
        o.addProperty("nickName", s(u, "nickname"));
        o.addProperty("sex", s(u, "sex"));
        o.addProperty("birthday", s(u, "birthday"));
        return o;
    }

    /** An empty value leaves the field as it is. */
    private static void set(JsonObject u, String key, String value) {
        if (!value.isEmpty()) {
            u.addProperty(key, value);
        }
    }

    private static JsonArray signDates(JsonObject u) {
        if (!u.has("signDates")) {
            u.add("signDates", new JsonArray());
        }
        return u.getAsJsonArray("signDates");
    }

    /** Days signed in a row up to today (or up to yesterday while today is not signed yet). */
    static int streak(JsonObject u) {
        Set<String> days = new HashSet<>();
        for (JsonElement d : signDates(u)) {
            days.add(d.getAsString());
        }
        LocalDate day = LocalDate.parse(Store.today());
        if (!days.contains(day.toString())) {
            day = day.minusDays(1);
        }
        int n = 0;
        while (days.contains(day.toString())) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    // ---- the object store ----

    /** PUT stores the body under its key when signed with a live token from getOSSKey; GET serves it back. */
    private static ApiServer.Raw object(Req r) throws ApiError {
        String key = objectKey(r.path);
        synchronized (Store.class) {
            JsonObject o = Store.get().first("ossObjects", "key", key);
            if (field(r, "ex", com.sun.net.httpserver.HttpExchange.class).getRequestMethod().equals("PUT")) {
                if (!signedWithLiveToken(r)) {
                    return null;
                }
                if (o == null) {
                    o = new JsonObject();
                    o.addProperty("key", key);
                    Store.get().add("ossObjects", o);
                }
                o.addProperty("type", r.header("Content-Type") == null ? "application/octet-stream" : r.header("Content-Type"));
                o.addProperty("data", Base64.getEncoder().encodeToString(field(r, "raw", byte[].class)));
                return new ApiServer.Raw(new byte[0], "application/xml");
            }
            return o == null ? null : new ApiServer.Raw(Base64.getDecoder().decode(s(o, "data")), s(o, "type"));
        }
    }

    /** The object key of a path or URL: what follows "/oss/" (or the host), with repeated slashes as one. */
    public static String objectKey(String pathOrUrl) {
        String p = pathOrUrl.replaceFirst("^https?://[^/]+", "").replaceAll("/+", "/");
        return p.startsWith("/" + BUCKET + "/") ? p.substring(BUCKET.length() + 2) : p.substring(1);
    }

    /** The stored bytes of an object; null when there is none. */
    public static byte[] objectData(String key) {
        JsonObject o = Store.get().first("ossObjects", "key", objectKey("/" + key));
        return o == null ? null : Base64.getDecoder().decode(s(o, "data"));
    }

    /** Authorization "OSS <accessKeyId>:<signature>" and x-oss-security-token of one issued, unexpired token. */
    private static boolean signedWithLiveToken(Req r) {
        String auth = r.header("Authorization");
        JsonObject t = Store.get().first("ossTokens", "securityToken", String.valueOf(r.header("x-oss-security-token")));
        // Only two things are checked here: the access key id after "OSS " and the token's expiry
        // time. The signature after the colon is never recomputed, unlike Aliyun OSS, which
        // rejects a request whose signature does not match the one it computes from the key
        // secret.
        return t != null && auth != null && auth.startsWith("OSS " + s(t, "accessKeyId") + ":")
                && t.get("expires").getAsLong() > System.currentTimeMillis();
    }

    /** Req keeps the method (on its exchange) and the raw body private; the object store needs both. */
    private static <T> T field(Req r, String name, Class<T> type) {
        try {
            Field f = Req.class.getDeclaredField(name);
            f.setAccessible(true);
            return type.cast(f.get(r));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
