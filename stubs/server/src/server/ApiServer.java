// Stands in for the app's backend (the host behind api.base.url): a small HTTP server on 127.0.0.1
// that answers IPService calls as {"code", "msg", "data"} from the in-memory Store.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    /** Returns the "data" of a code-0 answer (null allowed); throws ApiError for a non-zero one. */
    public interface Handler {
        Object handle(Req r) throws ApiError;
    }

    /** Answers a non-JSON request (pages, images, videos, apk) with bytes or a file. */
    public interface RawHandler {
        Raw handle(Req r) throws ApiError;
    }

    /** A code-0 answer with its own msg (the app toasts some of them). */
    public static class Ok {
        final String msg;
        final Object data;

        public Ok(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** Bytes or a file to send, with its content type. */
    public static class Raw {
        final byte[] bytes;
        final File file;
        final String type;

        public Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.file = null;
            this.type = type;
        }

        public Raw(File file) {
            this.bytes = null;
            this.file = file;
            this.type = typeOf(file.getName());
        }

        public Raw(String html) {
            this(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
    }

    /** Every area of the server; a new area adds its line here. */
    static void registerAll(ApiServer s) {
        UserApi.register(s);
        StartApi.register(s);
        LearnApi.register(s);
        CourseApi.register(s);
        CircleApi.register(s);
        VideoApi.register(s);
        MineApi.register(s);
        NewsApi.register(s);
        s.file("/static/", new File("stubs/server/static"));
    }

    private static final Map<Integer, ApiServer> RUNNING = new HashMap<>();
    static boolean log;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, RawHandler> raws = new LinkedHashMap<>();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Every answer closes its connection, so no client reuses a connection the server has stopped reading.
        http.createContext("/", ex -> {
            ex.getResponseHeaders().set("Connection", "close");
            try {
                serve(ex);
            } finally {
                ex.close();
            }
        });
        http.setExecutor(pool);
        registerAll(this);
        http.start();
    }

    /** Starts a server on the port (0 = any free port), or returns the one already running there. */
    public static synchronized ApiServer start(int port) {
        ApiServer s = RUNNING.get(port);
        if (s != null) {
            return s;
        }
        try {
            s = new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
        RUNNING.put(s.port(), s);
        return s;
    }

    public synchronized void stop() {
        synchronized (ApiServer.class) {
            RUNNING.remove(port());
        }
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public static void main(String[] args) {
        log = true;
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18765);
        System.out.println("ApiServer on " + s.baseUrl());
    }

    /** A JSON call answered by h. */
    public void route(String path, Handler h) {
        routes.put(norm(path), h);
    }

    /** A JSON call that works without a live session (login, codes, logout). */
    public void routeOpen(String path, Handler h) {
        route(path, h);
        open.add(norm(path));
    }

    /** Answers every path under the prefix with bytes or a file (Range supported). */
    public void raw(String prefix, RawHandler h) {
        raws.put(norm(prefix), h);
    }

    /** Serves the files under dir for the paths under the prefix. */
    public void file(String prefix, File dir) {
        String p = norm(prefix);
        raw(p, r -> {
            String rest = r.path.substring(p.length());
            File f = new File(dir, rest);
            if (rest.contains("..") || !f.isFile()) {
                return null;
            }
            return new Raw(f);
        });
    }

    private static String norm(String path) {
        return "/" + path.replaceAll("/+", "/").replaceAll("^/", "");
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String answer;
        Req r = null;
        try {
            r = new Req(ex, norm(ex.getRequestURI().getPath()));
            Handler h = routes.get(r.path);
            if (h == null) {
                serveRaw(ex, r);
                return;
            }
            JsonObject out = new JsonObject();
            Object result;
            try {
                synchronized (Store.class) {
                    if (!open.contains(r.path)) {
                        UserApi.checkSession(r);
                    }
                    result = h.handle(r);
                }
                String msg = "成功";
                if (result instanceof Ok) {
                    msg = ((Ok) result).msg;
                    result = ((Ok) result).data;
                }
                out.addProperty("code", 0);
                out.addProperty("msg", msg);
                out.add("data", withBase(GSON.toJsonTree(result), r.base()));
            } catch (ApiError e) {
                out.addProperty("code", e.code);
                out.addProperty("msg", e.msg);
            }
            answer = GSON.toJson(out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = String.valueOf(e);
        }
        if (log) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI().getPath()
                    + (r == null ? "" : " " + r.params() + " userId=" + r.header("userId")) + " -> " + answer);
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Turns the server's own paths ("/static/...", "/h5/...") into absolute URLs of this host. */
    private static JsonElement withBase(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                m.setValue(withBase(m.getValue(), base));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, withBase(a.get(i), base));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/static/") || s.startsWith("/h5/")) {
                return new JsonPrimitive(base + s);
            }
        }
        return e;
    }

    private void serveRaw(HttpExchange ex, Req r) throws IOException {
        Raw raw = null;
        try {
            for (Map.Entry<String, RawHandler> m : raws.entrySet()) {
                if (r.path.startsWith(m.getKey())) {
                    raw = m.getValue().handle(r);
                    break;
                }
            }
        } catch (ApiError e) {
            raw = null;
        }
        if (log) {
            System.out.println(ex.getRequestMethod() + " " + r.path + " " + r.header("Range") + " -> " + (raw == null ? 404 : raw.type));
        }
        if (raw == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        long length = raw.file != null ? raw.file.length() : raw.bytes.length;
        long from = 0;
        long to = length - 1;
        int status = 200;
        String range = r.header("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] se = range.substring(6).split("-", -1);
            from = se[0].isEmpty() ? length - Long.parseLong(se[1]) : Long.parseLong(se[0]);
            if (!se[0].isEmpty() && !se[1].isEmpty()) {
                to = Math.min(to, Long.parseLong(se[1]));
            }
            if (from >= length || from < 0) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        long count = to - from + 1;
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(count));
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, count);
        try (OutputStream os = ex.getResponseBody()) {
            if (raw.bytes != null) {
                os.write(raw.bytes, (int) from, (int) count);
            } else {
                try (RandomAccessFile f = new RandomAccessFile(raw.file, "r")) {
                    f.seek(from);
                    byte[] buf = new byte[64 * 1024];
                    while (count > 0) {
                        int n = f.read(buf, 0, (int) Math.min(buf.length, count));
                        if (n < 0) {
                            break;
                        }
                        os.write(buf, 0, n);
                        count -= n;
                    }
                }
            }
        }
    }

    static String typeOf(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=utf-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        return "application/octet-stream";
    }
}
