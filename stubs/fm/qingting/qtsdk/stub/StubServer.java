// Stands in for the open audio API server (QTUrl.HOST / QTSDK.setHost: auth, media, pay), its
// authorize page, the app's ad-config endpoint (/ytkapplicaton/...) and the telemetry posts.
// A small working replacement on the JDK's HTTP server, serving the made-up content of
// stub-data.json; tests and the start command start it in-process on a free 127.0.0.1 port.
package fm.qingting.qtsdk.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StubServer {
    /** The settings the app reads at start-up; start() sets them to this server, stop() clears them. */
    public static final String QT_HOST = "qt.api.host", AD_HOST = "ad.config.host", LOG_URL = "qt.logger.url";
    /** The user that signs in on the authorize page. */
    public static final String USER_ID = "stub_user";
    public static final int TOKEN_ERROR = 10003;
    public static final int EXPIRES_IN = 7200;

    /** A request body kept by the server: telemetry, play logs. */
    public static final class Post {
        public final String path;
        public final byte[] body;

        Post(String path, byte[] body) {
            this.path = path;
            this.body = body;
        }
    }

    public static final List<Post> POSTS = new CopyOnWriteArrayList<>();

    private static final Gson GSON = new Gson();
    private static final Map<String, String[]> TOKENS = new ConcurrentHashMap<>(); // access -> {user, expiry}
    private static final Map<String, String> REFRESH = new ConcurrentHashMap<>(); // refresh -> user
    private static final Map<String, String> CODES = new ConcurrentHashMap<>(); // code -> user
    private static final Map<String, List<Integer>> PURCHASES = new ConcurrentHashMap<>();
    private static final Pattern ID_PATH = Pattern.compile("/media/v7/(channellives|channelondemands)/(\\d+)(/programs)?");
    private static final Pattern STREAM = Pattern.compile("/media/v7/audiostream/(channellives|channelondemands)/(\\d+)(?:/programs/(\\d+))?");
    private static final Pattern AUDIO = Pattern.compile("/audio/(live|program)/(\\d+)(?:/(\\d+))?\\.wav");
    private static final int RATE = 8000;

    private static HttpServer server;
    private static String base;
    private static final Map<String, String> PRIOR = new HashMap<>();
    private static JsonObject data;
    private static byte[] thumb;

    private StubServer() {
    }

    /** Starts the server once (later calls return the same address) and points the app's settings at it. */
    public static synchronized String start() {
        if (server != null) {
            // another Robolectric sandbox (another class loader) may have pointed the settings at its own
            setSettings();
            return base;
        }
        try {
            data = JsonParser.parseReader(new InputStreamReader(
                    StubServer.class.getResourceAsStream("stub-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        for (String key : new String[]{QT_HOST, AD_HOST, LOG_URL}) {
            PRIOR.put(key, System.getProperty(key, ""));
        }
        setSettings();
        return base;
    }

    private static void setSettings() {
        System.setProperty(QT_HOST, base);
        System.setProperty(AD_HOST, base);
        System.setProperty(LOG_URL, base + "/logger.php");
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            PRIOR.forEach((key, value) -> {
                if (value.isEmpty()) System.clearProperty(key); else System.setProperty(key, value);
            });
        }
    }

    /** A test's own purchase: the user's subscriptions then list this album. */
    public static void addPurchase(String userId, int channelId) {
        PURCHASES.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(channelId);
    }

    /** Forgets every token issued so far (and the purchases added by tests). */
    public static void reset() {
        TOKENS.clear();
        REFRESH.clear();
        CODES.clear();
        PURCHASES.clear();
        POSTS.clear();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            Matcher m;
            if ((m = AUDIO.matcher(path)).matches()) {
                audio(ex, m);
            } else if (path.startsWith("/thumbs/")) {
                send(ex, 200, "image/png", thumb());
            } else if (path.equals("/auth/v7/authorize")) {
                String code = UUID.randomUUID().toString().replace("-", "");
                CODES.put(code, USER_ID);
                String url = q.get("redirect_uri") + (q.get("redirect_uri").contains("?") ? "&" : "?") + "code=" + code;
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><a id=\"go\" href=\"" + url + "\">授权</a>"
                        + "<script>location.href=document.getElementById('go').href;</script></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/ytkapplicaton/")) {
                json(ex, ok(data.get("adconfig")));
            } else if (path.startsWith("/logger")) {
                POSTS.add(new Post(path, body));
                json(ex, ok(null));
            } else if (path.equals("/auth/v7/access")) {
                json(ex, access(q, body));
            } else {
                String[] token = TOKENS.get(String.valueOf(ex.getRequestHeaders().getFirst("QT-Access-Token")));
                if (token == null || Long.parseLong(token[1]) < System.currentTimeMillis()) {
                    json(ex, error(TOKEN_ERROR, "invalid access token"));
                } else {
                    json(ex, api(path, q, body, token[0]));
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject access(Map<String, String> q, byte[] body) {
        Map<String, String> p = new HashMap<>(q);
        if (body.length > 0) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        }
        String grant = String.valueOf(p.get("grant_type"));
        String user;
        if (grant.equals("app_identity") || grant.equals("client_credentials")) {
            if (p.get("client_id") == null || p.get("client_id").isEmpty()) {
                return error(10001, "invalid client_id");
            }
            user = null;
        } else if (grant.equals("refresh_token") || grant.equals("authorization_code")) {
            Map<String, String> issued = grant.equals("refresh_token") ? REFRESH : CODES;
            String key = String.valueOf(p.get(grant.equals("refresh_token") ? "refresh_token" : "code"));
            if (!issued.containsKey(key)) {
                return error(TOKEN_ERROR, "invalid " + grant);
            }
            user = issued.remove(key);
            user = user.isEmpty() ? null : user;
        } else {
            return error(10001, "unsupported grant_type");
        }
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(access, new String[]{user, String.valueOf(System.currentTimeMillis() + EXPIRES_IN * 1000L)});
        REFRESH.put(refresh, user == null ? "" : user);
        JsonObject t = new JsonObject();
        t.addProperty("access_token", access);
        t.addProperty("refresh_token", refresh);
        t.addProperty("expires_in", EXPIRES_IN);
        t.addProperty("token_type", "bearer");
        t.addProperty("user_id", user);
        return ok(t);
    }

    private static JsonObject api(String path, Map<String, String> q, byte[] body, String user) {
        Matcher m;
        if (path.equals("/media/v7/categories")) {
            return ok(data.get("categories"));
        } else if (path.equals("/media/v7/channellives")) {
            return page(stations(s -> q.get("category_id") == null
                    || s.getAsJsonArray("category_ids").contains(new JsonPrimitive(number(q.get("category_id"), 0)))), q);
        } else if (path.equals("/media/v7/channelondemands")) {
            List<JsonObject> list = albums(a -> q.get("category_id") == null || a.get("category_id").getAsString().equals(q.get("category_id")));
            boolean byUpdate = "byupdate".equals(q.get("order"));
            list.sort(Comparator.comparing((JsonObject a) -> byUpdate ? a.get("update_time").getAsString()
                    : String.format("%012d", a.get("plays").getAsLong())).reversed());
            return page(list, q);
        } else if (path.equals("/media/v7/search")) {
            String key = String.valueOf(q.get("keyword")).toLowerCase();
            Predicate<JsonObject> hit = c -> c.get("title").getAsString().toLowerCase().contains(key);
            List<JsonObject> found = "channel_live".equals(q.get("type")) ? stations(hit)
                    : albums(hit.and(a -> q.get("category_id") == null || a.get("category_id").getAsString().equals(q.get("category_id"))));
            List<JsonObject> simple = new ArrayList<>();
            for (JsonObject c : found) {
                JsonObject s = new JsonObject();
                for (String k : new String[]{"id", "title", "description"}) {
                    s.add(k, c.get(k));
                }
                s.addProperty("thumb", c.getAsJsonObject("thumbs").get("medium_thumb").getAsString());
                s.addProperty("type", "channel_live".equals(q.get("type")) ? "channel_live" : "channel_ondemand");
                simple.add(s);
            }
            return page(simple, q);
        } else if ((m = ID_PATH.matcher(path)).matches()) {
            boolean live = m.group(1).equals("channellives");
            int id = Integer.parseInt(m.group(2));
            List<JsonObject> one = live ? stations(s -> s.get("id").getAsInt() == id) : albums(a -> a.get("id").getAsInt() == id);
            if (one.isEmpty()) {
                return error(404, "channel not found");
            } else if (m.group(3) == null) {
                return ok(one.get(0));
            } else if (live) {
                JsonObject programs = new JsonObject();
                JsonArray list = new JsonArray();
                int i = 0;
                for (JsonElement e : data.getAsJsonArray("schedule")) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    p.addProperty("id", id * 100 + i++);
                    p.addProperty("channel_id", id);
                    list.add(p);
                }
                programs.add("programs", list);
                return ok(programs);
            }
            List<JsonObject> programs = programs(one.get(0));
            if (q.get("program_id") != null) {
                programs.removeIf(p -> !p.get("id").getAsString().equals(q.get("program_id")));
            }
            return page(programs, q);
        } else if ((m = STREAM.matcher(path)).matches()) {
            int id = Integer.parseInt(m.group(2));
            String pid = m.group(3);
            String url;
            if (pid == null) {
                if (stations(s -> s.get("id").getAsInt() == id).isEmpty()) {
                    return error(404, "channel not found");
                }
                url = base + "/audio/live/" + id + ".wav";
            } else {
                List<JsonObject> album = albums(a -> a.get("id").getAsInt() == id);
                if (album.isEmpty() || programs(album.get(0)).stream().noneMatch(p -> p.get("id").getAsString().equals(pid))) {
                    return error(404, "program not found");
                }
                url = base + "/audio/program/" + id + "/" + pid + ".wav";
            }
            JsonObject edition = new JsonObject();
            edition.addProperty("bitrate", 128);
            JsonArray urls = new JsonArray();
            urls.add(url);
            edition.add("url", urls);
            JsonArray editions = new JsonArray();
            editions.add(edition);
            JsonObject d = new JsonObject();
            d.add("editions", editions);
            return ok(d);
        } else if (path.equals("/pay/v7/subscriptions")) {
            JsonArray list = new JsonArray();
            for (int id : PURCHASES.getOrDefault(String.valueOf(user), List.of())) {
                JsonObject o = new JsonObject();
                o.addProperty("channel_id", id);
                list.add(o);
            }
            return ok(list);
        } else if (path.startsWith("/media/v7/logger")) {
            POSTS.add(new Post(path, body));
            return ok(null);
        }
        return error(404, "not found: " + path);
    }

    private static List<JsonObject> stations(Predicate<JsonObject> filter) {
        return select("stations", filter);
    }

    private static List<JsonObject> albums(Predicate<JsonObject> filter) {
        List<JsonObject> list = select("albums", filter);
        for (JsonObject a : list) {
            JsonObject podcaster = new JsonObject();
            podcaster.add("nickname", a.remove("podcaster"));
            JsonArray podcasters = new JsonArray();
            podcasters.add(podcaster);
            a.add("podcasters", podcasters);
        }
        return list;
    }

    /** Copies of the matching entries of the data file, with thumbnails on this server. */
    private static List<JsonObject> select(String kind, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (filter.test(o)) {
                JsonObject thumbs = new JsonObject();
                for (String size : new String[]{"small_thumb", "medium_thumb", "large_thumb"}) {
                    thumbs.addProperty(size, base + "/thumbs/" + o.get("id").getAsString() + ".png");
                }
                o.add("thumbs", thumbs);
                list.add(o);
            }
        }
        return list;
    }

    /** An album's programs: as many as its program_count, numbered from album id * 1000 + 1. */
    private static List<JsonObject> programs(JsonObject album) {
        List<JsonObject> list = new ArrayList<>();
        int id = album.get("id").getAsInt();
        for (int i = 1; i <= album.get("program_count").getAsInt(); i++) {
            JsonObject p = new JsonObject();
            p.addProperty("id", id * 1000 + i);
            p.addProperty("title", album.get("title").getAsString() + " 第" + i + "集");
            p.addProperty("duration", album.get("duration").getAsInt());
            p.addProperty("sequence", i);
            p.addProperty("channel_id", id);
            p.add("update_time", album.get("update_time"));
            list.add(p);
        }
        return list;
    }

    private static JsonObject page(List<JsonObject> all, Map<String, String> q) {
        int page = number(q.get("page"), 1), size = number(q.get("pagesize"), 30);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            items.add(all.get(i));
        }
        JsonObject o = ok(items);
        o.addProperty("page", page);
        o.addProperty("pagesize", size);
        o.addProperty("total", all.size());
        return o;
    }

    private static int number(String s, int def) {
        try {
            return Math.max(1, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", 0);
        o.addProperty("errmsg", "success");
        if (data != null) {
            o.add("data", data.deepCopy());
        }
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        return o;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    /** A sine tone as 16-bit mono PCM WAV (60 s for a live station, the program's duration otherwise), with Range. */
    private static void audio(HttpExchange ex, Matcher m) throws IOException {
        int id = Integer.parseInt(m.group(3) == null ? m.group(2) : m.group(3));
        int seconds = m.group(1).equals("live") ? 60 : albums(a -> a.get("id").getAsString().equals(m.group(2))).stream()
                .findFirst().map(a -> a.get("duration").getAsInt()).orElse(0);
        if (seconds == 0) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        int samples = RATE * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        double hz = 300 + id % 8 * 50;
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / RATE) * 6000));
        }
        byte[] wav = b.array();
        int from = 0, to = wav.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", -1);
            from = Integer.parseInt(r[0]);
            to = r[1].isEmpty() ? to : Math.min(to, Integer.parseInt(r[1]));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + wav.length);
                send(ex, 416, "audio/wav", new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + wav.length);
        }
        send(ex, range == null ? 200 : 206, "audio/wav", Arrays.copyOfRange(wav, from, to + 1));
    }

    /** A small plain grey PNG for every thumbnail. */
    private static synchronized byte[] thumb() throws IOException {
        if (thumb == null) {
            BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 60; x++) {
                for (int y = 0; y < 60; y++) {
                    img.setRGB(x, y, 0x9E9E9E);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            thumb = out.toByteArray();
        }
        return thumb;
    }

    private static void json(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
