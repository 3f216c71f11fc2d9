package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's back end (the real one can't be had): a small HTTP server on the loopback
 * interface, on a free port, that answers the app's requests from its own data. It speaks what
 * RestClient sends (JSON POST, form POST, GET with a query) and answers in RestClient's envelope
 * {"errorCode":0,"errorText":null,"result":...}. Sessions ride on the SESSION_ID cookie.
 *
 * Each part of the app registers its requests in its own class ({@code XxxApi.register(Backend)}),
 * called from the constructor. start() also sets the system property "route.url" that
 * o3.HostConfig takes the base URL from, so the app's requests come here.
 */
public final class Backend {

    /** What a handler gets: the request's path, its parameters (query, form or JSON body) and session. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final JsonElement json;
        /** Request headers, names in lower case. */
        public final Map<String, String> headers = new HashMap<>();
        /** The request body as it came (multipart uploads). */
        public final byte[] bytes;
        public final String sessionId;
        public final String login;

        Call(String method, String path, JsonElement json, byte[] bytes, String sessionId, String login) {
            this.method = method;
            this.path = path;
            this.json = json;
            this.bytes = bytes;
            this.sessionId = sessionId;
            this.login = login;
        }

        /** A parameter from the query, the form, or a top-level field of the JSON body. */
        public String param(String name) {
            if (params.containsKey(name)) return params.get(name);
            if (json != null && json.isJsonObject()) {
                JsonElement e = json.getAsJsonObject().get(name);
                if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        public JsonObject body() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }
    }

    /** Answers one request; the returned object becomes the envelope's result. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Thrown by a handler: the envelope carries this error code and text. */
    public static final class Fail extends Exception {
        public final int code;

        public Fail(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    /** A handler's answer sent as it is, without the envelope. */
    public static final class Raw {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static Backend instance;

    public final Gson gson = new Gson();
    /** session id -> login of the worker it belongs to. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> open = new ConcurrentHashMap<>();
    /** The routes as the parts registered them, which each start() puts back over a test's own. */
    private final Map<String, Handler> partRoutes = new HashMap<>();
    private final Map<String, Boolean> partOpen = new HashMap<>();
    private final HttpServer server;

    private Backend() throws IOException {
        server = server();
        // --- parts: each registers its requests ---
        StatsApi.register(this);
        NewAppApi.register(this);
        MainScreenApi.register(this);
        MvnoApi.register(this);
        LoginApi.register(this);
        WebApi.register(this);
        PushApi.register(this);
        DeliveryApi.register(this);
        RouteListApi.register(this);
        MyAppsApi.register(this);
        SalesApi.register(this);
        SubscriptionApi.register(this);
        NewCfgApi.register(this);
        CfgScreensApi.register(this);
        GsmApi.register(this);
        PromoApi.register(this);
        EquipmentApi.register(this);
        EquipmentOrderApi.register(this);
        EquipmentSearchApi.register(this);
        InsTimeApi.register(this);
    }

    /**
     * Makes this class loader's back end the one that answers, and returns it. Each Robolectric sandbox
     * loads its own Backend, but the app's HostConfig keeps the url it read first, in whichever sandbox:
     * so the run has one server and one "route.url", and the sandbox of the running test serves it.
     * A route a test put in place ends with it: the parts' own routes come back here.
     */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            instance.partRoutes.putAll(instance.routes);
            instance.partOpen.putAll(instance.open);
        }
        instance.routes.keySet().retainAll(instance.partRoutes.keySet());
        instance.routes.putAll(instance.partRoutes);
        instance.open.keySet().retainAll(instance.partOpen.keySet());
        instance.server.removeContext("/");
        instance.server.createContext("/", instance::serve);
        return instance;
    }

    /** The run's one server (kept in the system properties, which all class loaders share), started once. */
    private static HttpServer server() throws IOException {
        synchronized (System.getProperties()) {
            HttpServer server = (HttpServer) System.getProperties().get("backend.server");
            if (server == null) {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", exchange -> exchange.close());
                server.start();
                System.getProperties().put("backend.server", server);
                System.setProperty("route.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            }
            return server;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Registers a request by its path (without the leading slash), e.g. "api/login". */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Registers a request that needs no session. */
    public void openRoute(String path, Handler handler) {
        routes.put(path, handler);
        open.put(path, true);
    }

    /** Opens a session for the login and returns its id. */
    public String openSession(String login) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, login);
        return id;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] bytes = readAll(exchange.getRequestBody());
            String body = new String(bytes, StandardCharsets.UTF_8);
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            JsonElement json = null;
            if (contentType.contains("json") && !body.isEmpty()) {
                json = JsonParser.parseString(body);
            }
            String sessionId = cookie(exchange.getRequestHeaders().getFirst("Cookie"));
            String login = sessionId == null ? null : sessions.get(sessionId);
            Call call = new Call(exchange.getRequestMethod(), path, json, bytes, sessionId, login);
            exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
            call.params.putAll(decode(exchange.getRequestURI().getRawQuery()));
            if (contentType.contains("x-www-form-urlencoded")) {
                call.params.putAll(decode(body));
            }
            Handler handler = routes.get(path);
            if (handler == null && call.param("searchtype") != null) {
                // "eissd/ajax?searchtype=x" requests share one path: they are registered with their searchtype
                path = path + "?searchtype=" + call.param("searchtype");
                handler = routes.get(path);
            }
            if (handler == null) {
                System.err.println("backend: no route for " + exchange.getRequestMethod() + " /" + path);
                send(exchange, new Raw(404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8)));
                return;
            }
            JsonObject envelope = new JsonObject();
            if (login == null && !open.containsKey(path)) {
                envelope.addProperty("errorCode", 401);
                envelope.addProperty("errorText", "Вы не авторизованы в системе");
            } else {
                try {
                    Object result = handler.handle(call);
                    if (result instanceof Raw) {
                        send(exchange, (Raw) result);
                        return;
                    }
                    envelope.addProperty("errorCode", 0);
                    envelope.add("result", result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
                } catch (Fail f) {
                    envelope.addProperty("errorCode", f.code);
                    envelope.addProperty("errorText", f.getMessage());
                }
            }
            send(exchange, new Raw(200, "application/json; charset=utf-8",
                    envelope.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static String cookie(String header) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("SESSION_ID")) return kv[1];
        }
        return null;
    }

    private static Map<String, String> decode(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            String key = URLDecoder.decode(kv[0], StandardCharsets.UTF_8);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            // An array parameter ("name[]") repeats: its values are kept, joined with commas.
            map.merge(key, value, (a, b) -> key.endsWith("[]") ? a + "," + b : b);
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, Raw raw) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        exchange.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.body);
        }
    }
}
