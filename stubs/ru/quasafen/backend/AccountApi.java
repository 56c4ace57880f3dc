// Stand-in for the app's REST backend (see BackendServer): guest token, salt, SMS log-in,
// profile, cities, favorites, user addresses, device token, about / maintenance / update /
// system info.
package ru.quasafen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import static ru.quasafen.backend.BackendServer.Needs.NOTHING;
import static ru.quasafen.backend.BackendServer.Needs.TOKEN;
import static ru.quasafen.backend.BackendServer.Needs.USER;

final class AccountApi {

    private final BackendServer s;

    AccountApi(BackendServer server) {
        this.s = server;
    }

    void register() {
        s.route("POST", "v2/auth/get_guest_token", NOTHING, this::guestToken);
        s.route("POST", "v2/auth/logout", TOKEN, this::logout);
        s.route("GET", "v5/auth/get_salt", TOKEN, this::salt);
        s.route("POST", "v5/auth/send_code", TOKEN, this::sendCode);
        s.route("POST", "v4/auth/check_code", TOKEN, this::checkCode);
        s.route("GET", "v2/profile", USER, c -> Reply.ok(profile(s.state.user(c.session))));
        s.route("PATCH", "v2/profile", USER, this::patchProfile);
        s.route("POST", "v4/profile/delete", USER, this::deleteProfile);
        s.route("GET", "v2/cities", TOKEN, this::cities);
        s.route("PUT", "v2/cities", TOKEN, this::selectCity);
        s.route("GET", "v2/favorites", USER, this::favorites);
        s.route("POST", "v2/favorites/add", USER, c -> changeFavorites(c, true));
        s.route("POST", "v2/favorites/delete", USER, c -> changeFavorites(c, false));
        s.route("POST", "v2/user_addresses/get_address_list", USER, this::addresses);
        s.route("POST", "v2/user_addresses/add_address", USER, c -> saveAddress(c, true));
        s.route("POST", "v2/user_addresses/update_address", USER, c -> saveAddress(c, false));
        s.route("POST", "v2/user_addresses/delete_address", USER, this::deleteAddress);
        s.route("POST", "v4/device_token_save", TOKEN, this::deviceToken);
        s.route("GET", "v2/about", TOKEN, c -> Reply.ok(Seed.view(Json.obj(s.seed.root, "about"), s.base())));
        s.route("GET", "v2/maintenance", TOKEN, c -> Reply.ok(Json.obj(s.seed.system(), "maintenance")));
        s.route("POST", "v2/update", TOKEN, c -> Reply.ok(update(c)));
        s.route("POST", "v4/system_info", TOKEN, this::systemInfo);
    }

    private Reply guestToken(Call c) {
        State.Session session = s.state.newSession(c.str("device_id"));
        return Reply.ok(Json.of("token", session.token));
    }

    private Reply logout(Call c) {
        c.session.userId = null;
        return Reply.ok();
    }

    private Reply salt(Call c) {
        c.session.salt = s.state.newSalt();
        return Reply.json(200, Json.of("salt", c.session.salt));
    }

    private Reply sendCode(Call c) {
        String phone = c.str("phone");
        if (phone == null || !phone.matches("\\d{10}")) return Reply.badRequest("Неверный номер телефона");
        if (c.session.salt == null) return Reply.badRequest("Сначала запросите соль");
        String hash = c.str("hash");
        if (hash == null || !hash.matches("[0-9a-f]{64}")) return Reply.badRequest("Неверная подпись запроса");
        for (JsonObject b : s.seed.all("blacklist")) {
            if (phone.equals(Json.str(b, "phone"))) {
                return Reply.error(400, 108, "Номер заблокирован", "email", new JsonPrimitive(Json.str(b, "email")));
            }
        }
        s.state.newSmsCode(phone);
        return Reply.ok();
    }

    private Reply checkCode(Call c) {
        String phone = c.str("phone");
        String code = c.str("code");
        if (phone == null || code == null || !code.equals(s.state.smsCodes.get(phone))) {
            return Reply.badRequest("Неверный код");
        }
        s.state.smsCodes.remove(phone);
        State.User user = s.state.user(phone);
        c.session.userId = user.id;
        return Reply.json(200, Json.of("user_id", user.id));
    }

    static JsonObject profile(State.User u) {
        return Json.of("name", u.name, "phone", u.phone, "email", u.email, "birthday", u.birthday,
                "phone_confirmed", true);
    }

