/*
 * Stand-in for the app's servers, which can't be had here. One small HTTP server answers the
 * paths of the app's Retrofit services (content, goods and sign-in) from the data file
 * /backend/data.json on the class path. Every answer is computed from the request.
 *
 * Start it from code with BackendServer.start(port), or from the command line:
 *   mvn -B -q compile exec:java -Dexec.mainClass=backend.BackendServer
 * The port defaults to 18686, the one the app's host strings name.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class BackendServer {

    private static final String[] ARTICLE = {"id", "title", "image", "content"};
    private static final List<String> PERIODS =
            Arrays.asList("gestation", "baby", "lactation", "confinement");

    private static HttpServer server;
    private static ExecutorService pool;
    private static JsonObject data;
    /** The user of the last sign-in since the server started, or null. */
    private static volatile JsonObject user;

    /**
     * Starts the server on the port. Does nothing if this class already started it, or if the port
     * is taken (a server is assumed to run there already).
     */
    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        JsonObject loaded = load();
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress(port), 0);
        } catch (BindException e) {
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        data = loaded;
        user = null;
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-" + port);
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(pool);
        s.createContext("/", BackendServer::handle);
        try {
            // Started from a daemon thread, the dispatcher is a daemon too: a JVM that never
            // calls stop() can still end.
            pool.submit(s::start).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server = s;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18686;
        start(port);
        if (server == null) {
            System.err.println("Port " + port + " is taken");
            System.exit(1);
        }
        System.out.println("Backend listening on http://localhost:" + port + "/");
        Thread.currentThread().join(); // runs until killed
    }

    private static JsonObject load() {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json");
        if (in == null) {
            throw new IllegalStateException("/backend/data.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String json = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "localhost:" + ex.getLocalAddress().getPort());
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            // /food and the sign-in paths take POST, the others GET; a wrong method is unknown.
            boolean post = path.equals("/food") || path.startsWith("/app/");
            JsonObject answer = post == ex.getRequestMethod().equals("POST")
                    ? answer(path, params(ex), base) : null;
            send(ex, answer == null ? 404 : 200, json,
                    bytes(answer == null ? error(404, "not found") : answer));
        } catch (RuntimeException e) {
            send(ex, 500, json, bytes(error(500, String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    /** The answer to a request, or null for an unknown path. */
    private static JsonObject answer(String path, Map<String, String> q, String base) {
        switch (path) {
            case "/dynamicinfo":
                return paged("data/dataList", articles(q.get("type"), ""), q.get("pageNo"), "20",
                        base, ARTICLE);
            case "/interface/v1/app/content/get_follow_recommend_new":
                // params is URL-encoded JSON inside the query string: decode it once more.
                try {
                    JsonObject p = new JsonParser().parse(decode(q.get("params"))).getAsJsonObject();
                    return paged("data/dataList", articles("", text(p, "keyword")), text(p, "pageindex"),
                            "20", base, ARTICLE);
                } catch (RuntimeException e) {
                    return error(10002, "参数错误");
                }
            case "/food":
                return paged("newslist", foods(q), q.get("pageNo"), "20", base, "title", "image", "content");
            case "/api/goods/get-goods-list": {
                String all = q.get("cids").replace(" ", "");
                List<String> cids = Arrays.asList(all.split(","));
                return products(q, base, p -> all.isEmpty() || cids.contains(text(p, "cid")));
            }
            case "/api/goods/topic/goods-list": {
                String topic = q.get("topicId");
                return products(q, base, p -> topic.isEmpty() || topic.equals(text(p, "topicId")));
            }
            case "/api/goods/nine/op-goods-list": {
                String cid = q.get("nineCid");
                return products(q, base, p -> p.get("price").getAsDouble() <= 9.9
                        && (cid.isEmpty() || cid.equals("-1") || cid.equals(text(p, "cid"))));
            }
            case "/api/goods/get-dtk-search-goods":
                return products(q, base, p -> text(p, "title").contains(q.get("keyWords")));
            case "/api/category/get-top100":
                return ok("data", data.get("searchKeywords"));
            case "/interface/v1/app/label/get_hot_list":
                return ok("data", data.get("hotLabels"));
            case "/api/home/banner-list":
                return ok("data", copy(filter("banners", b -> true), base, "imageUrl", "topicId"));
            case "/api/home/activity-list": {
                String type = q.get("type");
                List<JsonObject> found =
                        filter("activities", a -> type.isEmpty() || type.equals(text(a, "type")));
                return ok("data", copy(found, base, "image_url", "url"));
            }
            case "/app/login/getVerifyCode":
                return q.get("phoneNo").isEmpty() ? error(10001, "请输入手机号") : ok(null, null);
            case "/app/login/loginByPhone": {
                String phone = q.get("phoneNo");
                if (phone.isEmpty()) {
                    return error(10001, "请输入手机号");
                }
                JsonObject u = new JsonObject();
                u.addProperty("phoneNo", phone);
                u.addProperty("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                user = u;
                return ok("data", u);
            }
            case "/app/user/info": {
                JsonObject u = user;
                return u == null ? error(10001, "请先登录") : ok("data", u);
            }
            default:
                return null;
        }
    }

    /** The articles of the type ("" for all types) whose title or content holds the keyword. */
    private static List<JsonObject> articles(String type, String keyword) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (Map.Entry<String, JsonElement> group : data.getAsJsonObject("articles").entrySet()) {
            if (type.isEmpty() || type.equals(group.getKey())) {
                for (JsonElement e : group.getValue().getAsJsonArray()) {
                    JsonObject a = e.getAsJsonObject();
                    if (text(a, "title").contains(keyword) || text(a, "content").contains(keyword)) {
                        found.add(a);
                    }
                }
            }
        }
        return found;
    }

    /** The foods of the sort ("black"/"red") and period, of the type unless "" or "0", with the keyword. */
    private static List<JsonObject> foods(Map<String, String> q) {
        String type = q.get("type");
        String sort = q.get("sort");
        String period = q.get("period");
        return filter("foods", f -> {
            // "p" holds one letter per period, in PERIODS order: r(ed), b(lack) or - (not listed).
            boolean match = false;
            for (int i = 0; i < PERIODS.size(); i++) {
                char c = text(f, "p").charAt(i);
                match |= (period.isEmpty() || period.equals(PERIODS.get(i))) && c != '-'
                        && (sort.isEmpty() || sort.equals(c == 'r' ? "red" : "black"));
            }
            return match && (type.isEmpty() || type.equals("0") || type.equals(text(f, "type")))
                    && text(f, "title").contains(q.get("keyword"));
        });
    }

    /** A page (pageId, pageSize) of the products that pass the test. */
    private static JsonObject products(Map<String, String> q, String base, Predicate<JsonObject> test) {
        return paged("data/productInfos", filter("products", test), q.get("pageId"), q.get("pageSize"),
                base, "title", "image", "price");
    }

    private static List<JsonObject> filter(String list, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /**
     * Page pageNo (from 1) of the items, as {code, msg, field: [...]} or, for a field "a/b", as
     * {code, msg, a: {b: [...]}}; 10006 when the page lies past the last one (page 1 never does).
     */
    private static JsonObject paged(String field, List<JsonObject> all, String pageNo, String pageSize,
                                    String base, String... fields) {
        int size = Math.min(100, number(pageSize, 20));
        long from = (long) (number(pageNo, 1) - 1) * size;
        if (from > 0 && from >= all.size()) {
            return error(10006, "没有更多数据了");
        }
        JsonArray list = copy(all.subList((int) from, (int) Math.min(all.size(), from + size)), base, fields);
        int slash = field.indexOf('/');
        if (slash < 0) {
            return ok(field, list);
        }
        JsonObject d = new JsonObject();
        d.add(field.substring(slash + 1), list);
        return ok(field.substring(0, slash), d);
    }

    /** Copies of the items with the named fields as strings, image paths made absolute URLs. */
    private static JsonArray copy(List<JsonObject> items, String base, String... fields) {
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            JsonObject o = new JsonObject();
            for (String f : fields) {
                String v = text(item, f);
                o.addProperty(f, v.startsWith("/img/") ? base + v : v);
            }
            list.add(o);
        }
        return list;
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int number(String s, int fallback) {
        try {
            int n = Integer.parseInt(s.trim());
            return n > 0 ? n : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject ok(String field, JsonElement value) {
        JsonObject o = error(200, "ok");
        if (field != null) {
            o.add(field, value);
        }
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static byte[] bytes(JsonObject o) {
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The query parameters and, for a form POST, the body fields; a missing one reads as "". */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                return containsKey(key) ? super.get(key) : "";
            }
        };
        parse(ex.getRequestURI().getRawQuery(), map);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("application/x-www-form-urlencoded")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            parse(new String(body.toByteArray(), StandardCharsets.UTF_8), map);
        }
        return map;
    }

    private static void parse(String raw, Map<String, String> into) {
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)),
                        eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    /** Decodes URL-encoded UTF-8; a malformed string stays as it is. */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** A 64x64 PNG of one colour, derived from the image's name. */
    private static byte[] png(String name) throws IOException {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        int hash = name.hashCode();
        int rgb = Color.HSBtoRGB((hash & 0xFFFF) / 65536f, 0.35f + (hash >>> 24) / 1020f, 0.9f);
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            image.setRGB(i % 64, i / 64, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }
}
