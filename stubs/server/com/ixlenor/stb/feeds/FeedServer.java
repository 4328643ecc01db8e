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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /** A file that isn't JSON (an HLS playlist): its body from the path's groups, null when there is none (404). */
    interface Resource {
        String body(Matcher path) throws JSONException;
    }

    private static final Map<Pattern, Resource> RESOURCES = new LinkedHashMap<>();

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
        // radio (RadioCatergoryScreen, AudioPlayActivity)
        on("radio.php", "getradios", FeedServer::radios);
        // live TV (ChannelsCatergoryScreen, VideoPlayActivity and its VideoView variants)
        on("android.php", "getchannel", FeedServer::channel);
        on("android.php", "getallchannels", FeedServer::allChannels);
        serve("/streams/(\\d+)/index\\.m3u8", FeedServer::livePlaylist);
        serve("/streams/(\\d+)/(\\d+)_rec\\.m3u8", FeedServer::recordingPlaylist);
        // guides (EpgLeanBackFragment, EpgActivity)
        on("android.php", "getleanbackepgs", FeedServer::leanbackEpgs);
        // video on demand (VodCategoryScreen, VodActivity, the lean-back browser, details, search)
        on("videoclub.php", "getgenres", FeedServer::vodGenres);
        on("videoclub.php", "getvideos", FeedServer::vodVideos);
        on("videoclub.php", "getvideo", FeedServer::vodVideo);
        // music (home screen's Music items, AlbumCategoryScreen, MusicAlbumProfile, MusicActivity, MusicLeanBackFragment)
        on("music.php", "getalbums", FeedServer::musicAlbums);
        on("music.php", "getalbum", FeedServer::musicAlbum);
        on("music.php", "getgenres", r -> musicSections(r, "genre"));
        on("music.php", "getartists", r -> musicSections(r, "artist"));
        on("music.php", "getyears", r -> musicSections(r, "year"));
        on("music.php", "getlanguages", r -> musicSections(r, "language"));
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
            s.createContext("/vod/", FeedServer::vodPlaylist);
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
     *  "videoclub:N": "All" then the genres of VOD category N, "radio": the radio categories) or are listed there. */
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
                items.put(item("All", feed("videoclub.php?action=getvideos&categoryid=" + c.getInt("id"))));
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

    /** The account's channels by number; optional groupid and q (part of the name); paged by page and limit
     *  (default: the data's channelpage). Each with its programmes now (see liveChannel). */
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
        long now = now();
        for (JSONObject c : page(found, r, data.optInt("channelpage", 50))) out.put(liveChannel(c, now));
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

    // ---------------------------------------------------------------- radio

    /** The stations of category categoryid by number; optional q (part of the title); paged by page and limit. */
    private static Object radios(Req r) throws JSONException {
        r.account();
        int category = byId("radiocategories", r.n("categoryid", 0)).getInt("id");
        String q = r.p("q").toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject s : byNumber(list(data, "radios"))) {
            if (s.getInt("category") == category && s.getString("title").toLowerCase(Locale.ROOT).contains(q)) found.add(s);
        }
        JSONArray out = new JSONArray();
        for (JSONObject s : page(found, r, 10)) out.put(radio(s));
        return wrap("radios", "radio", out);
    }

    // ---------------------------------------------------------------- live TV

    private static final long DAY = 86400;

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A channel as the channel lists read it, with dvrenabled ("1" when it keeps recordings), the programme now
     *  on (program_name, program_description) and items: that programme and the four after it (start, stop in Unix
     *  seconds, runtime in minutes). */
    private static JSONObject liveChannel(JSONObject c, long now) throws JSONException {
        List<JSONObject> next = programmes(c, now, now + 2 * DAY);
        JSONArray items = new JSONArray();
        for (JSONObject p : next.subList(0, Math.min(5, next.size())))
            items.put(new JSONObject().put("name", p.getString("title")).put("start", String.valueOf(p.getLong("start")))
                    .put("stop", String.valueOf(p.getLong("stop")))
                    .put("runtime", String.valueOf((p.getLong("stop") - p.getLong("start")) / 60)));
        return new JSONObject().put("id", c.getInt("id")).put("name", c.getString("name"))
                .put("description", c.getString("description"))
                .put("program_name", next.get(0).getString("title")).put("program_description", next.get(0).getString("desc"))
                .put("channelnumber", String.valueOf(c.getInt("number")))
                .put("sd_image", link(c.getString("image")))
                .put("feed_url", feed("android.php?action=getchannel&id=" + c.getInt("id")))
                .put("hls_url", link(c.getString("stream")))
                .put("dvrenabled", c.optInt("catchup") > 0 ? "1" : "0")
                .put("items", items);
    }

    /** The channel's programmes that overlap [from, to), in time order, each {title, desc, start, stop} (Unix
     *  seconds): its day plan in "schedules" repeated every day (UTC), each entry running until the next starts. */
    private static List<JSONObject> programmes(JSONObject channel, long from, long to) throws JSONException {
        List<JSONObject> plan = list(data.getJSONObject("schedules"), channel.getString("schedule"));
        List<JSONObject> out = new ArrayList<>();
        for (long day = Math.floorDiv(from, DAY) - 1; day * DAY < to; day++) {
            for (int i = 0; i < plan.size(); i++) {
                long start = day * DAY + minutes(plan.get(i)) * 60;
                long stop = (i + 1 < plan.size() ? day : day + 1) * DAY + minutes(plan.get((i + 1) % plan.size())) * 60;
                if (stop > from && start < to)
                    out.add(new JSONObject().put("title", plan.get(i).getString("title"))
                            .put("desc", plan.get(i).getString("desc")).put("start", start).put("stop", stop));
            }
        }
        return out;
    }

    /** "at": "HH:MM" -> minutes after midnight. */
    private static long minutes(JSONObject entry) throws JSONException {
        String[] at = entry.getString("at").split(":");
        return Integer.parseInt(at[0]) * 60L + Integer.parseInt(at[1]);
    }

    /** The programmes that ended within the channel's catch-up hours, oldest first; none without catch-up. */
    private static List<JSONObject> recordings(JSONObject c, long now) throws JSONException {
        long from = now - c.optInt("catchup") * 3600L;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : programmes(c, from, now))
            if (p.getLong("start") >= from && p.getLong("stop") <= now) out.add(p);
        return out;
    }

    private static JSONObject channelById(int id) throws JSONException {
        for (JSONObject c : list(data, "channels")) if (c.getInt("id") == id) return c;
        return null;
    }

    /** A channel's own feed (its feed_url): the live entry with the programme now on, then its recordings, newest
     *  first. Only channels of the account's groups. */
    private static Object channel(Req r) throws JSONException {
        JSONObject account = r.account();
        JSONObject c = channelById(r.n("id", 0));
        boolean granted = false;
        for (JSONObject g : groupsOf(account)) granted |= c != null && g.getInt("id") == c.getInt("group");
        if (!granted) throw new Refusal("No such channel in your packages");
        long now = now();
        JSONArray items = new JSONArray().put(feedItem(c, programmes(c, now, now + 1).get(0), c.getString("stream"), "live"));
        List<JSONObject> past = recordings(c, now);
        for (int i = past.size() - 1; i >= 0; i--)
            items.put(feedItem(c, past.get(i), "/streams/" + c.getInt("id") + "/" + past.get(i).getLong("start") + "_rec.m3u8", "recorded"));
        return wrap("feed", "item", items);
    }

    private static JSONObject feedItem(JSONObject c, JSONObject p, String stream, String type) throws JSONException {
        return new JSONObject().put("title", c.getString("name")).put("sd_image", link(c.getString("image")))
                .put("hls_url", link(stream)).put("program_name", p.getString("title"))
                .put("program_description", p.getString("desc")).put("playback_type", type)
                .put("start", String.valueOf(p.getLong("start"))).put("stop", String.valueOf(p.getLong("stop")));
    }

    /** The whole line-up by number. The app asks for it with no box id (mac=0...0), so no account is needed. */
    private static Object allChannels(Req r) throws JSONException {
        JSONArray out = new JSONArray();
        long now = now();
        for (JSONObject c : byNumber(list(data, "channels"))) out.put(liveChannel(c, now));
        return wrap("categories", "category", out);
    }

    /** A group's channels (id: the group id) with their programmes from "guidehours" before now to as many after:
     *  start and stop in Unix seconds, live 1 for the one on now; video-src the live stream for that one, the
     *  recording for a past one the channel keeps, "" otherwise. Only groups of the account. */
    private static Object leanbackEpgs(Req r) throws JSONException {
        int group = r.n("id", 0);
        boolean granted = false;
        for (JSONObject g : groupsOf(r.account())) granted |= g.getInt("id") == group;
        if (!granted) throw new Refusal("No such group in your packages");
        long now = now(), window = data.optInt("guidehours", 12) * 3600L;
        JSONArray channels = new JSONArray();
        for (JSONObject c : byNumber(list(data, "channels"))) {
            if (c.getInt("group") != group) continue;
            List<JSONObject> kept = recordings(c, now);
            JSONArray programs = new JSONArray();
            for (JSONObject p : programmes(c, now - window, now + window)) {
                boolean live = p.getLong("start") <= now && now < p.getLong("stop");
                String video = live ? link(c.getString("stream")) : "";
                for (JSONObject k : kept)
                    if (k.getLong("start") == p.getLong("start")) video = link("/streams/" + c.getInt("id") + "/" + k.getLong("start") + "_rec.m3u8");
                programs.put(new JSONObject().put("start", String.valueOf(p.getLong("start"))).put("stop", String.valueOf(p.getLong("stop")))
                        .put("title", p.getString("title")).put("desc", p.getString("desc")).put("icon-src", link(c.getString("image")))
                        .put("video-src", video).put("video-type", "hls").put("live", live ? 1 : 0));
            }
            channels.put(new JSONObject().put("id", c.getInt("id")).put("display-name", c.getString("name"))
                    .put("url", link(c.getString("stream"))).put("icon-src", link(c.getString("image")))
                    .put("programs", new JSONObject().put("program", programs)));
        }
        return wrap("channels", "channel", channels);
    }

    /** A channel's live playlist: the last three 6-second segments, no end tag. */
    private static String livePlaylist(Matcher m) throws JSONException {
        if (channelById(Integer.parseInt(m.group(1))) == null) return null;
        long seq = now() / 6 - 2;
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:" + seq + "\n");
        for (long n = seq; n < seq + 3; n++) b.append("#EXTINF:6.0,\nlive/").append(n).append(".ts\n");
        return b.toString();
    }

    /** The recording of the programme that started then, while the channel keeps it: 10-second segments (the
     *  last one shorter) adding up to the programme's length, and the end tag. */
    private static String recordingPlaylist(Matcher m) throws JSONException {
        JSONObject c = channelById(Integer.parseInt(m.group(1)));
        if (c == null) return null;
        for (JSONObject p : recordings(c, now())) {
            if (p.getLong("start") != Long.parseLong(m.group(2))) continue;
            StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-PLAYLIST-TYPE:VOD\n");
            for (long t = 0; t < p.getLong("stop") - p.getLong("start"); t += 10)
                b.append("#EXTINF:").append(Math.min(10, p.getLong("stop") - p.getLong("start") - t)).append(".0,\nrec/").append(t / 10).append(".ts\n");
            return b.append("#EXT-X-ENDLIST\n").toString();
        }
        return null;
    }

    // ---------------------------------------------------------------- video on demand

    /** Items a page of the VOD lists holds (getgenres' first page of a genre, getvideos with page=): more cards
     *  than a row of VodActivity shows on a 1280 px screen, so that its rows page there as on a box. */
    private static final int VOD_PAGE = 10;

    /** The genres of categoryid, each with the first page of its videos. */
    private static Object vodGenres(Req r) throws JSONException {
        r.account();
        JSONObject c = byId("vodcategories", r.n("categoryid", 0));
        JSONArray out = new JSONArray();
        for (JSONObject g : list(c, "genres")) {
            JSONArray videos = new JSONArray();
            for (JSONObject v : page(vodIn(c, g.getInt("id"), ""), r, VOD_PAGE)) videos.put(vodListed(v));
            out.put(new JSONObject().put("id", g.getInt("id")).put("categoryid", c.getInt("id"))
                    .put("name", g.getString("name")).put("feed_url", genreFeed(g))
                    .put("videos", new JSONObject().put("video", videos)));
        }
        return wrap("genres", "genre", out);
    }

    /** The videos of genreid, or of categoryid (all its genres); q = part of the title or of a name;
     *  paged by page (VOD_PAGE items, or limit) when page is given, whole otherwise. */
    private static Object vodVideos(Req r) throws JSONException {
        Object music = musicSectionVideos(r);
        if (music != null) return music;
        r.account();
        JSONObject c = null;
        int genre = r.n("genreid", 0);
        if (genre == 0) c = byId("vodcategories", r.n("categoryid", 0));
        List<JSONObject> found = vodIn(c, genre, r.p("q").toLowerCase(Locale.ROOT));
        JSONArray out = new JSONArray();
        for (JSONObject v : r.p("page").isEmpty() ? found : page(found, r, VOD_PAGE)) out.put(vodListed(v));
        return wrap("videos", "video", out);
    }

    /** One item with its files (movie, type 0) or its seasons with their episodes and files. */
    private static Object vodVideo(Req r) throws JSONException {
        r.account();
        JSONObject v = byId("vod", r.n("id", 0));
        JSONObject item = vodCommon(v);
        if (v.getInt("type") == 0) {
            item.put("files", vodFiles(v, 0));
        } else {
            JSONArray seasons = new JSONArray();
            for (JSONObject s : list(v, "seasons")) {
                JSONArray episodes = new JSONArray();
                for (JSONObject e : list(s, "episodes")) {
                    episodes.put(new JSONObject().put("id", e.getInt("id")).put("seasonid", s.getInt("id"))
                            .put("name", e.getString("name")).put("cover", link("/images/vod/episodes/" + e.getInt("id") + ".jpg"))
                            .put("length", String.valueOf(e.getInt("length"))).put("year", e.optString("year", v.getString("year")))
                            .put("description", e.optString("description", "")).put("mrating", v.getString("mrating"))
                            .put("director", names(e.has("director") ? e : v, "director"))
                            .put("actors", names(e.has("actors") ? e : v, "actors"))
                            .put("files", vodFiles(e, e.getInt("id"))));
                }
                seasons.put(new JSONObject().put("id", s.getInt("id")).put("videoid", v.getInt("id"))
                        .put("name", s.getString("name")).put("cover", link("/images/vod/seasons/" + s.getInt("id") + ".jpg"))
                        .put("description", s.optString("description", "")).put("episodes", episodes));
            }
            item.put("seasons", seasons);
        }
        return new JSONObject().put("feed", new JSONObject().put("item", item));
    }

    /** A file's HLS playlist: 10-second segments over the length (minutes) of its movie or episode. */
    private static void vodPlaylist(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(5);
        int minutes = vodMinutes(name);
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int i = 0; i < minutes * 6; i++) m3u8.append("#EXTINF:10.0,\n").append(name.replace(".m3u8", "")).append('/').append(i).append(".ts\n");
        m3u8.append("#EXT-X-ENDLIST\n");
        byte[] out = m3u8.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/vnd.apple.mpegurl");
        ex.sendResponseHeaders(minutes < 0 ? 404 : 200, minutes < 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (minutes >= 0) os.write(out);
        }
    }

    /** The length in minutes of the movie or episode whose file is named (id).m3u8, or -1 for none. */
    private static synchronized int vodMinutes(String name) {
        int minutes = -1;
        try {
            int id = Integer.parseInt(name.replace(".m3u8", ""));
            for (JSONObject v : list(data, "vod")) {
                if (v.has("files") && has(v.getJSONArray("files"), id)) minutes = v.getInt("length");
                if (v.has("seasons")) for (JSONObject s : list(v, "seasons"))
                    for (JSONObject e : list(s, "episodes")) if (has(e.getJSONArray("files"), id)) minutes = e.getInt("length");
            }
        } catch (JSONException | NumberFormatException e) {
            minutes = -1;
        }
        return minutes;
    }

    /** The catalogue's items of genre (or of every genre of category c when genre is 0) whose title
     *  or a name (actor, director) holds q, in data order. */
    private static List<JSONObject> vodIn(JSONObject c, int genre, String q) throws JSONException {
        Set<Integer> genres = new HashSet<>();
        if (genre != 0) genres.add(genre);
        else for (JSONObject g : list(c, "genres")) genres.add(g.getInt("id"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : list(data, "vod")) {
            String text = (v.getString("title") + "|" + v.getJSONArray("actors").join("|") + "|"
                    + v.getJSONArray("director").join("|")).toLowerCase(Locale.ROOT);
            if (genres.contains(v.getInt("genre")) && text.contains(q)) out.add(v);
        }
        return out;
    }

    /** An item as the lists give it: length a number, the people and genre as [{"name":...}], the
     *  episode count of each season (one 0 for a movie) and the season count. */
    private static JSONObject vodListed(JSONObject v) throws JSONException {
        JSONObject o = vodCommon(v);
        JSONArray episodes = new JSONArray();
        int seasons = v.getInt("type") == 0 ? 0 : v.getJSONArray("seasons").length();
        for (int i = 0; i < seasons; i++) episodes.put(v.getJSONArray("seasons").getJSONObject(i).getJSONArray("episodes").length());
        if (seasons == 0) episodes.put(0);
        JSONObject g = null;
        for (JSONObject c : list(data, "vodcategories")) for (JSONObject x : list(c, "genres")) if (x.getInt("id") == v.getInt("genre")) g = x;
        o.put("yearend", v.optString("yearend", v.getString("year")))
                .put("genre", new JSONArray().put(new JSONObject().put("name", g == null ? "" : g.getString("name"))))
                .put("feed_url", feed("videoclub.php?action=getvideo&id=" + v.getInt("id")))
                .put("episodescount", episodes).put("seasonscount", seasons);
        return o;
    }

    private static JSONObject vodCommon(JSONObject v) throws JSONException {
        return new JSONObject().put("id", v.getInt("id")).put("title", v.getString("title")).put("type", v.getInt("type"))
                .put("subtype", v.getString("subtype")).put("level", v.getInt("level")).put("year", v.getString("year"))
                .put("length", v.getInt("length")).put("country", v.getString("country")).put("mrating", v.getString("mrating"))
                .put("actors", names(v, "actors")).put("director", names(v, "director"))
                .put("description", v.getString("description")).put("comments", v.optString("comments", ""))
                .put("cover", link("/images/vod/" + v.getInt("id") + ".jpg"));
    }

    /** A file carries its quality under both "quality" and "value" (the readers differ). */
    private static JSONArray vodFiles(JSONObject owner, int episodeId) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject f : list(owner, "files"))
            out.put(new JSONObject().put("id", f.getInt("id")).put("episodeid", episodeId).put("type", "hls")
                    .put("quality", f.getString("quality")).put("value", f.getString("quality"))
                    .put("url", link("/vod/" + f.getInt("id") + ".m3u8")).put("token", ""));
        return out;
    }

    private static JSONArray names(JSONObject o, String key) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray a = o.getJSONArray(key);
        for (int i = 0; i < a.length(); i++) out.put(new JSONObject().put("name", a.getString(i)));
        return out;
    }

    private static boolean has(JSONArray files, int id) throws JSONException {
        for (int i = 0; i < files.length(); i++) if (files.getJSONObject(i).getInt("id") == id) return true;
        return false;
    }

    // ---------------------------------------------------------------- music

    /** Albums a section row holds per page (the sections' embedded albums and their next pages): more cards than
     *  a row of MusicActivity shows on a 1280 px screen, so that its rows page there as on a box. */
    private static final int MUSIC_ROW = 10;

    /** Albums in data order, or newest first with sort=added; groupid (a genre, artist, year or language id)
     *  and q (part of the name) filter; paged by page and limit (default: all). */
    private static Object musicAlbums(Req r) throws JSONException {
        r.account();
        String q = r.p("q").toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : musicAlbumsOf(r.n("groupid", 0)))
            if (a.getString("name").toLowerCase(Locale.ROOT).contains(q)) found.add(a);
        if (r.p("sort").equals("added")) found.sort(Comparator.comparing((JSONObject a) -> a.optString("added")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject a : page(found, r, Integer.MAX_VALUE)) out.put(musicAlbumEntry(a));
        return wrap("albums", "album", out);
    }

    /** One album with its tracks as files. */
    private static Object musicAlbum(Req r) throws JSONException {
        r.account();
        JSONObject a = null;
        for (JSONObject o : list(data.getJSONObject("music"), "albums")) if (o.getInt("id") == r.n("id", 0)) a = o;
        if (a == null) throw new Refusal("No such album");
        JSONArray files = new JSONArray();
        for (JSONObject t : list(a, "tracks"))
            files.put(new JSONObject().put("id", t.getInt("id")).put("name", t.getString("name")).put("albumid", a.getInt("id"))
                    .put("url", trackUrl(t)).put("token", "").put("length", t.getString("length"))
                    .put("artist", musicNames(t, "artist")));
        return new JSONObject().put("feed", new JSONObject().put("item", new JSONObject().put("id", a.getInt("id"))
                .put("name", a.getString("name")).put("cover", link(a.getString("cover"))).put("files", files)));
    }

    /** The genres, artists, years or languages, each with its album-list feed and the page (default 1) of its albums. */
    private static Object musicSections(Req r, String kind) throws JSONException {
        r.account();
        JSONArray out = new JSONArray();
        for (JSONObject g : list(data.getJSONObject("music"), kind + "s")) {
            JSONArray albums = new JSONArray();
            for (JSONObject a : page(musicAlbumsOf(g.getInt("id")), r, MUSIC_ROW)) albums.put(musicAlbumEntry(a));
            out.put(new JSONObject().put("id", g.getInt("id")).put("name", g.getString("name"))
                    .put("feed_url", feed("music.php?action=getalbums&groupid=" + g.getInt("id")))
                    .put("albums", new JSONObject().put("album", albums)));
        }
        return wrap(kind + "s", kind, out);
    }

    /**
     * A music section's page for MusicActivity's rows (videoclub.php?action=getvideos&genreid=section id&page=n),
     * or null when genreid is no music section (music section ids are 7000 and up, apart from the VOD genres).
     */
    private static Object musicSectionVideos(Req r) throws JSONException {
        int id = r.n("genreid", 0);
        boolean section = false;
        for (String kind : new String[]{"genres", "artists", "years", "languages"})
            for (JSONObject g : list(data.getJSONObject("music"), kind)) section |= g.getInt("id") == id;
        if (!section) return null;
        r.account();
        JSONArray out = new JSONArray();
        for (JSONObject a : page(musicAlbumsOf(id), r, MUSIC_ROW))
            out.put(new JSONObject().put("id", a.getInt("id")).put("name", a.getString("name")).put("title", a.getString("name"))
                    .put("cover", link(a.getString("cover"))).put("feed_url", musicAlbumFeed(a)));
        return wrap("videos", "video", out);
    }

    /** The length in ms of the music track streamed at this url (its "m:ss" in the data); a radio station's or a TV
     *  channel's stream is live and plays on without end (Integer.MAX_VALUE: the app reads no length of a live stream,
     *  it only hears the end a live stream never reaches); a VOD file plays for its movie's or episode's length, a
     *  channel's recording for its programme's; -1 for none. */
    public static synchronized int mediaDuration(String url) {
        if (url != null && url.startsWith(link("/vod/")) && vodMinutes(url.substring(link("/vod/").length())) >= 0)
            return vodMinutes(url.substring(link("/vod/").length())) * 60_000;
        try {
            for (JSONObject a : list(data.getJSONObject("music"), "albums"))
                for (JSONObject t : list(a, "tracks"))
                    if (trackUrl(t).equals(url)) {
                        String[] ms = t.getString("length").split(":");
                        return (Integer.parseInt(ms[0]) * 60 + Integer.parseInt(ms[1])) * 1000;
                    }
            for (JSONObject s : list(data, "radios"))
                if (link(s.getString("url")).equals(url)) return Integer.MAX_VALUE;
            // live TV: a channel's live stream plays on like a station, a recording it keeps for the programme's length
            for (JSONObject c : list(data, "channels")) {
                if (link(c.getString("stream")).equals(url)) return Integer.MAX_VALUE;
                for (JSONObject p : recordings(c, now()))
                    if (link("/streams/" + c.getInt("id") + "/" + p.getLong("start") + "_rec.m3u8").equals(url))
                        return (int) (p.getLong("stop") - p.getLong("start")) * 1000;
            }
            return -1;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The albums listed under this genre, artist, year or language id (0: all), in data order. */
    private static List<JSONObject> musicAlbumsOf(int group) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : list(data.getJSONObject("music"), "albums")) {
            boolean in = group == 0;
            for (String kind : new String[]{"genre", "artist", "year", "language"}) {
                JSONArray ids = a.getJSONArray(kind);
                for (int i = 0; i < ids.length(); i++) in |= ids.getInt(i) == group;
            }
            if (in) out.add(a);
        }
        return out;
    }

    private static JSONObject musicAlbumEntry(JSONObject a) throws JSONException {
        return new JSONObject().put("id", a.getInt("id")).put("name", a.getString("name"))
                .put("cover", link(a.getString("cover"))).put("feed_url", musicAlbumFeed(a))
                .put("mrating", a.getString("mrating")).put("filescount", a.getJSONArray("tracks").length())
                .put("artist", musicNames(a, "artist")).put("genre", musicNames(a, "genre"))
                .put("language", musicNames(a, "language")).put("year", musicNames(a, "year"));
    }

    /** [{"name":...}] of the genre, artist, year or language ids that o lists under kind. */
    private static JSONArray musicNames(JSONObject o, String kind) throws JSONException {
        JSONArray ids = o.getJSONArray(kind);
        JSONArray out = new JSONArray();
        for (int i = 0; i < ids.length(); i++)
            for (JSONObject g : list(data.getJSONObject("music"), kind + "s"))
                if (g.getInt("id") == ids.getInt(i)) out.put(new JSONObject().put("name", g.getString("name")));
        return out;
    }

    private static String musicAlbumFeed(JSONObject a) throws JSONException {
        return feed("music.php?action=getalbum&id=" + a.getInt("id"));
    }

    private static String trackUrl(JSONObject t) throws JSONException {
        return link("/streams/music/" + t.getInt("id") + ".mp3");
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
        if (resource(ex, path)) return;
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

    private static void serve(String pathPattern, Resource r) {
        RESOURCES.put(Pattern.compile(pathPattern), r);
    }

    /** Answers a path that a resource pattern matches (its body, or 404); false for any other path. */
    private static boolean resource(HttpExchange ex, String path) throws IOException {
        for (Map.Entry<Pattern, Resource> e : RESOURCES.entrySet()) {
            Matcher m = e.getKey().matcher(path);
            if (!m.matches()) continue;
            String body;
            synchronized (FeedServer.class) {
                try {
                    body = e.getValue().body(m);
                } catch (JSONException | RuntimeException x) {
                    body = null;
                }
            }
            byte[] out = (body == null ? "Not found: " + path : body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", body == null ? "text/plain; charset=utf-8" : "application/vnd.apple.mpegurl");
            ex.sendResponseHeaders(body == null ? 404 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
            return true;
        }
        return false;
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
