// Stand-in for the app's REST backend (see BackendServer): cart validation and prices, bonuses
// and coupons, address validation, orders with their status, reviews, SBP and card payment
// status.
package ru.quasafen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static ru.quasafen.backend.BackendServer.Needs.CITY;
import static ru.quasafen.backend.BackendServer.Needs.NOTHING;
import static ru.quasafen.backend.BackendServer.Needs.TOKEN;

final class OrderApi {

    /** A refusal of the cart: HTTP 400 with the app's error code. */
    static final class Refused extends RuntimeException {
        final Reply reply;

        Refused(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    private final BackendServer s;

    OrderApi(BackendServer server) {
        this.s = server;
    }

    void register() {
        s.route("POST", "v4/cart", CITY, c -> guarded(() -> Reply.json(200, price(c, c.body, null))));
        s.route("POST", "v4/cart/check-coupon", CITY, this::checkCoupon);
        s.route("POST", "v4/cart/validate-address", CITY, c -> guarded(() -> Reply.json(200, routing(c))));
        s.route("POST", "v2/cart/create_order", CITY, c -> guarded(() -> createOrder(c)));
        s.route("GET", "v2/orders", TOKEN, this::orders);
        s.route("GET", "v2/orders/(\\d+)", TOKEN, c -> withOrder(c, o -> Reply.ok(info(o))));
        s.route("POST", "v4/order/(\\d+)/review", TOKEN, c -> withOrder(c, o -> review(c, o, true)));
        s.route("PATCH", "v4/order/(\\d+)/review", TOKEN, c -> withOrder(c, o -> review(c, o, false)));
        s.route("GET", "v4/sbp-payment-status", TOKEN, this::sbpStatus);
        s.route("GET", "v4/last-payment-status", TOKEN, this::lastSbpStatus);
        s.route("GET", "(?:pay|sbp)/(\\d+)", NOTHING, this::paymentPage);
        s.route("GET", "order-status/bank_(success|fail)\\.php", NOTHING, this::paymentResult);
    }

    private static Reply guarded(java.util.function.Supplier<Reply> body) {
        try {
            return body.get();
        } catch (Refused r) {
            return r.reply;
        }
    }

    private Reply withOrder(Call c, java.util.function.Function<State.Order, Reply> handler) {
        State.Order o = s.state.orders.get(c.pathLong(0));
        return o == null || !s.state.visible(o, c.session) ? Reply.notFound("Заказ") : handler.apply(o);
    }

    // ------------------------------------------------------------------ prices

    private JsonObject city(Call c) {
        return s.seed.find("cities", c.session.cityId);
    }

    /**
     * Prices a cart (ValidatedCartParams: product_groups and selected_bonuses) as the app's
     * ValidCart reads it: each line is the product's price (less a coupon's discount) plus its
     * toppings, times its amount, and its product carries that discounted unit price and its
     * old_price the whole line's price before it (the catalogue's old price without a coupon);
     * once the request has an address (serviced not null), delivery is added below the city's
     * free-delivery sum; a sum below the city's minimum is refused (107), a product the city lacks
     * too (117 with the products, or 109 when validating the cart).
     */
    JsonObject price(Call c, JsonObject cart, Boolean serviced) {
        JsonObject city = city(c);
        JsonObject coupon = null;
        for (JsonObject b : Json.objects(cart, "selected_bonuses")) {
            JsonObject found = coupon(Json.str(b, "coupon_code"));
            if (found != null && "discount".equals(Json.str(found, "type"))) coupon = found;
        }
        double percent = coupon == null ? 0 : Json.dbl(coupon, "percent", 0);
        double basket = 0, discounted = 0, weight = 0;
        boolean rolls = false;
        JsonArray groups = new JsonArray();
        JsonArray missing = new JsonArray();
        for (JsonObject g : Json.objects(cart, "product_groups")) {
            JsonObject p = s.seed.product(Json.lng(g, "product_id", Json.lng(g, "id", -1)));
            if (p == null || !Seed.inCity(p, c.session.cityId)) {
                missing.add(Json.of("id", Json.lng(g, "product_id", -1)));
                continue;
            }
            long amount = Math.max(1, Json.lng(g, "amount", 1));
            double unit = Json.dbl(p, "price", 0);
            double unitAfter = Math.round(unit * (100 - percent)) / 100.0;
            JsonArray toppings = new JsonArray();
            double extras = 0;
            for (JsonObject t : Json.objects(g, "toppings")) {
                JsonObject seedTopping = s.seed.toppingsFor(p).stream()
                        .filter(x -> Json.lng(x, "id", -1) == Json.lng(t, "id", -2)).findFirst().orElse(null);
                if (seedTopping == null) throw new Refused(Reply.error(400, 109, "Добавка недоступна для «" + Json.str(p, "name") + "»"));
                long quantity = Math.max(1, Json.lng(t, "quantity", 1));
                extras += Json.dbl(seedTopping, "price", 0) * quantity;
                weight += Json.dbl(seedTopping, "weight", 0) * quantity * amount;
                JsonObject tv = s.seed.topping(seedTopping);
                tv.addProperty("quantity", quantity);
                toppings.add(tv);
            }
            basket += (unit + extras) * amount;
            discounted += (unitAfter + extras) * amount;
            weight += Json.dbl(p, "weight", 0) * amount;
            rolls |= Json.bool(s.seed.find("categories", Json.lng(p, "category_id", -1)), "rolls");
            JsonObject product = s.seed.productView(p, c.session.cityId, s.base(), false);
            product.addProperty("price", unitAfter);
            String oldUnit = percent > 0 ? Json.str(p, "price") : Json.str(p, "old_price");
            groups.add(Json.of("product", product,
                    "product_id", Json.lng(p, "id", 0), "category_id", Json.lng(p, "category_id", 0),
                    "product_cart_id", Json.str(g, "product_cart_id"), "group_id", Json.str(g, "product_cart_id"),
                    "old_price", oldUnit == null ? null : String.valueOf((Double.parseDouble(oldUnit) + extras) * amount),
                    "excluded_ingredients", excluded(g, p), "toppings", toppings, "amount", amount,
                    "price", unitAfter, "weight", Json.lng(p, "weight", 0)));
        }
        if (missing.size() > 0) {
            throw new Refused(Reply.error(400, serviced == null ? 109 : 117, "Некоторые товары недоступны в вашем городе", "products", missing));
        }
        if (groups.size() > 0 && discounted < Json.dbl(city, "min_order_price", 0)) {
            throw new Refused(Reply.error(400, 107, String.format("Минимальная сумма заказа — %.0f ₽", Json.dbl(city, "min_order_price", 0))));
        }
        double freeFrom = Json.dbl(city, "free_delivery_from", 0);
        double delivery = serviced == null || discounted >= freeFrom ? 0 : Json.dbl(city, "delivery_price", 0);
        boolean open = isOpen();
        boolean deliverable = open && !Boolean.FALSE.equals(serviced);
        State.User u = s.state.user(c.session);
        JsonObject out = Json.of("basket_price_without_discounts", basket, "phone", u == null ? "" : u.phone,
                "has_rolls", rolls, "total_price", discounted + delivery, "total_weight", weight,
                "product_groups", groups, "selected_bonuses", selected(cart, basket, c), "provide_cutlery", true,
                "provide_sauces", rolls, "call_confirm", false, "is_address_serviced", !Boolean.FALSE.equals(serviced),
                "delivery_price", delivery, "amount_before_free_delivery", Math.max(0, freeFrom - discounted),
                "estimated_delivery_time", Json.lng(city, "delivery_minutes", 60) + " мин", "delivery_time_is_bad", false,
                "is_kitchen_closed", !open, "delivery_message", Boolean.FALSE.equals(serviced) ? "Адрес вне зоны доставки" : "",
                "order_callback", false, "is_fiscalization_enabled", true, "address_unverified", false, "bottom_message", "",
                "vis_banner_subtext", "Добавьте к заказу");
        JsonArray available = new JsonArray();
        int applicable = 0;
        for (JsonObject b : s.seed.all("bonuses")) {
            JsonObject bv = bonus(b, basket, c);
            if (bv.get("can_be_applied").getAsBoolean()) applicable++;
            available.add(bv);
        }
        out.add("available_bonuses", available);
        out.addProperty("available_bonuses_amount", applicable);
        out.add("allowed_delivery_time_ranges", ranges(city));
        JsonArray types = new JsonArray();
        JsonArray allowed = new JsonArray();
        for (JsonObject t : s.seed.all("delivery_types")) {
            String code = Json.str(t, "code");
            if (deliverable) allowed.add(code);
            // "as soon as possible" asks for no time: only the other types offer the ranges to pick from
            types.add(Json.of("code", code, "title", Json.str(t, "title"), "is_available", deliverable,
                    "delivery_time_ranges", "nearest_time".equals(code) ? new JsonArray() : ranges(city)));
        }
        out.add("allowed_delivery_types", allowed);
        out.add("delivery_types", types);
        JsonArray payments = new JsonArray();
        for (JsonObject p : s.seed.all("payment_types")) {
            JsonObject pv = Seed.view(p, s.base());
            pv.addProperty("is_available", true);
            pv.addProperty("status_message", "");
            payments.add(pv);
        }
        out.add("allowed_payments_methods", payments);
        out.add("payment_types", payments.deepCopy());
        List<JsonObject> vis = s.seed.products(c.session.cityId, p -> Json.dbl(p, "price", 0) <= 150);
        out.add("vis_products", s.seed.productViews(vis, c.session.cityId, s.base()));
        return out;
    }

    private JsonArray excluded(JsonObject group, JsonObject product) {
        JsonArray out = new JsonArray();
        List<Long> optional = Json.longs(product, "optional_ingredient_ids");
        for (long id : Json.longs(group, "excluded_ingredients")) {
            if (!optional.contains(id)) throw new Refused(Reply.error(400, 109, "Этот ингредиент нельзя убрать из «" + Json.str(product, "name") + "»"));
            out.add(s.seed.ingredient(id, true));
        }
        return out;
    }

    private boolean isOpen() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        JsonObject hours = Json.obj(s.seed.root, "work_hours");
        return hour >= Json.lng(hours, "open", 0) && hour < Json.lng(hours, "close", 24);
    }

