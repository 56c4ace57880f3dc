// Stand-in for the app's REST backend (see BackendServer): dashboard, categories and
// compilations, products, toppings, search and its filters, recommendations, promo actions,
// analogs across cities, deep links and the geocoder over the seed's streets.
package ru.quasafen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static ru.quasafen.backend.BackendServer.Needs.CITY;
import static ru.quasafen.backend.BackendServer.Needs.TOKEN;
import static ru.quasafen.backend.BackendServer.Needs.USER;

final class CatalogApi {

    private final BackendServer s;

    CatalogApi(BackendServer server) {
        this.s = server;
    }

    void register() {
        s.route("GET", "v2/dashboard", CITY, this::dashboard);
        s.route("GET", "v4/categories", CITY, c -> Reply.json(200, Json.of("categories", categories(c), "compilations", compilations(c))));
        s.route("GET", "v2/categories/(\\d+)/products", CITY, c -> Reply.ok(page(c, p -> Json.lng(p, "category_id", -1) == c.pathLong(0))));
        s.route("GET", "v2/categories/(\\d+)/products/(\\d+)", CITY, this::product);
        s.route("GET", "v2/categories/(\\d+)/toppings/(\\d+)", CITY, this::toppings);
        s.route("GET", "v4/compilations/(\\d+)/products", CITY, this::compilation);
        s.route("POST", "v2/products", TOKEN, this::productsById);
        s.route("GET", "v2/search", CITY, this::searchInfo);
        s.route("POST", "v2/search/categories/(-?\\d+)", CITY, this::search);
        s.route("GET", "v4/recommended-items", USER, c -> Reply.ok(products(recommended(c, 6), c)));
        s.route("GET", "v4/cart-recommendations-mobile", CITY, this::cartRecommendations);
        s.route("GET", "v4/favorites-recommendations-mobile", CITY, this::favoritesRecommendations);
        s.route("GET", "v2/promo_actions", CITY, this::promoActions);
        s.route("GET", "v2/promo_actions/(\\d+)", CITY, this::promoAction);
        s.route("POST", "v4/catalog/analogs", CITY, this::analogs);
        s.route("GET", "v4/deep-link", TOKEN, this::deepLink);
        s.route("GET", "v2/geo_coder/autocomplete", TOKEN, this::autocomplete);
        s.route("GET", "v2/geo_coder/reverse", TOKEN, this::reverse);
        s.route("GET", "img/([\\w.-]+)", BackendServer.Needs.NOTHING, c -> Images.png(c.pathParams.get(0)));
        s.route("GET", "docs/([\\w.-]+)", BackendServer.Needs.NOTHING, c -> OrderApi.html("<p>" + c.pathParams.get(0) + "</p>"));
    }

