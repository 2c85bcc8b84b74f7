/*
 * Stand-in for the shop's server (which cannot be had here): a small HTTP server on the JDK's
 * com.sun.net.httpserver, on a loopback port. It keeps the shop's data in memory, seeded from the
 * JSON files in stubs/shopserver/seed/, holds sessions by cookie (JSESSIONID, _supermember_token),
 * stores uploaded files and serves them, and the seed's files in stubs/shopserver/files/, at
 * domain + path. Each area of the app adds its endpoints in its own *Routes class.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ShopServer {

    public interface Route {
        /** Returns a JSONObject, a String (text/html or xml), or a Reply. */
        Object handle(Request req) throws Exception;
    }

    /** A reply with its own content type, for pictures and pages. */
    public static class Reply {
        public final int code;
        public final String type;
        public final byte[] body;

        public Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    public static class Part {
        public String name;
        public String filename;
        public String type;
        public byte[] data;
    }

    /** A merchant's login session. */
    public static class Session {
        public final String sid = UUID.randomUUID().toString().replace("-", "");
        public final String token = UUID.randomUUID().toString().replace("-", "");
        /** The logged-in merchant's phone, null before login. */
        public String phone;
        public final Map<String, String> values = new ConcurrentHashMap<>();
    }

    public class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final List<Part> parts = new ArrayList<>();
        public final Map<String, String> cookies = new HashMap<>();
        public Map<String, List<String>> headers;
        public Session session;
        final List<String> setCookies = new ArrayList<>();

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The page asked for, 1-based; 1 when none is given. */
        public int pageNo() {
            try {
                return Math.max(1, Integer.parseInt(param("pageNo").trim()));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        /** The logged-in merchant, or null. */
        public JSONObject merchant() {
            return session == null || session.phone == null ? null : findMerchant(session.phone);
        }

        /** Starts a new session for this phone and sets its cookies. */
        public Session login(String phone) {
            Session s = newSession(phone);
            setCookies.add("JSESSIONID=" + s.sid + "; Path=/");
            setCookies.add("_supermember_token=" + s.token + "; Path=/");
            session = s;
            return s;
        }

        /** The session that the request's cookies name, started anew when there is none. */
        public Session sessionOrNew() {
            if (session == null) {
                session = new Session();
                sessions.put(session.sid, session);
                setCookies.add("JSESSIONID=" + session.sid + "; Path=/");
            }
            return session;
        }
    }

    private HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, Session> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The whole state of the shop, from the seed files. */
    public final JSONObject db = new JSONObject();
    /** The last SMS code sent to each phone (phone + ":" + codetype -> code). */
    public final Map<String, String> sms = new ConcurrentHashMap<>();
    private int nextId = 1000;

    public static File home() {
        return new File(System.getProperty("shop.server.home", "stubs/shopserver"));
    }

    /** Starts a server with a fresh seed on 127.0.0.1:port (0 = any free port). */
    public static ShopServer start(int port) throws Exception {
        ShopServer s = new ShopServer();
        s.seed();
        AccountRoutes.register(s);
        HomeRoutes.register(s);
        ProductRoutes.register(s);
        OrderRoutes.register(s);
        IncomeRoutes.register(s);
        ShopRoutes.register(s);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public String domain() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void route(String path, Route r) {
        routes.put(path, r);
    }

    public synchronized int newId() {
        return nextId++;
    }

    private void seed() throws Exception {
        File[] files = new File(home(), "seed").listFiles();
        if (files == null) return;
        for (File f : files) {
            JSONObject o = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                db.put(k, o.get(k));
            }
        }
    }

    /** Starts a session for the merchant, as a login does, and returns its token. */
    public String login(String phone) {
        return newSession(phone).token;
    }

    Session newSession(String phone) {
        Session s = new Session();
        s.phone = phone;
        sessions.put(s.sid, s);
        tokens.put(s.token, s);
        return s;
    }

    public JSONObject findMerchant(String phone) {
        JSONArray ms = db.optJSONArray("merchants");
        for (int i = 0; ms != null && i < ms.length(); i++) {
            if (phone.equals(ms.optJSONObject(i).optString("phone"))) return ms.optJSONObject(i);
        }
        return null;
    }

    /** Stores an uploaded file and returns its path relative to the domain. */
    public String store(Part p) {
        String name = "upload/" + newId() + "_" + (p.filename == null ? "file" : p.filename.replaceAll("[^A-Za-z0-9._-]", ""));
        uploads.put(name, p.data);
        return name;
    }

    public byte[] file(String path) throws IOException {
        byte[] b = uploads.get(path);
        if (b != null) return b;
        File f = new File(new File(home(), "files"), path);
        return f.isFile() && !path.contains("..") ? Files.readAllBytes(f.toPath()) : null;
    }

    public static JSONObject ok(Object result) throws Exception {
        JSONObject o = new JSONObject().put("status", 1).put("message", "操作成功");
        if (result != null) o.put("result", result);
        return o;
    }

    public static JSONObject fail(String message) throws Exception {
        return new JSONObject().put("status", 0).put("message", message);
    }

    /** JSON objects of an array whose field equals the value. */
    public static List<JSONObject> where(JSONArray a, String field, Object value) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null && String.valueOf(value).equals(o.optString(field))) l.add(o);
        }
        return l;
    }

    public static JSONObject first(JSONArray a, String field, Object value) {
        List<JSONObject> l = where(a, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The objects of the array, as a list. */
    public static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.optJSONObject(i));
        return l;
    }

    /** One page (1-based) of the list, of the given size. */
    public static JSONArray page(List<JSONObject> all, int pageNo, int size) {
        JSONArray a = new JSONArray();
        for (int i = Math.max(0, (pageNo - 1) * size); i < all.size() && i < pageNo * size; i++) a.put(all.get(i));
        return a;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        Request req = new Request();
        try {
            req.method = ex.getRequestMethod();
            req.headers = ex.getRequestHeaders();
            // A path that starts with "//" is parsed as an authority and the rest.
            String authority = ex.getRequestURI().getRawAuthority();
            String path = ((authority == null ? "" : authority) + ex.getRequestURI().getRawPath()).replaceAll("^/+", "");
            req.path = URLDecoder.decode(path, "UTF-8");
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            }
            List<String> cookieHeaders = ex.getRequestHeaders().get("Cookie");
            for (String h : cookieHeaders == null ? Collections.<String>emptyList() : cookieHeaders) {
                for (String c : h.split(";")) {
                    int eq = c.indexOf('=');
                    if (eq > 0) req.cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            }
            req.session = sessions.get(String.valueOf(req.cookies.get("JSESSIONID")));
            if (req.session == null) req.session = tokens.get(String.valueOf(req.cookies.get("_supermember_token")));
            System.out.println("[shop server] " + req.method + " /" + req.path + " " + req.params);
            Route r = routes.get(req.path);
            if (r != null) {
                Object o = r.handle(req);
                if (o instanceof Reply) reply = (Reply) o;
                else if (o instanceof String) reply = new Reply(200, ((String) o).startsWith("<?xml") ? "text/xml; charset=utf-8" : "text/html; charset=utf-8", ((String) o).getBytes(StandardCharsets.UTF_8));
                else reply = new Reply(200, "application/json; charset=utf-8", String.valueOf(o).getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] f = file(req.path);
                reply = f == null ? new Reply(404, "text/plain", "not found".getBytes()) : new Reply(200, req.path.endsWith(".mp4") ? "video/mp4" : "image/png", f);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        for (String c : req.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : text.split("--" + boundary.replace("\"", ""))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = chunk.substring(0, split);
            String data = chunk.substring(split + 4, chunk.endsWith("\r\n") ? chunk.length() - 2 : chunk.length());
            Part p = new Part();
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                } else if (lower.startsWith("content-type")) {
                    p.type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            p.data = data.getBytes(StandardCharsets.ISO_8859_1);
            if (p.filename != null) req.parts.add(p);
            else req.params.put(p.name, new String(p.data, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String line, String name) {
        int i = line.indexOf(" " + name + "=\"");
        if (i < 0) i = line.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int start = i + name.length() + 3;
        return line.substring(start, line.indexOf('"', start));
    }
}