    /** Today's and tomorrow's delivery windows: from an hour ahead to closing time. */
    private JsonArray ranges(JsonObject city) {
        JsonObject hours = Json.obj(s.seed.root, "work_hours");
        JsonArray out = new JsonArray();
        for (int day = 0; day < 2; day++) {
            Calendar min = Calendar.getInstance();
            Calendar max = Calendar.getInstance();
            max.add(Calendar.DAY_OF_MONTH, day);
            max.set(Calendar.HOUR_OF_DAY, 0);
            max.set(Calendar.MINUTE, 0);
            max.set(Calendar.SECOND, 0);
            min.setTime(max.getTime());
            min.add(Calendar.HOUR_OF_DAY, (int) Json.lng(hours, "open", 0));
            max.add(Calendar.MINUTE, (int) Json.lng(hours, "close", 24) * 60 - 1);
            long earliest = System.currentTimeMillis() + Json.lng(city, "delivery_minutes", 60) * 60_000L;
            if (min.getTimeInMillis() < earliest) min.setTimeInMillis(earliest);
            if (min.before(max)) out.add(Json.of("min", date(min.getTime()), "max", date(max.getTime())));
        }
        return out;
    }

    static String date(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US).format(d);
    }

    private JsonObject coupon(String code) {
        if (code == null) return null;
        for (JsonObject cp : s.seed.all("coupons")) {
            if (code.trim().equalsIgnoreCase(Json.str(cp, "code"))) return cp;
        }
        return null;
    }

