// Stand-in for the portal's feed server (the real middleware can't be had): answers
// https://feeds.stream-portal.example/feeds/{android,videoclub,music,radio}.php?action=...
// from the data file stubs/server/feeds.json, computing each reply from the request and that data.
package com.ixlenor.stb.feeds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The feed server on port 443 of the address the hosts file gives HOST, 127.0.0.1 (HTTPS, key from {@code javax.net.ssl.trustStore}, the build's
 * test-tls.p12). The JVM reaches it as feeds.stream-portal.example through the hosts file.
 * <p>
 * {@link #start()} once per JVM (per class loader), {@link #reset()} between tests,
 * {@link #statuses(String)} for the status reports a box sent, {@link #register(String, String)}
 * to bind a box as a successful log-in would. Data file: {@code -Dfeedserver.data}, default
 * {@code stubs/server/feeds.json} (relative to the working directory, the project root).
 * <p>
 * Every reply is JSON, {@code application/json; charset=utf-8}. A refused call answers
 * {@code {"boxapi":{"result":"failed","message":...}}} (HTTP 200); an unknown action the same with 404.
 * Calls for content need the request's {@code mac} to be bound to an account (register first).
 * Adding an action: one {@code on(...)} line below and a method.
 */
public final class FeedServer {

    public static final String HOST = "feeds.stream-portal.example";
    private static final String DATA = System.getProperty("feedserver.data", "stubs/server/feeds.json");

    private static HttpsServer server;
    private static JSONObject data;
    private static final Map<String, Integer> bound = new HashMap<>();          // mac -> account id
    private static final Set<String> usedVouchers = new HashSet<>();
    private static final Map<String, List<String>> statuses = new HashMap<>();  // mac -> reports, oldest first
    private static final Map<Integer, String> lastLogins = new HashMap<>();     // account id -> time

    interface Action {
        Object answer(Req r) throws JSONException;
    }

    private static final Map<String, Action> ACTIONS = new HashMap<>();

    static {
        // log-in (LoginScreen) and status reports (Utilities.updatestbinfo)
        on("android.php", "register", r -> bind(r.mac(), account("username", r.p("username"), r.p("password"))));
        on("android.php", "registerwithemail", r -> bind(r.mac(), account("email", r.p("email"), r.p("password"))));
        on("android.php", "registerwithvoucher", FeedServer::registerWithVoucher);
        on("android.php", "autoregister", FeedServer::autoRegister);
        on("android.php", "authenticate", FeedServer::authenticate);
        on("android.php", "updatestbinfo", FeedServer::updateStbInfo);
        on("android.php", "checkupdate", r -> data.getJSONObject("update"));
        // home screen (CategoryScreen) at start
        on("android.php", "getmenulist", FeedServer::menuList);
        on("android.php", "getclientinfo", FeedServer::clientInfo);
        on("android.php", "getgroups", FeedServer::groups);
        on("android.php", "getchannels", FeedServer::channels);
        on("videoclub.php", "getcategories", FeedServer::vodCategories);
        on("radio.php", "getcategories", FeedServer::radioCategories);
        on("radio.php", "getallradios", FeedServer::allRadios);
    }

    private FeedServer() {
    }

    // ---------------------------------------------------------------- public API

    /** Starts the server (once; later calls return the running one) with the data file loaded. */
    public static synchronized HttpsServer start() {
        if (server != null) return server;
        if (data == null) reset();
        try {
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(tls()));
            s.createContext("/", FeedServer::handle);
            s.createContext("/apk/", FeedServer::apk);   // home screen: the update check's download
            s.start();
            server = s;
            return s;
        } catch (BindException e) {
            throw new IllegalStateException("port 443 is taken (another feed server in this JVM's other class loader, "
                    + "or another process?)", e);
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("feed server: " + e, e);
        }
    }

    /** Reloads the data file and forgets bound boxes, used vouchers, log-in times and status reports. */
    public static synchronized void reset() {
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("feed data " + Paths.get(DATA).toAbsolutePath() + ": " + e, e);
        }
        bound.clear();
        usedVouchers.clear();
        statuses.clear();
        lastLogins.clear();
    }

    /** The status reports (updatestbinfo) received for this MAC, oldest first; empty if none. */
    public static synchronized List<String> statuses(String mac) {
        List<String> list = statuses.get(mac(mac));
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    /** Binds a box to the account with this username, as a successful register would. */
    public static synchronized void register(String mac, String username) {
        try {
            JSONObject a = find("accounts", "username", username);
            if (a == null) throw new IllegalArgumentException("no account " + username);
            bind(mac(mac), a);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- android.php: log-in

    private static Object bind(String mac, JSONObject account) throws JSONException {
        if (!active(account)) throw new Refusal("Account is suspended");
        bound.put(mac, account.getInt("id"));
        return boxapi("success", "Registered to " + account.getJSONObject("client").getString("fullname"));
    }

    private static JSONObject account(String field, String value, String password) throws JSONException {
        JSONObject a = find("accounts", field, value);
        if (a == null || !a.getString("password").equals(password))
            throw new Refusal(field.equals("email") ? "Invalid e-mail or password" : "Invalid username or password");
        return a;
    }

    private static Object registerWithVoucher(Req r) throws JSONException {
        String mac = r.mac();
        JSONObject v = find("vouchers", "code", r.p("voucher"));
        if (v == null) throw new Refusal("Invalid voucher code");
        if (v.optBoolean("used") || usedVouchers.contains(v.getString("code"))) throw new Refusal("Voucher already used");
        Object reply = bind(mac, byId("accounts", v.getInt("account")));
        usedVouchers.add(v.getString("code"));
        return reply;
    }

    /** A box the operator provisioned to an account (its "provisioned" MACs) registers by MAC alone. */
    private static Object autoRegister(Req r) throws JSONException {
        String mac = r.mac();
        for (JSONObject a : list(data, "accounts")) {
            JSONArray macs = a.getJSONArray("provisioned");
            for (int i = 0; i < macs.length(); i++) if (mac(macs.getString(i)).equals(mac)) return bind(mac, a);
        }
        throw new Refusal("This box is not provisioned; log in with your account");
    }

    private static Object authenticate(Req r) throws JSONException {
        String mac = mac(r.p("mac"));
        Integer id = bound.get(mac);
        if (id == null) return boxapi("false", "Device not registered");
        if (!active(byId("accounts", id))) return boxapi("false", "Account is suspended");
        lastLogins.put(id, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        return boxapi("true", "Authenticated");
    }

    private static Object updateStbInfo(Req r) throws JSONException {
        String mac = r.mac();
        if (r.p("status").isEmpty()) throw new Refusal("Status is missing");
        List<String> list = statuses.get(mac);
        if (list == null) statuses.put(mac, list = new ArrayList<>());
        list.add(r.p("status"));
        return boxapi("success", "Status saved");
    }

    // ---------------------------------------------------------------- home screen

    /** A top-level array; each entry's items come from the data ("groups": the account's channel groups,
     *  "videoclub:N": the genres of VOD category N, "radio": the radio categories) or are listed there. */
    private static Object menuList(Req r) throws JSONException {
        JSONObject account = r.account();
        JSONArray menu = new JSONArray();
        for (JSONObject m : list(data, "menu")) {
            JSONArray items = new JSONArray();
            Object src = m.get("items");
            if (src instanceof JSONArray) {
                for (JSONObject i : list(m, "items")) items.put(item(i.getString("title"), feed(i.getString("feed"))));
            } else if (src.equals("groups")) {
                for (JSONObject g : groupsOf(account)) items.put(item(g.getString("title"), groupFeed(g)));
            } else if (src.equals("radio")) {
                for (JSONObject c : list(data, "radiocategories")) items.put(item(c.getString("name"), radioFeed(c)));
            } else if (src.toString().startsWith("videoclub:")) {
                JSONObject c = byId("vodcategories", Integer.parseInt(src.toString().substring(10)));
                for (JSONObject g : list(c, "genres")) items.put(item(g.getString("name"), genreFeed(g)));
            }
            menu.put(new JSONObject().put("title", m.getString("title")).put("items", items));
        }
        return menu;
    }

    private static Object clientInfo(Req r) throws JSONException {
        JSONObject account = r.account();
        JSONObject client = new JSONObject(account.getJSONObject("client").toString());
        client.put("email", account.getString("email"));
        String last = lastLogins.get(account.getInt("id"));
        if (last != null) client.put("lastlogin", last);
        JSONArray products = new JSONArray();
        for (JSONObject s : list(account, "subscriptions")) {
            JSONObject p = byId("products", s.getInt("product"));
            products.put(new JSONObject().put("name", p.getString("name")).put("groupname", p.getString("groupname"))
                    .put("regdate", s.getString("regdate")).put("nextduedate", s.getString("nextduedate"))
                    .put("billingcycle", p.getString("billingcycle")));
        }
        return new JSONObject().put("client", client).put("products", new JSONObject().put("product", products));
    }

    private static Object groups(Req r) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject g : groupsOf(r.account()))
            out.put(new JSONObject().put("id", g.getInt("id")).put("title", g.getString("title")).put("feed_url", groupFeed(g)));
        return wrap("categories", "category", out);
    }

    /** The account's channels by number; optional groupid and q (part of the name); paged by page and limit. */
    private static Object channels(Req r) throws JSONException {
        Set<Integer> allowed = new HashSet<>();
        for (JSONObject g : groupsOf(r.account())) allowed.add(g.getInt("id"));
        int group = r.n("groupid", 0);
        String q = r.p("q").toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : byNumber(list(data, "channels"))) {
            if (allowed.contains(c.getInt("group")) && (group == 0 || c.getInt("group") == group)
                    && c.getString("name").toLowerCase(Locale.ROOT).contains(q)) found.add(c);
        }
        JSONArray out = new JSONArray();
        for (JSONObject c : page(found, r, 50)) {
            out.put(new JSONObject().put("id", c.getInt("id")).put("name", c.getString("name"))
                    .put("description", c.getString("description"))
                    .put("program_name", "").put("program_description", "")
                    .put("channelnumber", String.valueOf(c.getInt("number")))
                    .put("sd_image", link(c.getString("image")))
                    .put("feed_url", feed("android.php?action=getchannel&id=" + c.getInt("id")))
                    .put("hls_url", link(c.getString("stream"))));
        }
        return wrap("categories", "category", out);
    }

    private static Object vodCategories(Req r) throws JSONException {
        r.account();
        JSONArray out = new JSONArray();
        for (JSONObject c : list(data, "vodcategories")) {
            JSONArray genres = new JSONArray();
            for (JSONObject g : list(c, "genres"))
                genres.put(new JSONObject().put("id", g.getInt("id")).put("categoryid", c.getInt("id"))
                        .put("name", g.getString("name")).put("feed_url", genreFeed(g)));
            out.put(new JSONObject().put("id", c.getInt("id")).put("number", c.getLong("number"))
                    .put("name", c.getString("name"))
                    .put("feed_url", feed("videoclub.php?action=getgenres&categoryid=" + c.getInt("id")))
                    .put("genres", genres));
        }
        return wrap("categories", "category", out);
    }

    private static Object radioCategories(Req r) throws JSONException {
        r.account();
        JSONArray out = new JSONArray();
        for (JSONObject c : list(data, "radiocategories"))
            out.put(new JSONObject().put("id", c.getInt("id")).put("number", c.getInt("number"))
                    .put("name", c.getString("name")).put("feed_url", radioFeed(c)));
        return wrap("categories", "category", out);
    }

    private static Object allRadios(Req r) throws JSONException {
        r.account();
        JSONArray out = new JSONArray();
        for (JSONObject s : page(byNumber(list(data, "radios")), r, 50)) out.put(radio(s));
        return wrap("radios", "radio", out);
    }

    private static JSONObject radio(JSONObject s) throws JSONException {
        return new JSONObject().put("id", s.getInt("id")).put("title", s.getString("title"))
                .put("url", link(s.getString("url"))).put("token", s.getString("token"))
                .put("number", s.getInt("number")).put("cover", link(s.getString("cover")))
                .put("description", s.getString("description")).put("mrating", s.getString("mrating"));
    }

    // ---------------------------------------------------------------- home screen: update check

    /** Sets one key of the loaded "update" data (what checkupdate answers) until the next reset. */
    public static synchronized void update(String key, Object value) {
        try {
            data.getJSONObject("update").put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** /apk/NAME.apk (Utilities.updateurl()): the APK of the update's "version", a zip whose manifest names the
     *  package and the version; any other name answers 404. */
    private static void apk(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/apk/".length());
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int code = 200;
        synchronized (FeedServer.class) {
            JSONObject u = data.optJSONObject("update");
            if (u != null && name.equals(u.optString("version") + ".apk")) {
                try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                    zip.putNextEntry(new java.util.zip.ZipEntry("META-INF/MANIFEST.MF"));
                    zip.write(("Manifest-Version: 1.0\r\nPackage: com.ixlenor.stb\r\nVersion-Code: " + u.optInt("appversioncode")
                            + "\r\nVersion-Name: " + u.optString("version") + "\r\n").getBytes(StandardCharsets.UTF_8));
                }
            } else {
                code = 404;
                out.write(boxapi("failed", "No such file: /apk/" + name).toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        ex.getResponseHeaders().set("Content-Type", code == 200 ? "application/vnd.android.package-archive" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.size());
        try (OutputStream os = ex.getResponseBody()) {
            out.writeTo(os);
        }
    }

    // ---------------------------------------------------------------- links (all on this host)

    private static String groupFeed(JSONObject g) throws JSONException {
        return feed("android.php?action=getchannels&groupid=" + g.getInt("id"));
    }

    private static String genreFeed(JSONObject g) throws JSONException {
        return feed("videoclub.php?action=getvideos&genreid=" + g.getInt("id"));
    }

    private static String radioFeed(JSONObject c) throws JSONException {
        return feed("radio.php?action=getradios&categoryid=" + c.getInt("id"));
    }

    /** "radio.php?action=..." -> https://HOST/feeds/radio.php?action=... */
    private static String feed(String phpAndQuery) {
        return "https://" + HOST + "/feeds/" + phpAndQuery;
    }

    /** "/images/x.png" -> https://HOST/images/x.png; absolute links stay. */
    private static String link(String path) {
        return path.startsWith("/") ? "https://" + HOST + path : path;
    }

    // ---------------------------------------------------------------- data helpers

    private static List<JSONObject> list(JSONObject o, String key) throws JSONException {
        JSONArray a = o.getJSONArray(key);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    private static JSONObject find(String list, String key, String value) throws JSONException {
        for (JSONObject o : list(data, list)) if (o.optString(key).equalsIgnoreCase(value)) return o;
        return null;
    }

    private static JSONObject byId(String list, int id) throws JSONException {
        for (JSONObject o : list(data, list)) if (o.getInt("id") == id) return o;
        throw new JSONException("no " + list + " id " + id);
    }

    private static boolean active(JSONObject account) {
        return account.optString("status", "Active").equalsIgnoreCase("Active");
    }

    /** The channel groups the account's products grant, in data order. */
    private static List<JSONObject> groupsOf(JSONObject account) throws JSONException {
        Set<Integer> ids = new HashSet<>();
        for (JSONObject s : list(account, "subscriptions")) {
            JSONArray g = byId("products", s.getInt("product")).getJSONArray("groups");
            for (int i = 0; i < g.length(); i++) ids.add(g.getInt(i));
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : list(data, "groups")) if (ids.contains(g.getInt("id"))) out.add(g);
        return out;
    }

    private static List<JSONObject> byNumber(List<JSONObject> list) {
        list.sort(Comparator.comparingInt(o -> o.optInt("number")));
        return list;
    }

    /** Page (from 1) of limit items; a page past the end is empty. */
    private static List<JSONObject> page(List<JSONObject> all, Req r, int defaultLimit) {
        int limit = Math.max(1, r.n("limit", defaultLimit));
        long from = (long) (Math.max(1, r.n("page", 1)) - 1) * limit;
        if (from >= all.size()) return new ArrayList<>();
        return all.subList((int) from, (int) Math.min(all.size(), from + limit));
    }

    private static JSONObject item(String title, String feedUrl) throws JSONException {
        return new JSONObject().put("title", title).put("feed_url", feedUrl);
    }

    private static JSONObject wrap(String outer, String inner, JSONArray items) throws JSONException {
        return new JSONObject().put(outer, new JSONObject().put(inner, items));
    }

    private static JSONObject boxapi(String result, String message) {
        try {
            return new JSONObject().put("boxapi", new JSONObject().put("result", result).put("message", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MACs compare without ':'/'-' separators and case; the app's "null" (no id) counts as none. */
    private static String mac(String m) {
        m = m == null ? "" : m.replace(":", "").replace("-", "").trim().toUpperCase(Locale.ROOT);
        return m.equals("NULL") ? "" : m;
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Req r = new Req(ex.getRequestURI().getRawQuery());
        Action action = path.startsWith("/feeds/") ? ACTIONS.get(path.substring(7) + "?" + r.p("action")) : null;
        int code = 200;
        Object body;
        synchronized (FeedServer.class) {
            try {
                if (action == null) {
                    code = 404;
                    body = boxapi("failed", "Unknown action: " + path + "?action=" + r.p("action"));
                } else {
                    body = action.answer(r);
                }
            } catch (Refusal e) {
                body = boxapi("failed", e.getMessage());
            } catch (JSONException | RuntimeException e) {
                code = 500;
                body = boxapi("failed", "Server error: " + e);
            }
        }
        byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void on(String php, String action, Action a) {
        ACTIONS.put(php + "?" + action, a);
    }

    /**
     * The build's self-signed key: the PKCS12 trust store the JVM is given (surefire sets both properties).
     * TLS comes from the JVM's first provider: under Robolectric that is Conscrypt, which also breaks the
     * JDK's own TLS engine (its EC set-up fails), so the JDK's engine must not be named here.
     */
    private static SSLContext tls() throws IOException, GeneralSecurityException {
        String file = System.getProperty("javax.net.ssl.trustStore");
        if (file == null) throw new IllegalStateException("-Djavax.net.ssl.trustStore=<build dir>/test-tls.p12 is not set");
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        ctx.createSSLEngine();   // fails here, in start(), rather than as a reset connection later
        return ctx;
    }

    /** A refused call: answered as {"boxapi":{"result":"failed","message":...}}. */
    private static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    /** The query of one request. */
    static final class Req {
        private final Map<String, String> q = new HashMap<>();

        Req(String rawQuery) {
            if (rawQuery == null) return;
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                if (!q.containsKey(k)) q.put(k, decode(eq < 0 ? "" : pair.substring(eq + 1)));
            }
        }

        /** The parameter, trimmed; "" when missing. */
        String p(String key) {
            String v = q.get(key);
            return v == null ? "" : v.trim();
        }

        int n(String key, int def) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The box's MAC; refused when missing. */
        String mac() {
            String m = FeedServer.mac(p("mac"));
            if (m.isEmpty()) throw new Refusal("MAC address is missing");
            return m;
        }

        /** The account this box is bound to; refused when it is bound to none. */
        JSONObject account() throws JSONException {
            Integer id = bound.get(mac());
            if (id == null) throw new Refusal("Device not registered");
            JSONObject a = byId("accounts", id);
            if (!active(a)) throw new Refusal("Account is suspended");
            return a;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                return s;
            }
        }
    }
}
