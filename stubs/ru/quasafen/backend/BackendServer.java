// Stand-in for the app's REST backend (the server behind ApiQuasafenService). An HTTP server of
// the JDK on a free loopback port that answers every endpoint of ApiQuasafenService from the seed
// data file seed.json and from the requests; its state (sessions, users, favorites, addresses,
// orders, SMS codes) lives in memory, one set per instance. A test sets the system property
// quasafen.api.url to what start() returns.
package ru.quasafen.backend;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** What a route asks of the caller before its handler runs. */
    enum Needs { NOTHING, TOKEN, CITY, USER }

    interface Handler {
        Reply handle(Call call);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Needs needs;
        final Handler handler;

        Route(String method, String path, Needs needs, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.needs = needs;
            this.handler = handler;
        }
    }

    static final Path DEFAULT_SEED = Path.of("stubs", "ru", "quasafen", "backend", "seed.json");

    final Seed seed;
    final State state = new State();
    private final List<Route> routes = new ArrayList<>();
    /** Minutes a test has let pass for the orders' statuses (passMinutes). */
    volatile long minutesPassed;
    /** Test hook: paths as the app calls them (e.g. "v2/dashboard") that answer HTTP 500 until removed. */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();
    private HttpServer server;
    private String baseUrl;

    public BackendServer() throws IOException {
        seed = Seed.load(DEFAULT_SEED);
        new AccountApi(this).register();
        new CatalogApi(this).register();
        new OrderApi(this).register();
    }

    void route(String method, String path, Needs needs, Handler handler) {
        routes.add(new Route(method, path, needs, handler));
    }

    /** Starts the server on 127.0.0.1 (any free port) and returns its base URL, ending in '/'. */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    String base() {
        return baseUrl;
    }

    /** The last code sent by SMS to the phone (as the app sends it: 10 digits), or null. */
    public String lastSmsCode(String phone) {
        return state.smsCodes.get(phone);
    }

    /**
     * Settles the payment of an order paid online or by SBP: "accepted" or "rejected". Until a
     * test calls this (or the payment page is followed), such an order stays unpaid.
     */
    public boolean settlePayment(String orderId, boolean accepted) {
        State.Order order = state.orders.get(Long.parseLong(orderId));
        if (order == null || order.paymentStatus.isEmpty()) return false;
        order.paymentStatus = accepted ? "accepted" : "rejected";
        return true;
    }

    /** Lets time pass for the orders: each status moves on as if that many more minutes had gone by. */
    public void passMinutes(long minutes) {
        minutesPassed += minutes;
    }

    /** Test hook: how many orders the server has taken. */
    public int orderCount() {
        return state.orders.size();
    }

    /** Test hook: a field of the order with that id as the app sent it (e.g. "need_change_for"), or null. */
    public String orderParam(long orderId, String key) {
        State.Order order = state.orders.get(orderId);
        return order == null ? null : Json.str(order.params, key);
    }

    /** Test hook: the push token registered for the user with that phone (10 digits), or null. */
    public String pushToken(String phone) {
        State.User u = state.usersByPhone.get(phone);
        return u == null ? null : u.pushToken;
    }

    /** Test hook: the phone that a device was registered with ("" for none), or null if it never was. */
    public String devicePhone(String deviceUuid) {
        return state.devices.get(deviceUuid);
    }

    /** Test hook: sets a value of the seed's "system" block (system info, maintenance, update) from JSON. */
    public void setSystem(String key, String json) {
        seed.system().add(key, JsonParser.parseString(json));
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (RuntimeException e) {
            reply = Reply.error(500, 500, "Внутренняя ошибка сервера: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        if (failing.contains(path)) return Reply.error(500, 500, "Внутренняя ошибка сервера");
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.path.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.equals(ex.getRequestMethod())) continue;
            List<String> params = new ArrayList<>();
            for (int i = 1; i <= m.groupCount(); i++) params.add(decode(m.group(i)));
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            State.Session session = session(ex.getRequestHeaders().getFirst("X-Auth-token"));
            Call call = new Call(r.method, params, query(ex.getRequestURI().getRawQuery()), body,
                    session, ex.getRequestHeaders());
            Reply refused = check(r.needs, session);
            return refused != null ? refused : r.handler.handle(call);
        }
        return pathKnown ? Reply.error(405, 405, "Метод не поддерживается") : Reply.notFound("Адрес");
    }

    private State.Session session(String token) {
        return token == null ? null : state.sessions.get(token);
    }

    private static Reply check(Needs needs, State.Session session) {
        if (needs == Needs.NOTHING) return null;
        if (session == null) return Reply.noToken();
        if (needs == Needs.CITY && session.cityId == null) return Reply.noCity();
        if (needs == Needs.USER && session.userId == null) return Reply.notAuthorized();
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            out.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return out;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
