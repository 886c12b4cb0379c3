package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Backend replacement for the union app's server: an in-memory HTTP server on 127.0.0.1, seeded from
 * resources/seed/*.json. The app reaches it through the JVM proxy setting (http.proxyHost/Port), so it
 * answers by path whichever host the app names. Every answer is computed from the state and the request.
 * Areas add their endpoints in their own class (backend.Auth, backend.Approvals, ...), found by name.
 */
public class Backend {
    /** An endpoint: returns the envelope's data, or throws Fail for a bad input. */
    public interface Route { Object handle(Req r) throws Exception; }

    /** An area of the server; each registers its routes and loads its seed. */
    public interface Module { void register(Backend b); }

    /** A logical failure: HTTP 200 with a 2xxx code and a message. */
    public static class Fail extends RuntimeException {
        public final int code;
        public Fail(int code, String message) { super(message); this.code = code; }
    }

    static final String[] MODULES = {"Auth", "Approvals", "Activities", "Grants", "Sympathy", "RelaxActions",
            "Documents", "Courses", "Members", "Survey", "Opinions", "News", "Account"};

    public static final Gson GSON = new Gson();
    private static Backend shared;

    final Map<String, Route> routes = new HashMap<>();
    final Map<String, Boolean> open = new HashMap<>();
    /** Tables of rows, by name; rows are JSON objects with an "id". */
    public final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** access token -> user row */
    public final Map<String, JsonObject> tokens = new HashMap<>();
    /** kind ("activity", "sympathy", "grant") -> renders an approval's project from the stored record */
    public final Map<String, Function<JsonObject, JsonObject>> projects = new HashMap<>();
    /** kind -> applies an approval's final result (true = agreed) to the stored record */
    public final Map<String, BiConsumer<JsonObject, Boolean>> decisions = new HashMap<>();
    /** served files: path -> bytes (seeded samples and uploads) */
    public final Map<String, byte[]> files = new HashMap<>();
    public final List<String> log = new ArrayList<>();
    /** table -> the highest id it has seeded or given, so a removed row's id is never given again */
    private final Map<String, Integer> lastIds = new HashMap<>();
    private HttpServer server;

