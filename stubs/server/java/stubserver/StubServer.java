// Stand-in for the app's backend server: a loopback HTTP server (JDK HttpServer + gson) that answers the
// endpoints of com.dorsadex.jjs.api.ApiUrls from an in-memory data set (see Data) and keeps what the calls change.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    public static final String OK = "000000";
    static final int PAGE_SIZE = 10;

    /** An endpoint: returns a Row (sent as JSON) or a String (sent as an HTML page). */
    interface Api {
        Object call(Req r);
    }

    /** A refused request: answered with ret_code/ret_desc. */
    static class Refuse extends RuntimeException {
        final String code;

        Refuse(String code, String msg) {
            super(msg);
            this.code = code;
        }

        Refuse(String msg) {
            this("999999", msg);
        }
    }

    /** JSON object with typed getters. */
    static class Row extends LinkedHashMap<String, Object> {
        Row with(String k, Object v) {
            put(k, v);
            return this;
        }

        String s(String k) {
            Object v = get(k);
            return v == null ? null : v.toString();
        }

        double d(String k) {
            Object v = get(k);
            return v instanceof Number ? ((Number) v).doubleValue() : num(v == null ? null : v.toString(), 0);
        }

        long l(String k) {
            return (long) d(k);
        }

        boolean is(String k, String value) {
            return value.equals(s(k));
        }
    }

    /** One request: its form/query fields and the session's user. */
    class Req {
        final String name;
        final Map<String, String> p;
        final String key;
        final Row user;

        Req(String name, Map<String, String> p) {
            this.name = name;
            this.p = p;
            this.key = p.get("APP_SESSION_KEY");
            String uid = key == null ? null : data.sessions.get(key);
            this.user = uid == null ? null : data.user(uid);
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        double d(String k) {
            return num(p.get(k), 0);
        }

        int page() {
            return Math.max(1, (int) num(p.get("page"), 1));
        }

        Row need() {
            if (user == null) {
                throw new Refuse("100001", "请先登录");
            }
            return user;
        }
    }

    final Data data;
    final Map<String, Api> api = new HashMap<String, Api>();
    final Gson gson = new Gson();
    private HttpServer http;

    StubServer(String base) {
        data = new Data(base);
        Handlers.register(this);
    }

    void on(String name, Api a) {
        api.put(name, a);
    }

    public static StubServer start(int port) throws IOException {
        final StubServer s = new StubServer("http://127.0.0.1:" + port + "/");
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                s.serve(ex);
            }
        });
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        String server = System.getProperty("jjs.server", "http://127.0.0.1:8790/");
        int port = java.net.URI.create(server).getPort();
        start(port < 0 ? 80 : port);
        log("stub server on " + server);
    }

    static void log(String line) {
        System.out.println("[stubserver] " + line);
    }

    /** Endpoint name = last path segment without extension ("app/v20/member_index.action" -> "member_index"). */
    static String endpoint(String path) {
        String last = path.substring(path.lastIndexOf('/') + 1);
        int dot = last.indexOf('.');
        return dot < 0 ? last : last.substring(0, dot);
    }

    /** Pictures (ads, banners, avatars) are plain placeholders: one solid colour a path. */
    private void serveImage(HttpExchange ex, String path) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(320, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(java.awt.Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        g.fillRect(0, 0, 320, 160);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        log("GET " + path + " -> image");
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        OutputStream os = ex.getResponseBody();
        png.writeTo(os);
        os.close();
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equals(ex.getRequestMethod())) {
            parseForm(new String(readAll(ex.getRequestBody()), "UTF-8"), p);
        }
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            serveImage(ex, path);
            return;
        }
        String name = endpoint(path);
        Api a = api.get(name);
        Req r = new Req(name, p);
        Object out;
        synchronized (data) {
            try {
                if (a == null) {
                    throw new Refuse("404000", "接口不存在: " + path);
                }
                out = a.call(r);
            } catch (Refuse e) {
                out = fail(r, e.code, e.getMessage());
            }
        }
        log(ex.getRequestMethod() + " " + path + " " + p.keySet() + " -> "
                + (out instanceof Row ? ((Row) out).s("ret_code") : "page"));
        String type = "application/json; charset=UTF-8";
        if (out instanceof Redirect) {
            ex.getResponseHeaders().set("Location", ((Redirect) out).url);
            ex.sendResponseHeaders(302, -1);
            ex.close();
            return;
        }
        String body;
        if (out instanceof String) {
            type = "text/html; charset=UTF-8";
            body = (String) out;
        } else {
            body = gson.toJson(out);
        }
        byte[] bytes = body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    static class Redirect {
        final String url;

        Redirect(String url) {
            this.url = url;
        }
    }

    static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- envelope and list helpers ----

    /** Success envelope: session key, server time and the account flags the app copies after every call. */
    Row ok(Req r) {
        Row out = new Row().with("ret_code", OK).with("ret_desc", "操作成功")
                .with("APP_SESSION_KEY", r.key).with("nowStamp", System.currentTimeMillis())
                .with("cdn_path", data.base + "img/");
        if (r.user != null) {
            Row u = r.user;
            for (String k : new String[]{"user_cate", "is_bank_card", "is_open_bank", "is_open_chinapnr",
                    "is_set_passwd", "jx_bank_account_no", "real_name", "mobile"}) {
                out.put(k, u.get(k));
            }
            Row team = data.teamOf(u);
            out.with("team_id", team == null ? "0" : team.s("team_id"))
                    .with("in_team_flag", team == null ? "0" : "1")
                    .with("is_captain", team != null && team.is("captain_id", u.s("user_id")) ? "1" : "0")
                    .with("invite_code", u.get("invite_code")).with("qr_code", u.get("qr_code"));
        }
        return out;
    }

    Row fail(Req r, String code, String msg) {
        return new Row().with("ret_code", code).with("ret_desc", msg)
                .with("APP_SESSION_KEY", r.key).with("nowStamp", System.currentTimeMillis());
    }

    /** Puts page r.page() of the list under key. */
    Row page(Row out, String key, List<?> all, Req r) {
        int from = Math.min(all.size(), (r.page() - 1) * PAGE_SIZE);
        out.put(key, new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))));
        return out;
    }

    static double num(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** The server's date object; the app reads its "time" (epoch millis). */
    static Row date(long ms) {
        return new Row().with("time", ms);
    }
}
