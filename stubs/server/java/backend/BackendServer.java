package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's back-end server, which can't be had here. A small HTTP server on this
 * machine (127.0.0.1 only) that answers the paths the app calls under "cat/", in the envelope the
 * app's BaseEntity, BaseListEntity and HttpResponse read:
 * {"statusCode":"200","message":...,"object":...,"remark":...,"addition":...}.
 * It does the real work from the small data set in stubs/server/data (read at start, changes kept
 * in memory): it issues SMS codes (printed as the SMS a person would read), checks logins, keeps
 * users and members, and answers lists by the filters and pages sent; it keeps follows, orders,
 * quick questions, check papers and uploaded files. Images named "img/name.png" are solid-colour
 * PNGs made in code. Payments: the stand-in creates the order and answers what the app needs to
 * start Alipay or WeChat; it never confirms a payment (orders stay unpaid).
 * <p>
 * In-process: {@code BackendServer.start(8090)}; alone: {@code java backend.BackendServer [port]}.
 */
public class BackendServer {

    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private static BackendServer running;

    private final HttpServer http;
    private final ExecutorService executor;
    private final int port;
    private final Path dataDir;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private volatile Store store;

    /**
     * Starts the server on 127.0.0.1:port. A second call in the same JVM returns the running
     * server. If another process holds the port, a server is assumed to be there and null is
     * returned.
     */
    public static synchronized BackendServer start(int port) {
        if (running != null) {
            return running;
        }
        try {
            running = new BackendServer(port, Store.findDataDir());
            System.out.println("[server] listening on http://127.0.0.1:" + port + "/ with data from " + running.dataDir);
            return running;
        } catch (BindException e) {
            System.out.println("[server] port " + port + " is in use; assuming a server is already there");
            return null;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the server on port " + port, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        BackendServer server = start(port);
        if (server == null) {
            System.exit(1);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        new CountDownLatch(1).await();
    }

    private BackendServer(int port, Path dataDir) throws IOException {
        this.port = port;
        this.dataDir = dataDir;
        this.store = Store.load(dataDir);
        AccountApi.register(this);
        ContentApi.register(this);
        HomeApi.register(this);
        AskApi.register(this);
        StudioApi.register(this);
        OrderApi.register(this);
        InquiryApi.register(this);
        FileApi.register(this);
        ServiceApi.register(this);
        MineApi.register(this);
        FamilyApi.register(this);
        RecordsApi.register(this);
        HealthDataApi.register(this);
        DeviceApi.register(this);
        StoreApi.register(this);
        NiaoApi.register(this);
        DfthApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Stops the server; a later start() makes a new one. */
    public void stop() {
        synchronized (BackendServer.class) {
            http.stop(0);
            executor.shutdownNow();
            if (running == this) {
                running = null;
            }
        }
    }

    public int getPort() {
        return port;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public Store store() {
        return store;
    }

    /** Drops every change and reads the data set again (a fresh server state). */
    public void reset() throws IOException {
        store = Store.load(dataDir);
    }

    /**
     * The last SMS this server sent to a phone (as typed, without "+86-"), or null: what that
     * person's phone would show.
     */
    public String lastSms(String phone) {
        return store.lastSms(phone);
    }

    /** Maps a path under "cat/" (e.g. "user/login3_V2") to its handler. */
    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Store current = store;
        Reply reply;
        byte[] bytes;
        // one request at a time works on the store; the answer is written out under the same lock
        synchronized (current) {
            try {
                Req req = Req.read(exchange, current, baseUrl(exchange));
                reply = dispatch(path, req);
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.fail("500", "服务器错误: " + e);
            }
            bytes = reply.bytes(baseUrl(exchange));
        }
        System.out.println("[server] " + method + " " + path + " -> " + reply.summary());
        for (String note : reply.notes()) {
            System.out.println("[server] " + note);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        exchange.sendResponseHeaders(reply.httpStatus(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(String path, Req req) throws Exception {
        String name = path;
        while (name.startsWith("/")) {
            name = name.substring(1);
        }
        if (name.startsWith("cat/")) {
            // a path joined with a leading slash gives "cat//..."
            name = name.substring(4);
            while (name.startsWith("/")) {
                name = name.substring(1);
            }
        }
        Handler handler = routes.get(name);
        if (handler == null) {
            // a route ending in "/" answers every path under it ("img/", "news/", "files/", ...)
            for (Map.Entry<String, Handler> route : routes.entrySet()) {
                if (route.getKey().endsWith("/") && name.startsWith(route.getKey())) {
                    handler = route.getValue();
                    break;
                }
            }
        }
        if (handler == null) {
            // an error envelope, not an HTML page; the request line printed shows it
            return Reply.fail("404", "接口不存在: " + name);
        }
        req.name = name;
        return handler.handle(req);
    }

    /** Base URL as the client reached this server, so image URLs point back here. */
    private String baseUrl(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host == null ? getBaseUrl() : "http://" + host + "/";
    }

    /**
     * One request: its parameters from a JSON body, a form body or a multipart body (text parts),
     * with the query string as fallback; file parts are kept as bytes.
     */
    public static final class Req {
        public final String method;
        public final JsonObject body;
        public final Map<String, String> query;
        public final Map<String, byte[]> files;
        public final Store store;
        /** This server's base URL as the client reached it, e.g. http://127.0.0.1:8090/ */
        public final String baseUrl;
        /** Path without "cat/", set by the dispatcher. */
        public String name;

        private Req(String method, JsonObject body, Map<String, String> query, Map<String, byte[]> files, Store store, String baseUrl) {
            this.method = method;
            this.body = body;
            this.query = query;
            this.files = files;
            this.store = store;
            this.baseUrl = baseUrl;
        }

        static Req read(HttpExchange exchange, Store store, String baseUrl) throws IOException {
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] raw = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type.toLowerCase();
            JsonObject body = new JsonObject();
            Map<String, byte[]> files = new HashMap<>();
            String text = new String(raw, StandardCharsets.UTF_8);
            if (type.startsWith("multipart/")) {
                Multipart.parse(raw, exchange.getRequestHeaders().getFirst("Content-Type"), body, files);
            } else if (type.contains("x-www-form-urlencoded")) {
                for (Map.Entry<String, String> e : parseForm(text).entrySet()) {
                    body.addProperty(e.getKey(), e.getValue());
                }
            } else if (!text.trim().isEmpty()) {
                JsonElement element = JsonParser.parseString(text);
                if (element.isJsonObject()) {
                    body = element.getAsJsonObject();
                }
            }
            return new Req(exchange.getRequestMethod(), body, query, files, store, baseUrl);
        }

        public boolean has(String key) {
            JsonElement e = body.get(key);
            return (e != null && !e.isJsonNull()) || query.containsKey(key);
        }

        /** The parameter as text ("" when absent); numbers are given as written. */
        public String str(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            String q = query.get(key);
            return q == null ? "" : q;
        }

        /** The parameter as a number, whether sent as 42 or "42"; def when absent or not a number. */
        public long num(String key, long def) {
            String s = str(key).trim();
            if (s.isEmpty()) {
                return def;
            }
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public int integer(String key, int def) {
            return (int) num(key, def);
        }

        public JsonElement json(String key) {
            return body.get(key);
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        static Map<String, String> parseForm(String s) {
            Map<String, String> map = new LinkedHashMap<>();
            if (s == null || s.isEmpty()) {
                return map;
            }
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                try {
                    map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (IOException | IllegalArgumentException e) {
                    map.put(k, v);
                }
            }
            return map;
        }
    }
}