    private Reply patchProfile(Call c) {
        State.User u = s.state.user(c.session);
        if (c.body.has("push_token")) u.pushToken = c.str("push_token");
        if (c.body.has("name")) {
            String name = c.str("name") == null ? "" : c.str("name").trim();
            if (name.length() < 2) return Reply.badRequest("Имя слишком короткое");
            u.name = name;
        }
        if (c.body.has("email")) {
            String email = c.str("email") == null ? "" : c.str("email").trim();
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Reply.badRequest("Неверный e-mail");
            u.email = email;
        }
        if (c.body.has("birthday")) u.birthday = c.str("birthday");
        return Reply.ok(profile(u));
    }

    private Reply deleteProfile(Call c) {
        State.User u = s.state.user(c.session);
        if (!u.phone.equals(c.str("phone"))) {
            return Reply.json(200, Json.of("title", "Профиль не удалён", "message", "Номер не совпадает с номером профиля", "logout", false));
        }
        s.state.usersByPhone.remove(u.phone);
        for (State.Session other : s.state.sessions.values()) {
            if (Long.valueOf(u.id).equals(other.userId)) other.userId = null;
        }
        return Reply.json(200, Json.of("title", "Профиль удалён", "message", "Ваши данные удалены", "logout", true));
    }

    private Reply cities(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject city : s.seed.all("cities")) out.add(s.seed.city(city, s.base()));
        return Reply.list(out);
    }

    private Reply selectCity(Call c) {
        long id = Json.lng(c.body, "city_id", -1);
        if (s.seed.find("cities", id) == null) return Reply.error(400, 105, "Город не выбран");
        c.session.cityId = id;
        return Reply.ok();
    }

    private Reply favorites(Call c) {
        JsonArray ids = new JsonArray();
        s.state.user(c.session).favorites.forEach(ids::add);
        return Reply.ok(Json.of("favorites", ids));
    }

    /** FavoriteParams carries one list of product ids; it is read whatever its key. */
    private Reply changeFavorites(Call c, boolean add) {
        State.User u = s.state.user(c.session);
        for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (long id : Json.longs(c.body, e.getKey())) {
                if (!add) u.favorites.remove(id);
                else if (s.seed.product(id) != null) u.favorites.add(id);
            }
        }
        return Reply.ok();
    }

    private Reply addresses(Call c) {
        JsonArray out = new JsonArray();
        s.state.user(c.session).addresses.values().forEach(out::add);
        return Reply.list(out);
    }

    private Reply saveAddress(Call c, boolean add) {
        State.User u = s.state.user(c.session);
        JsonObject a = c.body.deepCopy();
        if (isBlank(Json.str(a, "street")) || isBlank(Json.str(a, "house"))) {
            return Reply.badRequest("Укажите улицу и дом");
        }
        String id = add ? s.state.nextAddressId() : Json.str(a, "address_id");
        if (!add && !u.addresses.containsKey(id)) return Reply.notFound("Адрес");
        a.addProperty("address_id", id);
        for (String f : new String[] {"township", "apartment", "floor", "staircase", "intercom", "comment"}) {
            if (!a.has(f)) a.addProperty(f, ""); // a field left empty is answered as an empty string
        }
        u.addresses.put(id, a);
        return Reply.ok();
    }

    private Reply deleteAddress(Call c) {
        return s.state.user(c.session).addresses.remove(c.str("address_id")) != null ? Reply.ok() : Reply.notFound("Адрес");
    }

    private Reply deviceToken(Call c) {
        String uuid = c.str("device_uuid");
        if (uuid != null) s.state.devices.put(uuid, c.str("phone") == null ? "" : c.str("phone"));
        return Reply.ok();
    }

    /** CheckUpdateRequest: the app's version is the value that reads as a version number. */
    private JsonObject update(Call c) {
        String version = null;
        for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
            String v = Json.str(c.body, e.getKey());
            if (v != null && v.matches("\\d+(\\.\\d+)*")) version = v;
        }
        String latest = Json.str(s.seed.system(), "latest_version");
        boolean older = version != null && compareVersions(version, latest) < 0;
        return Json.of("should_update", older, "url", s.base() + Json.str(s.seed.system(), "update_url"));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private Reply systemInfo(Call c) {
        JsonObject sys = s.seed.system();
        JsonArray cities = new JsonArray();
        for (JsonObject city : s.seed.all("cities")) cities.add(s.seed.city(city, s.base()));
        JsonObject out = Json.of("config_params", Json.obj(sys, "config_params"), "update_info", update(c),
                "popup", Json.obj(sys, "maintenance"), "contacts", Json.of("cities", cities));
        for (State.Order o : s.state.ordersOf(c.session)) {
            if (o.review == null && "delivered".equals(OrderApi.status(s, o))) {
                out.add("last_order", Json.of("deep_link", s.base() + "order_review/" + o.id));
                break;
            }
        }
        return Reply.json(200, out);
    }

    static boolean isBlank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
