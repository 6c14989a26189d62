/*
 * Stand-in for the app's backend: a small in-memory HTTP server on 127.0.0.1, used by the tests
 * (started in-process) and by the README's server command. Every reply is the envelope
 * {"status":…,"msg":…,"data":…}, computed from the request and the state in Store.
 * This file: start/stop, request parsing, routing, uploads and pictures served back, accessors
 * for tests.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An endpoint that needs no session. */
    interface Open { Reply call(Req q); }

    /** An endpoint of a logged-in user: an unknown token is answered with -999 before it runs. */
    interface Auth { Reply call(Req q, Store.User u); }

    final Store store;
    private final HttpServer http;
    private final Map<String, Auth> routes = new HashMap<>();
    private final Map<String, Boolean> needsToken = new HashMap<>();

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            System.out.println("backend stand-in listening on " + s.url());
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
    }

    private BackendServer(int port) throws IOException {
        store = new Store(new File("stubs/server/seed.json"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        AccountApi.register(this);
        HomeApi.register(this);
        WashApi.register(this);
        CarApi.register(this);
        ShopApi.register(this);
        RepairApi.register(this);
        PeopleApi.register(this);
        WalletApi.register(this);
        LegacyApi.register(this);
        LegacyShopApi.register(this);
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    /** The full address of a picture path, for fields the app loads as they come. */
    String address(String path) { return url() + path; }

    public void stop() { http.stop(0); }

    void open(String path, Open fn) {
        routes.put(path, (q, u) -> fn.call(q));
        needsToken.put(path, false);
    }

    void auth(String path, Auth fn) {
        routes.put(path, fn);
        needsToken.put(path, true);
    }

    /** A registered endpoint, for older names that hand on to it. */
    Auth route(String path) { return routes.get(path); }

    // ---------------------------------------------------------------- accessors for tests

    /** The last code "sent" to phone by get_sms / user/sendmsg, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) { Store.Sms s = store.sms.get(phone); return s == null ? null : s.code; }
    }

    /** The user registered with this phone, or null (fields are public: nick, pwd, cash, gold …). */
    public Store.User user(String phone) {
        synchronized (store) { return store.users.get(phone); }
    }

    /** Creates a user (as registration does, welcome coupons and messages included). */
    public Store.User addUser(String phone, String pwd) {
        synchronized (store) { return store.newUser(phone, pwd); }
    }

    /** A valid session token for phone (as login gives), for tests that start logged in. */
    public String token(String phone) {
        synchronized (store) { return store.login(store.users.get(phone)); }
    }

    public List<Store.Car> cars(String phone) {
        synchronized (store) { return store.carsOf(phone); }
    }

    /** A payable order (wash, shop, vip, recharge, repair, repair difference, merchant bill) by its number. */
    public Store.Payable payable(String orderNo) {
        synchronized (store) { return store.payables.get(orderNo); }
    }

    /** Marks a payable order paid as an Alipay/WeChat notification would, with its effects. */
    public void settle(String orderNo) {
        synchronized (store) { Store.Payable p = store.payables.get(orderNo); store.paid(p, 2); }
    }

    public Store.WashOrder washOrder(String oid) {
        synchronized (store) { return store.washOrders.get(oid); }
    }

    public List<Store.WashOrder> washOrdersOf(String phone) {
        synchronized (store) { return store.washOrdersOf(phone); }
    }

    public Store.ShopOrder shopOrder(String oid) {
        synchronized (store) { return store.shopOrders.get(oid); }
    }

    public Store.RepairOrder repairOrder(String oid) {
        synchronized (store) { return store.repairOrders.get(oid); }
    }

    public List<Store.RepairOrder> repairOrdersOf(String phone) {
        synchronized (store) { return store.repairOrdersOf(phone); }
    }

    public Store.Merchant merchant(int mchId) {
        synchronized (store) { return store.merchants.get(mchId); }
    }

    /** The merchant owned by phone, or null. */
    public Store.Merchant merchantOf(String phone) {
        synchronized (store) { return store.merchantOf(phone); }
    }

    public List<Store.Product> products(int mchId) {
        synchronized (store) { return store.productsOf(mchId); }
    }

    /** Stored bytes of an upload id (null for seed images). */
    public byte[] upload(int id) {
        synchronized (store) { Store.Upload up = store.uploads.get(id); return up == null ? null : up.bytes; }
    }

    /** Adds a system message for phone; returns its id. */
    public int addMessage(String phone, String title, String content) {
        synchronized (store) { return store.message(store.users.get(phone), title, content).id; }
    }

    /** Traffic violation records of a plate (mutable; seeded from seed.json). */
    public List<Store.Violation> violations(String plate) {
        synchronized (store) { return store.violationsOf(plate); }
    }

    /** The home page index/index/types names from now on (seed: 1, the map home). */
    public void setHomeType(int type) {
        synchronized (store) { store.seed.addProperty("home_type", type); }
    }

    // ---------------------------------------------------------------- replies

    static class Reply {
        final int status;
        final String msg;
        final Object data;
        /** A top-level "result" beside data, which a few legacy callers read instead of data. */
        Object result;

        Reply(int status, String msg, Object data) {
            this.status = status;
            this.msg = msg;
            this.data = data;
        }
    }

    static Reply ok(Object data) { return new Reply(200, "ok", data); }

    static Reply ok(String msg, Object data) { return new Reply(200, msg, data); }

    static Reply fail(int status, String msg) { return new Reply(status, msg, ""); }

    /** 400: a request the server refuses, the client toasts msg. */
    static Reply fail(String msg) { return fail(400, msg); }

    /** 201: no data / no more pages. */
    static Reply empty() { return fail(201, "没有更多数据"); }

    /** A JSON object from key/value pairs, in order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** {list:[…]} with 201 when the page is empty. */
    static Reply list(List<?> items) {
        return items.isEmpty() ? empty() : ok(obj("list", items));
    }

    static final int PAGE_SIZE = 10;

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    // ---------------------------------------------------------------- requests

    static class Part {
        final String name;
        final String filename;
        final String type;
        final byte[] bytes;

        Part(String name, String filename, String type, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One request: normalised path, query and body params merged (body wins), file parts. */
    static class Req {
        final String path;
        final Map<String, String> params = new HashMap<>();
        final List<Part> files = new ArrayList<>();

        Req(String path) { this.path = path; }

        String get(String k) {
            String v = params.get(k);
            return v == null ? "" : v;
        }

        boolean has(String k) { return !get(k).isEmpty(); }

        int num(String k, int def) {
            try {
                return (int) Double.parseDouble(get(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double dbl(String k) {
            try {
                return Double.parseDouble(get(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int page() { return Math.max(1, num("page", 1)); }

        /** A position sent as JSON text {"lng":x,"lat":y} (numbers or strings) or as "lng,lat": {lat, lng}. */
        double[] position(String k) {
            try {
                if (!get(k).trim().startsWith("{")) {
                    String[] p = get(k).split(",");
                    return new double[]{Double.parseDouble(p[1].trim()), Double.parseDouble(p[0].trim())};
                }
                com.google.gson.JsonObject o = new com.google.gson.JsonParser().parse(get(k)).getAsJsonObject();
                return new double[]{o.get("lat").getAsDouble(), o.get("lng").getAsDouble()};
            } catch (RuntimeException e) {
                return new double[]{0, 0};
            }
        }
    }

    /** "a//b" → "a/b", leading slashes and spaces dropped. */
    static String normalise(String path) {
        String p = path.replaceAll("/{2,}", "/");
        while (p.startsWith("/") || p.startsWith(" ")) p = p.substring(1);
        return p;
    }

    /** k=v&k=v; values URL-decoded where they decode, taken as they are where they do not. */
    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseMultipart(byte[] body, String boundary, Req q) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            String type = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            }
            if (filename == null) q.params.put(name, new String(content, StandardCharsets.UTF_8));
            else q.files.add(new Part(name, filename, type, content));
            pos = next + 2;
        }
    }

    private static String headerParam(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        if (from < 0) return -1;
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            // the request target as sent ("//index/…" would parse as an authority), host dropped
            String target = ex.getRequestURI().toString().replaceFirst("^[a-zA-Z]+://[^/]*", "");
            int qm = target.indexOf('?');
            Req q = new Req(normalise(decode(qm < 0 ? target : target.substring(0, qm))));
            parseForm(qm < 0 ? null : target.substring(qm + 1), q.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), q);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), q.params);
            }
            if (q.path.startsWith(Store.UPLOAD_DIR)) {
                serveUpload(ex, q.path);
                return;
            }
            if (q.path.startsWith(Pictures.DIR)) {
                send(ex, 200, "image/png", Pictures.placeholder(q.path));
                return;
            }
            Reply r;
            int http = 200;
            synchronized (store) {
                Auth fn = routes.get(q.path);
                if (fn == null) {
                    System.out.println("backend: no endpoint " + q.path + " " + q.params);
                    r = fail(404, "没有这个接口: " + q.path);
                    http = 404;
                } else if (needsToken.get(q.path)) {
                    Store.User u = store.userByToken(q.get("token"));
                    r = u == null ? fail(-999, "登录已失效，请重新登录") : fn.call(q, u);
                } else {
                    r = fn.call(q, null);
                }
            }
            Map<String, Object> env = obj("status", r.status, "msg", r.msg, "data", r.data == null ? "" : r.data);
            if (r.result != null) env.put("result", r.result);
            send(ex, http, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveUpload(HttpExchange ex, String path) throws IOException {
        Store.Upload up;
        synchronized (store) { up = store.uploadByPath("/" + path); }
        if (up == null || up.bytes == null) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, up.type, up.bytes);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
