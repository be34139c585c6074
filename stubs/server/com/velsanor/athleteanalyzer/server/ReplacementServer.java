/*
 * Replacement backend server for the Athlete Analyzer app: a small working stand-in for the app's
 * own backend, which can't be had here. Written from the API as the client calls it (the app's
 * data services): plain Java (the JDK's
 * com.sun.net.httpserver and Gson), all data in memory, starting accounts and data read from
 * accounts.json at start. One base URL serves every host the app names (API, video upload,
 * images, web pages): the app's setting -Dathleteanalyzer.server=<baseUrl()> points it here.
 *
 * Conventions served: paths case-insensitive, doubled and trailing slashes ignored; the AuthToken
 * header (token from Auth/Login); Gson JSON bodies, form, multipart and raw bodies; every Boolean
 * and list of a response model present; errors as the app expects them (see the route classes).
 *
 * Tests: ReplacementServer s = ReplacementServer.start(0); ... s.baseUrl() ... s.stop();
 * By hand: see README ("Replacement server").
 */
package com.velsanor.athleteanalyzer.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReplacementServer {

    static final String DATA_RESOURCE = "accounts.json";
    static final String DATA_FILE = "stubs/server/com/velsanor/athleteanalyzer/server/accounts.json";

    interface Handler { Object handle(Req r) throws Exception; }

    private static final class Route {
        final String method;
        final String[] segs;
        final boolean anonymous;
        final Handler handler;
        Route(String method, String pattern, boolean anonymous, Handler handler) {
            this.method = method;
            this.segs = pattern.toLowerCase(Locale.ROOT).split("/");
            this.anonymous = anonymous;
            this.handler = handler;
        }
    }

    /** An HTTP error answer (status + plain text). */
    static final class HttpError extends RuntimeException {
        final int status;
        HttpError(int status, String message) { super(message); this.status = status; }
    }

    static HttpError err(int status, String message) { return new HttpError(status, message); }

    /** A non-JSON answer. */
    static final class Res {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();
        Res(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        static Res text(String s) { return new Res(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
        static Res empty() { return text(""); }
        static Res html(String s) { return new Res(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
        static Res jsonNull() { return new Res(200, "application/json; charset=utf-8", "null".getBytes(StandardCharsets.UTF_8)); }
    }

    /** One request: path arguments, parameters from query, form, multipart or JSON body. */
    static final class Req {
        String method, path, contentType;
        final List<String> args = new ArrayList<>();
        final Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        byte[] body = new byte[0];
        Store.User me;
        private JsonElement json;

        String arg(int i) { return i < args.size() ? args.get(i) : null; }

        int argInt(int i) {
            try { return Integer.parseInt(arg(i)); } catch (RuntimeException e) { throw err(404, "bad id: " + arg(i)); }
        }

        String bodyText() { return new String(body, StandardCharsets.UTF_8); }

        JsonElement json() {
            if (json == null) {
                String t = bodyText().trim();
                try {
                    json = t.startsWith("{") || t.startsWith("[") || t.startsWith("\"") ? Json.parse(t) : new JsonObject();
                } catch (RuntimeException e) {
                    throw err(400, "unreadable JSON body: " + e.getMessage());
                }
            }
            return json;
        }

        JsonObject jo() { return Json.asObj(json()); }

        /** Query, then form/multipart field, then a field of a JSON object body. */
        String param(String name) {
            String k = name.toLowerCase(Locale.ROOT);
            if (query.containsKey(k)) return query.get(k);
            if (form.containsKey(k)) return form.get(k);
            if (json() instanceof JsonObject) {
                for (Map.Entry<String, JsonElement> e : jo().entrySet())
                    if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull())
                        return e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
            }
            return null;
        }

        int intParam(String name) { return Json.intOf(param(name)); }

        boolean boolParam(String name) { return "true".equalsIgnoreCase(param(name)); }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private boolean verbose;
    FlowRoutes flow;
    CompetitionRoutes competitions;

    private ReplacementServer(int port) throws IOException {
        store.load(readData());
        new AccountRoutes(this);
        new TrainingRoutes(this);
        new CompetitionRoutes(this);
        new VideoRoutes(this);
        new FlowRoutes(this);
        new ChatRoutes(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        pool = Executors.newCachedThreadPool(r -> {
            java.lang.Thread t = new java.lang.Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static ReplacementServer start(int port) throws IOException {
        ReplacementServer s = new ReplacementServer(port);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The paid plan ("upgrade to pro"): only a test's own call grants it. */
    public void grantAllFeatures(String email) {
        synchronized (store) {
            Store.User u = store.userByEmail(email);
            if (u == null) throw new IllegalArgumentException("no account " + email);
            u.allFeatures = true;
        }
    }

    /** A valid AuthToken for an account, as Auth/Login would give it (for tests that start logged in). */
    public String tokenFor(String email) {
        synchronized (store) {
            Store.User u = store.userByEmail(email);
            if (u == null) throw new IllegalArgumentException("no account " + email);
            return newToken(u);
        }
    }

    /** What the server holds (tests read it; lock on it while reading). */
    public Store store() { return store; }

    String newToken(Store.User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, u.userId);
        return token;
    }

    String img(String name) { return baseUrl() + "files/img/" + name + ".png"; }

    String videoUrl(int id) { return baseUrl() + "files/video/" + id + ".mp4"; }

    void get(String pattern, Handler h) { routes.add(new Route("GET", pattern, false, h)); }
    void post(String pattern, Handler h) { routes.add(new Route("POST", pattern, false, h)); }
    void anonymous(String method, String pattern, Handler h) { routes.add(new Route(method, pattern, true, h)); }

    private static String readData() throws IOException {
        String path = System.getProperty("athleteanalyzer.server.data");
        if (path != null) return Files.readString(Paths.get(path));
        try (InputStream in = ReplacementServer.class.getResourceAsStream(DATA_RESOURCE)) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return Files.readString(Paths.get(DATA_FILE));
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        Res res;
        String line = ex.getRequestMethod() + " " + ex.getRequestURI();
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            // the raw target: a leading "//" must not be read as a host name
            String target = ex.getRequestURI().toString();
            int q = target.indexOf('?');
            r.path = normalise(decode(q < 0 ? target : target.substring(0, q), false));
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            parsePairs(q < 0 ? null : target.substring(q + 1), r.query);
            try (InputStream in = ex.getRequestBody()) { r.body = in.readAllBytes(); }
            parseBody(r);
            res = dispatch(r, ex.getRequestHeaders().getFirst("AuthToken"), ex.getRequestHeaders().getFirst("Range"));
        } catch (HttpError e) {
            res = new Res(e.status, "text/plain; charset=utf-8", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            res = new Res(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        if (verbose) System.out.println(line + " -> " + res.status + " " + res.body.length + " bytes");
        ex.getResponseHeaders().set("Content-Type", res.type);
        for (Map.Entry<String, String> h : res.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(res.status, head ? -1 : res.body.length == 0 ? -1 : res.body.length);
        if (!head && res.body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(res.body); }
        ex.close();
    }

    /** Collapses repeated slashes, drops leading and trailing ones. */
    static String normalise(String path) {
        String p = path == null ? "" : path.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private Res dispatch(Req r, String token, String range) throws Exception {
        String lower = r.path.toLowerCase(Locale.ROOT);
        if (lower.startsWith("files/")) return files(r, range);
        String[] segs = r.path.split("/");
        boolean pathKnown = false;
        for (Route route : routes) {
            if (route.segs.length != segs.length) continue;
            List<String> args = new ArrayList<>();
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                if (route.segs[i].startsWith("{")) args.add(segs[i]);
                else ok = route.segs[i].equals(segs[i].toLowerCase(Locale.ROOT));
            }
            if (!ok) continue;
            pathKnown = true;
            if (!route.method.equals(r.method) && !(route.method.equals("ANY"))) continue;
            r.args.addAll(args);
            synchronized (store) {
                if (!route.anonymous) {
                    Integer id = token == null ? null : store.tokens.get(token.trim());
                    if (id == null) throw err(401, "missing or unknown AuthToken");
                    r.me = store.users.get(id);
                }
                Object out = route.handler.handle(r);
                if (out instanceof Res) return (Res) out;
                if (out == null) return Res.jsonNull();
                return new Res(200, "application/json; charset=utf-8", Json.write(out).getBytes(StandardCharsets.UTF_8));
            }
        }
        throw err(pathKnown ? 405 : 404, "no route " + r.method + " " + r.path);
    }

    // ---- bodies ----

    private static void parsePairs(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k, true).toLowerCase(Locale.ROOT), decode(v, true));
        }
    }

    /** Percent-decoding; '+' is a space only in query and form values. */
    private static String decode(String s, boolean plusIsSpace) {
        try { return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), StandardCharsets.UTF_8); }
        catch (IllegalArgumentException e) { return s; }
    }

    private static void parseBody(Req r) {
        String type = r.contentType == null ? "" : r.contentType.toLowerCase(Locale.ROOT);
        String start = r.bodyText().trim();
        if (start.startsWith("{") || start.startsWith("[")) return; // JSON, whatever the declared type
        if (type.contains("x-www-form-urlencoded") || (type.isEmpty() && start.contains("="))) {
            parsePairs(r.bodyText(), r.form);
        } else if (type.startsWith("multipart/form-data")) {
            int b = r.contentType.toLowerCase(Locale.ROOT).indexOf("boundary=");
            if (b >= 0) parseMultipart(r, r.contentType.substring(b + 9).replace("\"", "").trim());
        }
    }

    /** Text fields of a multipart/form-data body (file parts are kept under their field name as ISO-8859-1 text). */
    private static void parseMultipart(Req r, String boundary) {
        String all = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            boolean file = head.contains("filename=");
            String text = file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            r.form.put(m.group(1).toLowerCase(Locale.ROOT), text);
        }
    }

    // ---- images and videos (no AuthToken: Picasso and the players send none) ----

    private Res files(Req r, String range) {
        String[] p = r.path.split("/");
        if (p.length == 3 && p[1].equalsIgnoreCase("img")) {
            Res res = new Res(200, "image/png", Media.png(p[2]));
            res.headers.put("Cache-Control", "max-age=3600");
            return res;
        }
        if (p.length == 3 && p[1].equalsIgnoreCase("video")) {
            byte[] data;
            synchronized (store) {
                Store.Video v = store.videos.get(Json.intOf(p[2].replaceAll("\\..*$", "")));
                if (v == null || v.data == null) throw err(404, "no video " + p[2]);
                data = v.data;
            }
            return ranged(data, "video/mp4", range);
        }
        throw err(404, "no file " + r.path);
    }

    private static Res ranged(byte[] data, String type, String range) {
        if (range != null && range.startsWith("bytes=") && data.length > 0) {
            String[] se = range.substring(6).split(",")[0].split("-", -1);
            long from, to;
            if (se[0].isEmpty()) { from = Math.max(0, data.length - Long.parseLong(se[1])); to = data.length - 1; }
            else { from = Long.parseLong(se[0]); to = se.length > 1 && !se[1].isEmpty() ? Math.min(Long.parseLong(se[1]), data.length - 1) : data.length - 1; }
            if (from >= data.length || from > to) {
                Res res = new Res(416, type, new byte[0]);
                res.headers.put("Content-Range", "bytes */" + data.length);
                return res;
            }
            byte[] part = java.util.Arrays.copyOfRange(data, (int) from, (int) to + 1);
            Res res = new Res(206, type, part);
            res.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            res.headers.put("Accept-Ranges", "bytes");
            return res;
        }
        Res res = new Res(200, type, data);
        res.headers.put("Accept-Ranges", "bytes");
        return res;
    }

    // ---- by hand ----

    /** Starts the server: java ... ReplacementServer [port] (default 8080); stops on Ctrl-C. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ReplacementServer s = start(port);
        s.verbose = true;
        System.out.println("Replacement server on " + s.baseUrl() + " (data: " + DATA_RESOURCE + ")");
        synchronized (s.store) {
            for (Store.User u : s.store.users.values())
                System.out.println("  " + u.role + " " + u.email + " / " + u.password + " (userId " + u.userId + ")");
        }
        System.out.println("Point the app at it with -Dathleteanalyzer.server=" + s.baseUrl());
        Runtime.getRuntime().addShutdownHook(new java.lang.Thread(s::stop));
        java.lang.Thread.currentThread().join();
    }
}