    public Backend() {
        for (String name : MODULES) {
            Class<?> c;
            try {
                c = Class.forName("backend." + name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                ((Module) c.getDeclaredConstructor().newInstance()).register(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The backend of this JVM, started on a free port on first use. */
    public static synchronized Backend shared() throws IOException {
        if (shared == null) {
            shared = new Backend();
            shared.start(0);
        }
        return shared;
    }

    public int port() { return server.getAddress().getPort(); }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** java backend.Backend [port]: runs the server on its own (port 3000, or -Dbackend.port). */
    public static void main(String[] args) throws IOException {
        Backend b = new Backend();
        b.start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 3000));
        System.out.println("backend on 127.0.0.1:" + b.port() + " (use it as the app's HTTP proxy)");
    }

    // ---- registration -------------------------------------------------------------------------

    /** A route that needs a valid X-ACCESS-TOKEN. method "GET", "POST" or "*". */
    public void on(String method, String path, Route route) { routes.put(method + " " + path, route); }

    /** A route without the token check (login, sms, password reset, files, web pages). */
    public void onOpen(String method, String path, Route route) {
        on(method, path, route);
        open.put(method + " " + path, true);
    }

    /** Loads /seed/NAME.json: an object of table name -> array of rows; a "files" object maps paths to /files/ resources. */
    public void seed(String name) {
        InputStream in = Backend.class.getResourceAsStream("/seed/" + name + ".json");
        if (in == null) throw new IllegalStateException("no seed " + name);
        JsonObject o = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equals("files")) {
                for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet())
                    files.put(f.getKey(), resource("/files/" + f.getValue().getAsString()));
                continue;
            }
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
                String id = row.getAsJsonObject().has("id") ? row.getAsJsonObject().get("id").getAsString() : "";
                if (id.matches("\\d+")) lastIds.merge(e.getKey(), Integer.parseInt(id), Math::max);
            }
        }
    }

    static byte[] resource(String name) {
        try (InputStream in = Backend.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("no resource " + name);
            return readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- state helpers ------------------------------------------------------------------------

    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) tables.put(name, t = new ArrayList<>());
        return t;
    }

    /** The row of a table whose "id" (number or string) equals id, or null. */
    public JsonObject find(String table, String id) {
        if (id == null) return null;
        for (JsonObject row : table(table))
            if (row.has("id") && row.get("id").getAsString().equals(id)) return row;
        return null;
    }

    public JsonObject need(String table, String id) {
        JsonObject row = find(table, id);
        if (row == null) throw new Fail(2004, "记录不存在");
        return row;
    }

    /** Adds a row with the next numeric id of its table (never one a removed row had) and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        int max = lastIds.getOrDefault(table, 0);
        for (JsonObject r : table(table)) max = Math.max(max, r.get("id").getAsInt());
        lastIds.put(table, max + 1);
        row.addProperty("id", max + 1);
        table(table).add(row);
        return row;
    }

    /** Opens an approval (table "approval") of kind "activity" (type 1), "sympathy" (2) or "grant" (3) for a record. */
    public JsonObject openApproval(String kind, JsonObject record, JsonObject applicant) {
        JsonObject a = new JsonObject();
        a.addProperty("kind", kind);
        a.addProperty("approval_type", "activity".equals(kind) ? "1" : "sympathy".equals(kind) ? "2" : "3");
        a.addProperty("ref_id", record.get("id").getAsString());
        a.addProperty("applicant", applicant.get("id").getAsString());
        a.addProperty("publish_date", String.valueOf(System.currentTimeMillis() / 1000));
        a.addProperty("state", "pending");
        return insert("approval", a);
    }

    /** Rows offset..limit, both inclusive, as the app pages (offset=0&limit=19, then 20..39). */
    public static JsonArray page(List<? extends JsonElement> rows, Req r) {
        int from = r.intParam("offset", 0), to = r.intParam("limit", rows.size() - 1);
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, from); i <= to && i < rows.size(); i++) out.add(rows.get(i));
        return out;
    }

    public static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String now() { return String.valueOf(System.currentTimeMillis() / 1000); }

    /** Stores an uploaded file and returns its served path. */
    public synchronized String saveFile(String name, byte[] data) {
        String path = "/upload/" + UUID.randomUUID().toString().substring(0, 8) + "_" + name;
        files.put(path, data);
        return path;
    }

    // ---- requests -----------------------------------------------------------------------------

    /** One request: method, path, query and form parameters, JSON body, multipart files, the user. */
    public static class Req {
        public final String method, path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> uploads = new LinkedHashMap<>();
        public JsonObject json = new JsonObject();
        public JsonObject user;
        /** EA-DEVICE header: "app", or "pc" where the app asks for the PC's shape */
        public String device;

        Req(String method, String path) { this.method = method; this.path = path; }

        public String param(String name) {
            if (params.containsKey(name)) return params.get(name);
            JsonElement e = json.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public String need(String name) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) throw new Fail(2002, "缺少参数 " + name);
            return v;
        }

        public int intParam(String name, int dflt) {
            String v = param(name);
            if (v == null || v.isEmpty()) return dflt;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(2002, "参数错误 " + name);
            }
        }

        public long longParam(String name, long dflt) {
            String v = param(name);
            if (v == null || v.isEmpty()) return dflt;
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(2002, "参数错误 " + name);
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath();
        Req r = new Req(ex.getRequestMethod(), path);
        parseQuery(uri.getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        boolean malformed = false;
        if (type.startsWith("application/json") && body.length > 0) {
            try {
                JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.json = e.getAsJsonObject();
            } catch (JsonParseException e) {
                malformed = true;
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
        }
        synchronized (this) { log.add(r.method + " " + path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())); }
        byte[] file = files.get(path);
        if (file != null && r.method.equals("GET")) {
            send(ex, 200, contentType(path), file);
            return;
        }
        String key = r.method + " " + path;
        Route route = routes.get(key);
        if (route == null) route = routes.get(key = "* " + path);
        if (route == null) {
            send(ex, 404, "text/plain", ("no route " + r.method + " " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject env = new JsonObject();
        try {
            String token = ex.getRequestHeaders().getFirst("X-ACCESS-TOKEN");
            r.device = ex.getRequestHeaders().getFirst("EA-DEVICE");
            r.user = token == null ? null : tokens.get(token);
            if (!open.containsKey(key) && r.user == null) throw new Fail(2005, "登录已失效，请重新登录");
            if (malformed) throw new Fail(2002, "请求格式错误");
            Object data;
            synchronized (this) { data = route.handle(r); }
            if (data instanceof byte[]) {
                send(ex, 200, contentType(path), (byte[]) data);
                return;
            }
            if (data instanceof String && ((String) data).startsWith("<")) {
                send(ex, 200, "text/html; charset=utf-8", ((String) data).getBytes(StandardCharsets.UTF_8));
                return;
            }
            env.addProperty("code", 1000);
            env.addProperty("message", "成功");
            env.add("data", data == null ? new JsonObject() : GSON.toJsonTree(data));
        } catch (Fail f) {
            env = new JsonObject();
            env.addProperty("code", f.code);
            env.addProperty("message", f.getMessage());
            env.add("data", new JsonObject());
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", env.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String contentType(String path) {
        return path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".png") ? "image/png"
                : path.endsWith(".mp3") ? "audio/mpeg" : path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    static void parseMultipart(byte[] body, String boundary, Req r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String name = between(headers, "name=\"", "\"");
            String filename = between(headers, "filename=\"", "\"");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (filename != null) r.uploads.put(filename, bytes);
            else if (name != null) r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    static String between(String s, String a, String b) {
        int i = s.indexOf(a);
        if (i < 0) return null;
        int j = s.indexOf(b, i + a.length());
        return j < 0 ? null : s.substring(i + a.length(), j);
    }
}
