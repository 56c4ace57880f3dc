// Stand-in for the app's REST backend (see BackendServer): what one server instance keeps in
// memory - sessions by token, users by phone, sent SMS codes, favorites, addresses and orders.
package ru.quasafen.backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class State {

    static final class Session {
        final String token;
        final String deviceId;
        volatile Long cityId;
        volatile Long userId;
        volatile String salt;

        Session(String token, String deviceId) {
            this.token = token;
            this.deviceId = deviceId;
        }
    }

    static final class User {
        final long id;
        final String phone;
        String name = "";
        String email = "";
        String birthday = "";
        String pushToken;
        final Set<Long> favorites = new LinkedHashSet<>();
        final Map<String, JsonObject> addresses = new LinkedHashMap<>();

        User(long id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    static final class Order {
        final long id;
        final String number;
        final String token;
        final Long userId;
        final long cityId;
        final long createdAt;
        final JsonObject params;
        final JsonObject priced;
        final String paymentType;
        /** "" for cash and card-to-courier; "pending", "accepted" or "rejected" for paid online. */
        volatile String paymentStatus;
        volatile JsonObject review;

        Order(long id, String token, Long userId, long cityId, long createdAt, JsonObject params,
              JsonObject priced, String paymentType, String paymentStatus) {
            this.id = id;
            this.number = String.format("%06d", id);
            this.token = token;
            this.userId = userId;
            this.cityId = cityId;
            this.createdAt = createdAt;
            this.params = params;
            this.priced = priced;
            this.paymentType = paymentType;
            this.paymentStatus = paymentStatus;
        }
    }

    private final SecureRandom random = new SecureRandom();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Registered devices: device uuid to the phone sent with it ("" when none). */
    final Map<String, String> devices = new ConcurrentHashMap<>();
    final Map<String, String> requestIds = new ConcurrentHashMap<>();
    final Map<Long, Order> orders = new ConcurrentHashMap<>();
    private long nextUserId = 1;
    private long nextOrderId = 1;
    private long nextAddressId = 1;

    Session newSession(String deviceId) {
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""), deviceId);
        sessions.put(s.token, s);
        return s;
    }

    String newSalt() {
        byte[] bytes = new byte[8];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    String newSmsCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        return code;
    }

    synchronized User user(String phone) {
        return usersByPhone.computeIfAbsent(phone, p -> new User(nextUserId++, p));
    }

    User user(Session session) {
        if (session == null || session.userId == null) return null;
        for (User u : usersByPhone.values()) {
            if (u.id == session.userId) return u;
        }
        return null;
    }

    synchronized String nextAddressId() {
        return Long.toString(nextAddressId++);
    }

    synchronized long nextOrderId() {
        return nextOrderId++;
    }

    /** The orders a session may see: its user's, or for a guest the ones made with its token. */
    List<Order> ordersOf(Session session) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders.values()) {
            if (visible(o, session)) out.add(o);
        }
        out.sort((a, b) -> Long.compare(b.id, a.id));
        return out;
    }

    boolean visible(Order o, Session session) {
        if (session == null) return false;
        return session.userId != null ? session.userId.equals(o.userId) : o.token.equals(session.token);
    }
}
