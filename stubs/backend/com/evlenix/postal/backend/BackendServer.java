// Part of the stand-in for the app's server (not the real backend): the HTTP frame, the route table and the list of areas.
package com.evlenix.postal.backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * A stand-in for the app's server (not the real backend): JDK HttpServer + Gson on 127.0.0.1,
 * test-side only. API for the areas:
 * <pre>
 *   BackendServer s = BackendServer.start(0);   // 0 = a free port; s.port(), s.baseUrl(), s.stop()
 *   s.db                                        // Db: users, postcards, stamps, friendships (seed.json)
 *   s.route("user/info", call -> result);       // path as AppUrlUtil names it, no leading slash
 * </pre>
 * Reply: HTTP 200 with {"code":200,"message":"success","result":...}; a Handler's return value
 * becomes result (Gson, POJO fields in snake_case). throw new ApiError(code, message) gives
 * {"code":code,"message":message,"result":null}; an unknown path gives code 404.
 * Call: param(name) / intParam(name, def) / required(name) from query, form, JSON or multipart
 * text; header(name); user() = the user of the access-token header, else ApiError(401);
 * files() = multipart file parts. Each area registers in its own XxxRoutes.register(this),
 * one line in the constructor; its own state object goes in keep(obj), read back by area(Type.class). Run alone: see README (BackendServer main, arg = port).
 * The app is pointed here with the system property {@value #BASE_URL_PROPERTY}.
 */
public class BackendServer {
    public static final int OK = 200;
    public static final String BASE_URL_PROPERTY = "postal.baseUrl";
    static final Logger LOG = Logger.getLogger("backend");

    public final Gson gson = new GsonBuilder().serializeNulls()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    public final Db db = Db.seed(gson);
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> areas = new ConcurrentHashMap<>();
    private HttpServer server;
    private final Map<String, Raw> raws = new ConcurrentHashMap<>();
    /** The kinds of picture the routes hand out as paths (kind/....png; Db.url makes them URLs), each one colour. */
    private static final String[] PICTURES = {"avatar", "postcard", "stamp", "postmark", "alert"};
    private static final int[] PICTURE_COLOURS = {0xF5A623, 0x2D9CDB, 0xE74C3C, 0x7E57C2, 0x26A69A};

    /** A non-JSON endpoint (file store, download): returns the body to send, or null for 404. */
    public interface Raw {
        byte[] handle(HttpExchange ex) throws IOException;
    }

    private BackendServer() {
        AccountRoutes.register(this);
        NotesRoutes.register(this);
        ShopRoutes.register(this);
        MapRoutes.register(this);
        HomeRoutes.register(this);
        MineRoutes.register(this);
        PostRoutes.register(this);
        for (int i = 0; i < PICTURES.length; i++) {
            int rgb = PICTURE_COLOURS[i];
            raw(PICTURES[i], ex -> picture(ex, rgb));
        }
    }

    /** A picture path answers a small plain PNG in its kind's colour; any other path null (404). */
    private static byte[] picture(HttpExchange ex, int rgb) throws IOException {
        if (!ex.getRequestURI().getPath().matches("/\\w+(/[\\w-]+)+\\.png")) return null;
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        return png.toByteArray();
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.db.baseUrl = s.baseUrl();
        s.server.createContext("/", s::serve);
        s.raws.forEach((prefix, raw) -> s.server.createContext("/" + prefix + "/", ex -> {
            byte[] out;
            synchronized (s.db) {
                out = raw.handle(ex);
            }
            ex.sendResponseHeaders(out == null ? 404 : 200, out == null || out.length == 0 ? -1 : out.length);
            if (out != null && out.length > 0) ex.getResponseBody().write(out);
            ex.close();
        }));
        s.server.start();
        LOG.info("backend stand-in on " + s.baseUrl());
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app needs, with its trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves everything under prefix/ with raw (registered before start). */
    public void raw(String prefix, Raw raw) {
        raws.put(prefix, raw);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Keeps an area's own state object, which area(its class) returns (to other areas, tests). */
    public <T> T keep(T state) {
        areas.put(state.getClass(), state);
        return state;
    }

    public <T> T area(Class<T> type) {
        return type.cast(areas.get(type));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Call call = new Call(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders(), Call.readAll(ex.getRequestBody()), db);
            Handler h = routes.get(path);
            if (h == null) throw new ApiError(404, "no such endpoint: " + path);
            Object result;
            synchronized (db) {
                result = h.handle(call);
            }
            envelope.put("code", OK);
            envelope.put("message", "success");
            envelope.put("result", result);
        } catch (ApiError e) {
            envelope.put("code", e.code);
            envelope.put("message", e.getMessage());
            envelope.put("result", null);
        } catch (Exception e) {
            LOG.warning(path + ": " + e);
            envelope.put("code", 500);
            envelope.put("message", String.valueOf(e));
            envelope.put("result", null);
        }
        byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        LOG.fine(path + " -> " + envelope.get("code"));
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in: " + s.baseUrl() + "  (run the app with -D"
                + BASE_URL_PROPERTY + "=" + s.baseUrl() + ")");
    }
}
