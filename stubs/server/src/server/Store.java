// Part of the stand-in backend (see ApiServer): the in-memory state, loaded from stubs/server/seed.json.
// Every list of the seed is a JSON array of objects with a string "id"; rows refer to each other by id.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    static final String SEED = "stubs/server/seed.json";
    static final long CODE_LIFE_MS = 5 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static Store instance;

    final JsonObject root;
    private final Map<String, Integer> counters = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, Long> verified = new HashMap<>();

    private Store() {
        try {
            root = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED + " (run from the project root)", e);
        }
        long now = System.currentTimeMillis();
        for (JsonObject u : all("users")) {
            if (u.has("password")) {
                setPassword(u, u.remove("password").getAsString());
            }
            if (u.has("lockSeconds")) {
                u.addProperty("lockUntil", now + u.remove("lockSeconds").getAsLong() * 1000);
            }
        }
    }

    public static synchronized Store get() {
        if (instance == null) {
            instance = new Store();
        }
        return instance;
    }

    /** Test hook: drops all state and reloads the seed. */
    public static synchronized Store reset() {
        instance = new Store();
        return instance;
    }

    // ---- lists ----

    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    public List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    public List<JsonObject> where(String name, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(name)) {
            if (s(o, key).equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    public JsonObject first(String name, String key, String value) {
        List<JsonObject> l = where(name, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    public JsonObject find(String name, String id) {
        return id == null || id.isEmpty() ? null : first(name, "id", id);
    }

    /** Adds the row, giving it the next id of its list when it has none. */
    public JsonObject add(String name, JsonObject o) {
        if (!o.has("id")) {
            o.addProperty("id", newId(name));
        }
        list(name).add(o);
        return o;
    }

    public boolean remove(String name, JsonObject o) {
        return list(name).remove(o);
    }

    /** Next id of a list: one above the largest numeric id seen. */
    public synchronized String newId(String name) {
        Integer last = counters.get(name);
        if (last == null) {
            last = 0;
            for (JsonObject o : all(name)) {
                try {
                    last = Math.max(last, Integer.parseInt(s(o, "id")));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        counters.put(name, last + 1);
        return String.valueOf(last + 1);
    }

    /** A top-level object of the seed (settings such as "appVersion"). */
    public JsonObject config(String name) {
        return root.getAsJsonObject(name);
    }

    // ---- SMS codes ----

    /** Makes a 6-digit code for phone + purpose, valid for 5 minutes; "sends" it to stdout. */
    public String sendCode(String phone, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone + "|" + purpose, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[sms] " + phone + " " + purpose + " code " + code);
        return code;
    }

    /** Test hook: the last code sent to phone for purpose (null if none). */
    public String lastCode(String phone, String purpose) {
        String[] c = codes.get(phone + "|" + purpose);
        return c == null ? null : c[0];
    }

    /** Checks a code and uses it up. */
    public void useCode(String phone, String purpose, String code) throws ApiError {
        String[] c = codes.get(phone + "|" + purpose);
        if (c == null) {
            throw new ApiError(-1, "请先获取验证码");
        }
        if (System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_LIFE_MS) {
            codes.remove(phone + "|" + purpose);
            throw new ApiError(-1, "验证码已过期，请重新获取");
        }
        if (!c[0].equals(code)) {
            throw new ApiError(-1, "验证码错误");
        }
        codes.remove(phone + "|" + purpose);
        if (purpose.equals("forget")) {
            verified.put(phone, System.currentTimeMillis());
        }
    }

    /** Whether phone passed a "forget" code check within the last 10 minutes. */
    public boolean recentlyVerified(String phone) {
        Long t = verified.get(phone);
        return t != null && System.currentTimeMillis() - t < 2 * CODE_LIFE_MS;
    }

    public void clearVerified(String phone) {
        verified.remove(phone);
    }

    // ---- passwords ----

    public static void setPassword(JsonObject user, String pwd) {
        byte[] salt = new byte[8];
        RANDOM.nextBytes(salt);
        String s = hex(salt);
        user.addProperty("salt", s);
        user.addProperty("pwdHash", hash(s, pwd));
    }

    public static boolean checkPassword(JsonObject user, String pwd) {
        return user.has("pwdHash") && hash(s(user, "salt"), pwd).equals(s(user, "pwdHash"));
    }

    static String hash(String salt, String pwd) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + ":" + pwd).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String token() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    // ---- small helpers for the areas ----

    public static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static int n(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    public static boolean b(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** A copy of the named fields that o has. */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                out.add(k, o.get(k).deepCopy());
            }
        }
        return out;
    }

    /** Page pageNo (from 1) of size pageSize. */
    public static <T> List<T> page(List<T> l, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        return from >= l.size() ? new ArrayList<T>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + pageSize)));
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return now().substring(0, 10);
    }
}