    private JsonObject bonus(JsonObject b, double basket, Call c) {
        double min = Json.dbl(b, "min_price", 0);
        JsonObject v = Seed.view(b, s.base());
        v.addProperty("can_be_applied", basket >= min);
        v.addProperty("cause", basket >= min ? "" : String.format("Закажите ещё на %.0f ₽", min - basket));
        v.add("gifts", s.seed.productViews(s.seed.byIds(Json.longs(b, "gift_product_ids"), c.session.cityId), c.session.cityId, s.base()));
        return v;
    }

    /**
     * The selected bonuses that hold: a gift action reached by the sum, with gifts of its own and
     * no more than it gives; a coupon action with a coupon of the seed.
     */
    private JsonArray selected(JsonObject cart, double basket, Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject sel : Json.objects(cart, "selected_bonuses")) {
            JsonObject b = null;
            for (JsonObject x : s.seed.all("bonuses")) if (Json.lng(x, "id", -1) == Json.lng(sel, "id", -2)) b = x;
            if (b == null || basket < Json.dbl(b, "min_price", 0)) continue;
            JsonObject v = sel.deepCopy();
            v.addProperty("title", Json.str(b, "title"));
            JsonObject coupon = coupon(Json.str(sel, "coupon_code"));
            List<Long> allowedGifts = new ArrayList<>(Json.longs(b, "gift_product_ids"));
            long maxGifts = Json.lng(b, "gift_count", 0);
            if ("coupon_action".equals(Json.str(b, "type"))) {
                if (coupon == null) continue;
                v.addProperty("coupon_type", Json.str(coupon, "type"));
                v.addProperty("message", Json.str(coupon, "message"));
                double percent = Json.dbl(coupon, "percent", 0);
                v.addProperty("discount_amount", String.format(Locale.US, "%.0f", basket * percent / 100));
                allowedGifts = Json.longs(coupon, "gift_product_ids");
                maxGifts = Json.lng(coupon, "gift_count", 0);
            }
            long count = 0;
            for (JsonObject g : Json.objects(sel, "gifts")) {
                if (!allowedGifts.contains(Json.lng(g, "id", -1))) throw new Refused(Reply.error(400, 109, "Этот подарок недоступен"));
                count += Math.max(1, Json.lng(g, "amount", Json.lng(g, "count", 1)));
            }
            if (count > maxGifts) throw new Refused(Reply.error(400, 109, "Слишком много подарков"));
            out.add(v);
        }
        return out;
    }

    private Reply checkCoupon(Call c) {
        JsonObject cp = coupon(c.str("code"));
        if (cp == null) {
            return Reply.json(200, Json.of("success", false, "coupon_type", "", "message", "Такого купона нет", "gifts", new JsonArray(), "gift_count", 0));
        }
        return Reply.json(200, Json.of("success", true, "coupon_type", Json.str(cp, "type"), "message", Json.str(cp, "message"),
                "gifts", s.seed.productViews(s.seed.byIds(Json.longs(cp, "gift_product_ids"), c.session.cityId), c.session.cityId, s.base()),
                "gift_count", Json.lng(cp, "gift_count", 0)));
    }

    // ------------------------------------------------------------------ address

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Whether the point lies within the bounds of the session's city. */
    private boolean serviced(Call c, JsonObject geo) {
        JsonObject bounds = Json.obj(city(c), "bounds");
        if (geo == null || bounds == null) return false;
        JsonObject sw = Json.obj(bounds, "sw"), ne = Json.obj(bounds, "ne");
        double lat = Json.dbl(geo, "lat", 0), lng = Json.dbl(geo, "long", Json.dbl(geo, "lng", 0));
        return lat >= Json.dbl(sw, "lat", 0) && lat <= Json.dbl(ne, "lat", 0)
                && lng >= Json.dbl(sw, "lng", 0) && lng <= Json.dbl(ne, "lng", 0);
    }

    private void checkBlacklist(String phone) {
        for (JsonObject b : s.seed.all("blacklist")) {
            if (phone != null && phone.equals(Json.str(b, "phone"))) {
                throw new Refused(Reply.error(400, 108, "Номер заблокирован", "email", new JsonPrimitive(Json.str(b, "email"))));
            }
        }
    }

    /** CheckRoutingParams: the cart priced for its point (geo_position, or the saved address_id). */
    private JsonObject routing(Call c) {
        State.User u = s.state.user(c.session);
        if (u != null) checkBlacklist(u.phone);
        JsonObject geo = Json.obj(c.body, "geo_position");
        if (geo == null && u != null && u.addresses.containsKey(c.str("address_id"))) {
            geo = Json.obj(u.addresses.get(c.str("address_id")), "geo_position");
        }
        JsonObject priced = price(c, c.body, serviced(c, geo));
        priced.remove("product_groups");
        return priced;
    }

    // ------------------------------------------------------------------ orders

    private static final List<String> PAYMENTS_ONLINE = List.of("online", "sbp", "google_pay");

    private Reply createOrder(Call c) {
        String requestId = c.header("X-Request-ID");
        if (requestId != null && s.state.requestIds.containsKey(requestId)) {
            return Reply.ok(created(s.state.orders.get(Long.parseLong(s.state.requestIds.get(requestId)))));
        }
        JsonObject p = c.body;
        String phone = c.str("customer_phone");
        checkBlacklist(phone);
        JsonObject address = Json.obj(p, "address");
        String payment = c.str("payment_type");
        String delivery = c.str("delivery_type");
        String problem = AccountApi.isBlank(c.str("customer_name")) ? "Укажите имя"
                : phone == null || !phone.replaceAll("\\D", "").matches("7?\\d{10}") ? "Укажите телефон"
                : address == null || AccountApi.isBlank(Json.str(address, "street")) || AccountApi.isBlank(Json.str(address, "house")) ? "Укажите улицу и дом"
                : s.seed.all("payment_types").stream().noneMatch(t -> Json.str(t, "code").equals(payment)) ? "Выберите способ оплаты"
                : s.seed.all("delivery_types").stream().noneMatch(t -> Json.str(t, "code").equals(delivery)) ? "Выберите время доставки"
                : null;
        if (problem != null) return Reply.error(400, 109, problem);
        JsonObject cart = Json.obj(p, "cart") == null ? new JsonObject() : Json.obj(p, "cart");
        if (Json.objects(cart, "product_groups").isEmpty()) return Reply.error(400, 109, "Корзина пуста");
        JsonObject priced = price(c, cart, true);
        double total = Json.dbl(priced, "total_price", 0);
        long change = Json.lng(p, "need_change_for", 0);
        if ("cash".equals(payment) && change != 0 && change < total) return Reply.error(400, 109, "Сдача должна быть не меньше суммы заказа");
        long id = s.state.nextOrderId();
        State.Order o = new State.Order(id, c.session.token, c.session.userId, c.session.cityId, System.currentTimeMillis(),
                p.deepCopy(), priced, payment, PAYMENTS_ONLINE.contains(payment) ? "pending" : "");
        s.state.orders.put(id, o);
        if (requestId != null) s.state.requestIds.put(requestId, Long.toString(id));
        return Reply.ok(created(o));
    }

    private JsonObject created(State.Order o) {
        JsonObject out = Json.of("order_id", Long.toString(o.id),
                "additional_content", Json.obj(s.seed.system(), "order_created"),
                "qr_code_exprires_in_seconds", "sbp".equals(o.paymentType) ? Json.lng(s.seed.system(), "sbp_qr_seconds", 600) : 0);
        if (!o.paymentStatus.isEmpty() && !"accepted".equals(o.paymentStatus)) {
            out.addProperty("payment_url", s.base() + ("sbp".equals(o.paymentType) ? "sbp/" : "pay/") + o.id);
        }
        return out;
    }

    /**
     * The order's status key: canceled once its payment is rejected, accepted while unpaid, then
     * along the seed's statuses by the minutes passed (a later delivery time is a preorder).
     */
    static String status(BackendServer s, State.Order o) {
        if ("rejected".equals(o.paymentStatus)) return "canceled";
        if ("pending".equals(o.paymentStatus)) return "accepted";
        if ("certain_time".equals(Json.str(o.params, "delivery_type"))) {
            Date at = parse(Json.str(o.params, "delivery_time"));
            if (at != null && at.getTime() - System.currentTimeMillis() > 60 * 60_000L) return "preorder";
        }
        List<JsonObject> statuses = s.seed.all("order_statuses");
        int at = reached(s, o, statuses);
        return at < 0 ? "accepted" : Json.str(statuses.get(at), "status");
    }

    /** The index of the last of the seed's statuses whose after_minutes the order's age has reached, or -1. */
    private static int reached(BackendServer s, State.Order o, List<JsonObject> statuses) {
        long minutes = (System.currentTimeMillis() - o.createdAt) / 60_000L + s.minutesPassed;
        int at = -1;
        for (int i = 0; i < statuses.size(); i++) {
            if (minutes >= Json.lng(statuses.get(i), "after_minutes", 0)) at = i;
        }
        return at;
    }

    /** When the order reaches the seed status at that index by its age (null past the last). */
    private static String statusDate(BackendServer s, State.Order o, List<JsonObject> statuses, int at) {
        if (at >= statuses.size()) return null;
        long after = at < 0 ? 0 : Json.lng(statuses.get(at), "after_minutes", 0);
        return date(new Date(o.createdAt + (after - s.minutesPassed) * 60_000L));
    }

    private static Date parse(String d) {
        try {
            return d == null ? null : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US).parse(d);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    private static String label(BackendServer s, String status) {
        return Json.str(Json.obj(s.seed.system(), "order_status_titles"), status);
    }

    static JsonObject listItem(BackendServer s, State.Order o) {
        String status = status(s, o);
        List<JsonObject> statuses = s.seed.all("order_statuses");
        int at = reached(s, o, statuses);
        long quantity = 0;
        for (JsonObject g : Json.objects(o.priced, "product_groups")) quantity += Json.lng(g, "amount", 0);
        long deliveryMinutes = Json.lng(s.seed.find("cities", o.cityId), "delivery_minutes", 60);
        Date deliveryAt = "certain_time".equals(Json.str(o.params, "delivery_type")) && parse(Json.str(o.params, "delivery_time")) != null
                ? parse(Json.str(o.params, "delivery_time")) : new Date(o.createdAt + deliveryMinutes * 60_000L);
        return Json.of("id", o.id, "order_number", o.number, "products_quantity", quantity,
                "total_price", Json.dbl(o.priced, "total_price", 0), "current_status", label(s, status),
                "create_date", date(new Date(o.createdAt)), "current_status_date", statusDate(s, o, statuses, at),
                "next_status_date", statusDate(s, o, statuses, at + 1),
                "delivery_date_time", date(deliveryAt), "rated", o.review != null, "order_status", status);
    }

    private Reply orders(Call c) {
        List<State.Order> all = s.state.ordersOf(c.session);
        int offset = Math.max(0, c.qInt("offset", 0));
        int limit = c.qInt("limit", 0) > 0 ? c.qInt("limit", 0) : all.size();
        JsonArray out = new JsonArray();
        for (State.Order o : all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + limit))) out.add(listItem(s, o));
        return Reply.ok(Json.of("total", all.size(), "orders", out));
    }

    private JsonObject info(State.Order o) {
        JsonObject out = listItem(s, o);
        JsonObject a = Json.obj(o.params, "address");
        out.add("address", Json.of("street", Json.str(a, "street"), "house", Json.str(a, "house"),
                "apartment", Json.str(a, "apartment"), "porch", Json.str(a, "staircase"), "floor", Json.str(a, "floor")));
        out.addProperty("receiver_name", Json.str(o.params, "customer_name"));
        out.addProperty("receiver_phone", Json.str(o.params, "customer_phone"));
        out.addProperty("payment_type", o.paymentType);
        JsonArray groups = new JsonArray();
        for (JsonObject g : Json.objects(o.priced, "product_groups")) {
            JsonObject h = g.deepCopy();
            h.addProperty("share_name", "");
            // "allow": the product can be bought again in the order's city (repeat order)
            JsonObject p = s.seed.product(Json.lng(Json.obj(g, "product"), "id", -1));
            h.addProperty("buy_status", p != null && Seed.inCity(p, o.cityId) ? "allow" : "unavailable");
            h.addProperty("gift", false);
            // the unit price that the order was placed at (the line's price when it was priced)
            Json.obj(h, "product").addProperty("price_from_order", Json.dbl(g, "price", 0));
            groups.add(h);
        }
        out.add("product_groups", groups);
        out.addProperty("has_rolls", Json.bool(o.priced, "has_rolls"));
        JsonArray bonuses = new JsonArray();
        for (JsonObject b : Json.objects(o.priced, "selected_bonuses")) {
            bonuses.add(Json.of("id", Json.lng(b, "id", 0), "type", Json.str(b, "coupon_type") == null ? "gift" : Json.str(b, "coupon_type"),
                    "discount_amount", Json.str(b, "discount_amount"), "title", Json.str(b, "title"),
                    "message", Json.str(b, "message"), "product_groups", new JsonArray(), "coupon_code", Json.str(b, "coupon_code")));
        }
        out.add("selected_bonuses", bonuses);
        out.addProperty("cutlery_status", Json.bool(o.params, "need_cutlery") ? "enabled" : "disabled");
        out.addProperty("sauces_status", Json.bool(o.params, "need_sauces") ? "enabled" : "disabled");
        JsonArray pre = new JsonArray();
        for (JsonObject r : s.seed.all("review_options")) pre.add(Seed.view(r, s.base()));
        out.add("review", Json.of("pre_review", pre, "post_review", o.review));
        return out;
    }

    /** PatchOrderReview: rate_code (one of the seed's options), text, tags, is_complite. */
    private Reply review(Call c, State.Order o, boolean first) {
        if (!first && o.review == null) return Reply.notFound("Отзыв");
        JsonObject option = null;
        String code = c.str("rate_code") != null ? c.str("rate_code") : Json.str(o.review, "rate_code");
        for (JsonObject r : s.seed.all("review_options")) if (Json.str(r, "code").equals(code)) option = r;
        if (option == null) return Reply.badRequest("Неизвестная оценка");
        JsonObject review = o.review == null ? Json.of("id", o.id, "date_created", date(new Date())) : o.review;
        review.addProperty("rate_code", code);
        review.addProperty("rate", s.seed.all("review_options").indexOf(option) + 1);
        review.addProperty("rate_name", Json.str(option, "name"));
        review.addProperty("rate_img", s.base() + Json.str(option, "img"));
        review.addProperty("emoji", Json.str(option, "emoji"));
        review.addProperty("header", Json.str(option, "after_title"));
        review.addProperty("button", Json.str(option, "after_button"));
        review.addProperty("author_name", Json.str(o.params, "customer_name"));
        if (c.body.has("text")) review.addProperty("message", c.str("text"));
        if (c.body.has("tags")) review.add("tags", c.body.get("tags"));
        o.review = review;
        return Reply.ok();
    }

    // ------------------------------------------------------------------ payments

    private Reply sbpStatus(Call c) {
        State.Order o = c.q("order_id") == null || !c.q("order_id").matches("\\d+") ? null : s.state.orders.get(Long.parseLong(c.q("order_id")));
        if (o == null || !s.state.visible(o, c.session)) return Reply.notFound("Заказ");
        return Reply.ok(Json.of("payment_status", o.paymentStatus));
    }

    private Reply lastSbpStatus(Call c) {
        for (State.Order o : s.state.ordersOf(c.session)) {
            if ("sbp".equals(o.paymentType)) {
                return Reply.ok(Json.of("order_id", Long.toString(o.id), "payment_status", o.paymentStatus));
            }
        }
        return Reply.ok(null);
    }

    private Reply paymentPage(Call c) {
        String id = c.pathParams.get(0);
        return html("<p>Оплата заказа " + id + "</p><a href=\"../order-status/bank_success.php?orderId=" + id
                + "\">Оплатить</a> <a href=\"../order-status/bank_fail.php?orderId=" + id + "\">Отказаться</a>");
    }

    private Reply paymentResult(Call c) {
        String id = c.q("orderId");
        boolean ok = id != null && id.matches("\\d+") && s.settlePayment(id, "success".equals(c.pathParams.get(0)));
        return html(ok ? "<p>Готово</p>" : "<p>Заказ не найден</p>");
    }

    static Reply html(String body) {
        return Reply.raw(200, "text/html; charset=utf-8", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