    private JsonArray categories(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject cat : s.seed.all("categories")) {
            if (Seed.inCity(cat, c.session.cityId)) out.add(s.seed.category(cat, false, s.base()));
        }
        return out;
    }

    private JsonArray compilations(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject comp : s.seed.all("compilations")) {
            if (!s.seed.byIds(Json.longs(comp, "product_ids"), c.session.cityId).isEmpty()) {
                out.add(s.seed.category(comp, true, s.base()));
            }
        }
        return out;
    }

    private Reply dashboard(Call c) {
        Long city = c.session.cityId;
        JsonArray promos = new JsonArray();
        for (JsonObject a : s.seed.all("promo_actions")) {
            if (Seed.inCity(a, city)) promos.add(s.seed.promoView(a, city, s.base(), false));
        }
        JsonArray banners = new JsonArray();
        for (JsonObject b : s.seed.all("banners")) {
            if (Json.lng(b, "city_id", -1) == city) banners.add(Seed.view(b, s.base()));
        }
        JsonArray active = new JsonArray();
        for (State.Order o : s.state.ordersOf(c.session)) {
            String status = OrderApi.status(s, o);
            if (!"delivered".equals(status) && !"canceled".equals(status)) active.add(OrderApi.listItem(s, o));
        }
        return Reply.ok(Json.of("promo_actions", promos, "active_orders", active, "categories", categories(c),
                "compilations", compilations(c), "recent_products", s.seed.productViews(recent(c), city, s.base()),
                "recommended_products", s.seed.productViews(recommended(c, 4), city, s.base()),
                "banners", banners, "days_to_resubscribe", Json.lng(s.seed.system(), "days_to_resubscribe", 14)));
    }

    /**
     * The products of the session's city matching the filter, paged by limit and offset; with
     * group=true one product of each size group (the first: its card offers the other sizes).
     */
    private JsonObject page(Call c, Predicate<JsonObject> filter) {
        List<JsonObject> all = s.seed.products(c.session.cityId, filter);
        if ("true".equals(c.q("group"))) {
            List<Long> sized = new ArrayList<>();
            List<JsonObject> firsts = new ArrayList<>();
            for (JsonObject p : all) {
                if (!sized.contains(Json.lng(p, "id", -1))) firsts.add(p);
                sized.addAll(s.seed.sizes(p));
            }
            all = firsts;
        }
        int offset = Math.max(0, c.qInt("offset", 0));
        int limit = c.qInt("limit", 0) > 0 ? c.qInt("limit", 0) : all.size();
        List<JsonObject> slice = all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + limit));
        return Json.of("total", all.size(), "products", s.seed.productViews(slice, c.session.cityId, s.base()));
    }

    private JsonObject products(List<JsonObject> list, Call c) {
        return Json.of("total", list.size(), "products", s.seed.productViews(list, c.session.cityId, s.base()));
    }

    private Reply product(Call c) {
        JsonObject p = s.seed.product(c.pathLong(1));
        if (p == null) return Reply.error(200, 404, "Товар не найден");
        return Reply.ok(Json.of("product", s.seed.productView(p, c.session.cityId, s.base(), true)));
    }

    private Reply toppings(Call c) {
        JsonObject p = s.seed.product(c.pathLong(1));
        if (p == null) return Reply.error(200, 404, "Товар не найден");
        JsonArray toppings = new JsonArray();
        for (JsonObject t : s.seed.toppingsFor(p)) toppings.add(s.seed.topping(t));
        return Reply.ok(Json.of("toppings", toppings, "product", s.seed.productView(p, c.session.cityId, s.base(), true)));
    }

    private Reply compilation(Call c) {
        JsonObject comp = s.seed.find("compilations", c.pathLong(0));
        if (comp == null) return Reply.notFound("Подборка");
        List<Long> ids = Json.longs(comp, "product_ids");
        return Reply.json(200, page(c, p -> ids.contains(Json.lng(p, "id", -1))));
    }

    /** GetFavoriteParams: productIds, and ignoreCity to keep products of other cities. */
    private Reply productsById(Call c) {
        boolean anyCity = "true".equals(c.str("ignoreCity"));
        List<JsonObject> list = new ArrayList<>();
        for (long id : Json.longs(c.body, "productIds")) {
            JsonObject p = s.seed.product(id);
            if (p != null && (anyCity || Seed.inCity(p, c.session.cityId))) list.add(p);
        }
        return Reply.ok(products(list, c));
    }

    private List<JsonObject> inCategory(Call c, long categoryId) {
        return s.seed.products(c.session.cityId, p -> categoryId < 0 || Json.lng(p, "category_id", -1) == categoryId);
    }

    private Reply searchInfo(Call c) {
        long categoryId = c.qInt("category_id", -1);
        Map<String, JsonObject> tags = new LinkedHashMap<>();
        Map<String, JsonObject> ingredients = new LinkedHashMap<>();
        Map<String, JsonObject> subcategories = new LinkedHashMap<>();
        for (JsonObject p : inCategory(c, categoryId)) {
            for (String code : Json.strings(p, "tag_codes")) {
                JsonObject t = s.seed.tag(code);
                if (t != null) tags.put(code, Json.of("code", code, "name", Json.str(t, "name")));
            }
            for (long id : Json.longs(p, "ingredient_ids")) {
                JsonObject i = s.seed.find("ingredients", id);
                if (i != null) ingredients.put(Json.str(i, "code"), Json.of("code", Json.str(i, "code"), "name", Json.str(i, "name")));
            }
            JsonObject sub = s.seed.find("subcategories", Json.lng(p, "subcategory_id", -1));
            if (sub != null) subcategories.put(Json.str(sub, "id"), Json.of("id", Json.lng(sub, "id", 0), "name", Json.str(sub, "name")));
        }
        return Reply.ok(Json.of("tags", Json.array(tags.values()), "ingredients", Json.array(ingredients.values()),
                "subcategories", Json.array(subcategories.values())));
    }

    /**
     * Filter: a query matched in name, description and composition; chosen tags, subcategories
     * and ingredients (each list found by its key naming tags / subcategories / ingredients) that
     * a product must all have.
     */
    private Reply search(Call c) {
        long categoryId = c.pathLong(0);
        String query = c.str("query") == null ? "" : c.str("query").trim().toLowerCase(Locale.ROOT);
        List<String> tags = filterValues(c.body, "tag", "code");
        List<String> subs = filterValues(c.body, "subcategor", "id");
        List<String> ingredients = filterValues(c.body, "ingredient", "code");
        Predicate<JsonObject> match = p -> (categoryId < 0 || Json.lng(p, "category_id", -1) == categoryId)
                && (query.isEmpty() || text(p).contains(query))
                && Json.strings(p, "tag_codes").containsAll(tags)
                && (subs.isEmpty() || subs.contains(Json.str(p, "subcategory_id")))
                && ingredientCodes(p).containsAll(ingredients);
        return Reply.ok(page(c, match));
    }

    private static List<String> filterValues(JsonObject filter, String keyPart, String field) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : filter.entrySet()) {
            if (!e.getKey().toLowerCase(Locale.ROOT).contains(keyPart) || !e.getValue().isJsonArray()) continue;
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                String v = item.isJsonObject() ? Json.str(item.getAsJsonObject(), field) : item.getAsString();
                if (v != null) out.add(v.replaceAll("\\.0$", ""));
            }
        }
        return out;
    }

    private static String text(JsonObject p) {
        return (Json.str(p, "name") + " " + Json.str(p, "description") + " " + Json.str(p, "composition")).toLowerCase(Locale.ROOT);
    }

    private List<String> ingredientCodes(JsonObject p) {
        List<String> out = new ArrayList<>();
        for (long id : Json.longs(p, "ingredient_ids")) {
            JsonObject i = s.seed.find("ingredients", id);
            if (i != null) out.add(Json.str(i, "code"));
        }
        return out;
    }

    /** How often each product was ordered on this server, for the recommendation order. */
    private long ordered(long productId) {
        long n = 0;
        for (State.Order o : s.state.orders.values()) {
            for (JsonObject g : Json.objects(o.priced, "product_groups")) {
                if (Json.lng(g, "product_id", -1) == productId) n += Json.lng(g, "amount", 0);
            }
        }
        return n;
    }

    /** Products of the city the user has not marked favorite, most ordered first. */
    private List<JsonObject> recommended(Call c, int max) {
        State.User u = s.state.user(c.session);
        List<JsonObject> list = s.seed.products(c.session.cityId, p -> u == null || !u.favorites.contains(Json.lng(p, "id", -1)));
        list.sort((a, b) -> Long.compare(ordered(Json.lng(b, "id", 0)), ordered(Json.lng(a, "id", 0))));
        return list.subList(0, Math.min(max, list.size()));
    }

    /** Products ordered before by this user or session, latest order first. */
    private List<JsonObject> recent(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (State.Order o : s.state.ordersOf(c.session)) {
            for (JsonObject g : Json.objects(o.priced, "product_groups")) {
                JsonObject p = s.seed.product(Json.lng(g, "product_id", -1));
                if (p != null && Seed.inCity(p, c.session.cityId) && !out.contains(p)) out.add(p);
            }
        }
        return out;
    }

    /** Add-ons for a cart: the city's cheapest products. */
    private Reply cartRecommendations(Call c) {
        List<JsonObject> list = s.seed.products(c.session.cityId, p -> true);
        list.sort((a, b) -> Double.compare(Json.dbl(a, "price", 0), Json.dbl(b, "price", 0)));
        return Reply.ok(Json.of("products", s.seed.productViews(list.subList(0, Math.min(3, list.size())), c.session.cityId, s.base())));
    }

    /** Products from the categories of the user's favorites that are not favorites yet. */
    private Reply favoritesRecommendations(Call c) {
        State.User u = s.state.user(c.session);
        List<Long> categories = new ArrayList<>();
        if (u != null) {
            for (long id : u.favorites) {
                JsonObject p = s.seed.product(id);
                if (p != null) categories.add(Json.lng(p, "category_id", -1));
            }
        }
        List<JsonObject> list = categories.isEmpty() ? recommended(c, 4) : s.seed.products(c.session.cityId,
                p -> categories.contains(Json.lng(p, "category_id", -1)) && !u.favorites.contains(Json.lng(p, "id", -1)));
        return Reply.ok(Json.of("reco_status", !list.isEmpty(), "total", list.size(),
                "products", s.seed.productViews(list, c.session.cityId, s.base())));
    }

    private Reply promoActions(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject a : s.seed.all("promo_actions")) {
            if (Seed.inCity(a, c.session.cityId)) out.add(s.seed.promoView(a, c.session.cityId, s.base(), false));
        }
        return Reply.ok(Json.of("total", out.size(), "actions", out));
    }

    private Reply promoAction(Call c) {
        JsonObject a = s.seed.find("promo_actions", c.pathLong(0));
        if (a == null || !Seed.inCity(a, c.session.cityId)) return Reply.notFound("Акция");
        return Reply.ok(s.seed.promoView(a, c.session.cityId, s.base(), true));
    }

    /**
     * ProductDTOParams: for each product id the id of the same product (same guid) in the session's
     * city, and which of the source product's ingredients and toppings (all of them, whichever the
     * entry names: the app reads one entry per product id) it still has; current_id is null when
     * the city has no such product.
     */
    private Reply analogs(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject dto : Json.objects(c.body, "products")) {
            String sourceId = Json.str(dto, "id");
            JsonObject source = sourceId == null ? null : s.seed.product(Json.lng(dto, "id", -1));
            JsonObject current = source == null ? null : s.seed.analog(source, c.session.cityId);
            List<Long> ingredientIds = current == null ? List.of() : Json.longs(current, "ingredient_ids");
            List<Long> toppingIds = new ArrayList<>();
            if (current != null) s.seed.toppingsFor(current).forEach(t -> toppingIds.add(Json.lng(t, "id", -1)));
            List<String> sourceIngredients = new ArrayList<>(), sourceToppings = new ArrayList<>();
            if (source != null) {
                Json.longs(source, "ingredient_ids").forEach(id -> sourceIngredients.add(String.valueOf(id)));
                s.seed.toppingsFor(source).forEach(t -> sourceToppings.add(String.valueOf(Json.lng(t, "id", -1))));
            }
            out.add(Json.of("source_id", sourceId, "current_id", current == null ? null : Json.str(current, "id"),
                    "excluded_ingredients", analogIds(sourceIngredients, ingredientIds),
                    "toppings", analogIds(sourceToppings, toppingIds)));
        }
        return Reply.json(200, Json.of("products", out));
    }

    private static JsonArray analogIds(List<String> sourceIds, List<Long> present) {
        JsonArray out = new JsonArray();
        for (String id : sourceIds) {
            boolean kept = id != null && id.matches("\\d+") && present.contains(Long.parseLong(id));
            out.add(Json.of("source_id", id, "current_id", kept ? id : null));
        }
        return out;
    }

    /**
     * Resolves an app link by its path: product/{id}, category/{id}, compilation/{id},
     * promo/{id}, promo, order/{id}, orders, order_review/{id}, search?query=, favorites, cart,
     * profile, contacts, recommendations, web/{page}; one of those whose item is missing is
     * not_found, any other path unknown.
     */
    private Reply deepLink(Call c) {
        String link = c.q("link") == null ? "" : c.q("link");
        URI uri;
        try {
            uri = URI.create(link.trim());
        } catch (IllegalArgumentException e) {
            return Reply.json(200, Json.of("type", "not_found", "canonical_url", link, "payload", new JsonObject()));
        }
        String[] parts = (uri.getPath() == null ? "" : uri.getPath()).replaceAll("^/+|/+$", "").split("/");
        String head = parts[0];
        Long id = parts.length > 1 && parts[1].matches("\\d+") ? Long.valueOf(parts[1]) : null;
        Map<String, String> query = queryOf(uri.getRawQuery());
        JsonObject payload = new JsonObject();
        String type = "not_found";
        switch (head) {
            case "product":
                JsonObject p = id == null ? null : s.seed.product(id);
                if (p != null) {
                    type = "product";
                    payload = Json.of("id", id, "category_id", Json.lng(p, "category_id", 0), "title", Json.str(p, "name"));
                }
                break;
            case "category":
            case "compilation":
                if (id != null && s.seed.find(head.equals("category") ? "categories" : "compilations", id) != null) {
                    type = head;
                    payload = Json.of("id", id, "category_id", id,
                            "subcategory_ids", Json.array(numbers(query.get("subcategory_ids"))),
                            "tag_codes", Json.array(strings(query.get("tag_codes"))));
                }
                break;
            case "promo":
                if (id == null) type = "promo_list";
                else if (s.seed.find("promo_actions", id) != null) {
                    type = "promo";
                    payload = Json.of("id", id);
                }
                break;
            case "order":
            case "order_review":
                State.Order o = id == null ? null : s.state.orders.get(id);
                if (o != null && s.state.visible(o, c.session)) {
                    type = head;
                    payload = Json.of("id", id);
                }
                break;
            case "orders":
                type = "order_list";
                break;
            case "search":
                type = "search";
                payload = Json.of("search_query", query.getOrDefault("query", ""));
                break;
            case "web":
                type = "web_view";
                payload = Json.of("title", query.getOrDefault("title", ""), "url", s.base() + "docs/" + (parts.length > 1 ? parts[1] : ""));
                break;
            case "favorites":
            case "cart":
            case "profile":
            case "contacts":
            case "dashboard":
                type = head;
                break;
            case "recommendations":
                type = "app-personal-profile-block";
                break;
            default:
                type = "unknown";
                break;
        }
        return Reply.json(200, Json.of("type", type, "canonical_url", link, "payload", payload));
    }

    private static Map<String, String> queryOf(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8));
        }
        return out;
    }

    private static List<JsonElement> numbers(String csv) {
        List<JsonElement> out = new ArrayList<>();
        for (String v : strings0(csv)) if (v.matches("\\d+")) out.add(new com.google.gson.JsonPrimitive(Long.parseLong(v)));
        return out;
    }

    private static List<JsonElement> strings(String csv) {
        List<JsonElement> out = new ArrayList<>();
        for (String v : strings0(csv)) out.add(new com.google.gson.JsonPrimitive(v));
        return out;
    }

    private static List<String> strings0(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) for (String v : csv.split(",")) if (!v.isBlank()) out.add(v.trim());
        return out;
    }

    private JsonObject geo(JsonObject street, String house) {
        JsonObject city = s.seed.find("cities", Json.lng(street, "city_id", -1));
        return Json.of("city", city == null ? "" : Json.str(city, "name"), "township", Json.str(street, "township"),
                "street", Json.str(street, "street"), "house", house,
                "lat", Json.dbl(street, "lat", 0), "lng", Json.dbl(street, "lng", 0));
    }

    /** Streets of the named city whose township, street and house start with what was typed. */
    private Reply autocomplete(Call c) {
        String cityName = lower(c.q("city"));
        String township = lower(c.q("township"));
        String street = lower(c.q("street"));
        String house = lower(c.q("house"));
        int limit = c.qInt("limit", 10);
        JsonArray out = new JsonArray();
        for (JsonObject st : s.seed.all("streets")) {
            JsonObject city = s.seed.find("cities", Json.lng(st, "city_id", -1));
            if (city == null || !lower(Json.str(city, "name")).contains(cityName)) continue;
            if (!lower(Json.str(st, "township")).startsWith(township) || !words(Json.str(st, "street"), street)) continue;
            for (String h : house.isEmpty() ? List.of("") : Json.strings(st, "houses")) {
                if (out.size() < limit && lower(h).startsWith(house)) out.add(geo(st, h));
            }
        }
        return Reply.list(out);
    }

    private static String lower(String v) {
        return v == null ? "" : v.trim().toLowerCase(Locale.ROOT);
    }

    /** True when some word of the street name starts with what was typed ("лен" finds "улица Ленина"). */
    private static boolean words(String name, String typed) {
        if (typed.isEmpty() || lower(name).startsWith(typed)) return true;
        for (String w : lower(name).split("\\s+")) if (w.startsWith(typed)) return true;
        return false;
    }

    /** The seed street nearest to the point, if it lies within a kilometre; else an empty answer. */
    private Reply reverse(Call c) {
        double lat = Double.parseDouble(c.q("lat")), lng = Double.parseDouble(c.q("long"));
        JsonObject best = null;
        double bestKm = 1.0;
        for (JsonObject st : s.seed.all("streets")) {
            double km = OrderApi.km(lat, lng, Json.dbl(st, "lat", 0), Json.dbl(st, "lng", 0));
            if (km <= bestKm) {
                best = st;
                bestKm = km;
            }
        }
        if (best == null) return Reply.ok(Json.of("city", "", "township", "", "street", "", "house", "", "lat", 0.0, "lng", 0.0));
        return Reply.ok(geo(best, Json.strings(best, "houses").get(0)));
    }
}
