// Stand-in for the app's REST backend (see BackendServer): the seed data file (seed.json beside
// this class) and the JSON views the app reads of its cities, categories, products and promos.
package ru.quasafen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

final class Seed {

    /** Keys of the seed that only the server reads; they are left out of every answer. */
    private static final Set<String> SERVER_ONLY = Set.of("city_ids", "product_ids", "category_ids",
            "subcategory_id", "tag_codes", "ingredient_ids", "optional_ingredient_ids", "modifier_ids",
            "similar_ids", "action_product_ids", "recommended_product_ids", "min_order_price",
            "delivery_price", "free_delivery_from", "delivery_minutes", "gift_product_ids",
            "min_price", "rolls");

    final JsonObject root;

    Seed(JsonObject root) {
        this.root = root;
    }

    static Seed load(Path file) throws IOException {
        return new Seed(JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    List<JsonObject> all(String key) {
        return Json.objects(root, key);
    }

    JsonObject find(String key, long id) {
        for (JsonObject o : all(key)) {
            if (Json.lng(o, "id", -1) == id) return o;
        }
        return null;
    }

    JsonObject system() {
        return Json.obj(root, "system");
    }

    static boolean inCity(JsonObject o, Long cityId) {
        return cityId == null || !o.has("city_ids") || Json.longs(o, "city_ids").contains(cityId);
    }

    List<JsonObject> products(Long cityId, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : all("products")) {
            if (inCity(p, cityId) && filter.test(p)) out.add(p);
        }
        return out;
    }

    JsonObject product(long id) {
        return find("products", id);
    }

    /** A copy without the server's keys, with seed paths ("img/...", "docs/...") made absolute. */
    static JsonElement view(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (var entry : e.getAsJsonObject().entrySet()) {
                if (!SERVER_ONLY.contains(entry.getKey())) out.add(entry.getKey(), view(entry.getValue(), base));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) out.add(view(item, base));
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("img/") || s.startsWith("docs/")) return new JsonPrimitive(base + s);
        }
        return e;
    }

    static JsonObject view(JsonObject o, String base) {
        return view((JsonElement) o, base).getAsJsonObject();
    }

    JsonObject city(JsonObject c, String base) {
        return view(c, base);
    }

    JsonObject category(JsonObject c, boolean compilation, String base) {
        JsonObject v = view(c, base);
        v.addProperty("is_compilation", compilation);
        v.addProperty("from", compilation ? "compilation" : "category");
        return v;
    }

    JsonObject topping(JsonObject t) {
        return Json.of("id", Json.lng(t, "id", 0), "name", Json.str(t, "name"),
                "weight", Json.lng(t, "weight", 0), "price", Json.dbl(t, "price", 0), "quantity", 1);
    }

    List<JsonObject> toppingsFor(JsonObject product) {
        List<JsonObject> out = new ArrayList<>();
        if (!"true".equals(Json.str(product, "toppings_available"))) return out;
        long categoryId = Json.lng(product, "category_id", -1);
        for (JsonObject t : all("toppings")) {
            if (Json.longs(t, "category_ids").contains(categoryId)) out.add(t);
        }
        return out;
    }

    JsonObject ingredient(long id, boolean optional) {
        JsonObject i = find("ingredients", id);
        return i == null ? null : Json.of("id", id, "code", Json.str(i, "code"),
                "name", Json.str(i, "name"), "optional", optional);
    }

    JsonObject tag(String code) {
        for (JsonObject t : all("tags")) {
            if (code.equals(Json.str(t, "code"))) return t;
        }
        return null;
    }

    /**
     * A product as the app's Product reads it: tags, ingredients, toppings, modifiers and similar
     * products (those of the city) filled in from the ids of the seed.
     */
    JsonObject productView(JsonObject p, Long cityId, String base, boolean withSimilar) {
        JsonObject v = view(p, base);
        List<Long> cities = Json.longs(p, "city_ids");
        v.addProperty("city_id", inCity(p, cityId) && cityId != null ? cityId : cities.isEmpty() ? null : cities.get(0));
        JsonArray tags = new JsonArray();
        for (String code : Json.strings(p, "tag_codes")) {
            JsonObject t = tag(code);
            if (t != null) tags.add(view(t, base));
        }
        v.add("tags", tags);
        JsonArray ingredients = new JsonArray();
        List<Long> optional = Json.longs(p, "optional_ingredient_ids");
        for (long id : Json.longs(p, "ingredient_ids")) {
            JsonObject i = ingredient(id, optional.contains(id));
            if (i != null) ingredients.add(i);
        }
        v.add("ingredients", ingredients);
        JsonArray toppings = new JsonArray();
        for (JsonObject t : toppingsFor(p)) toppings.add(topping(t));
        v.add("toppings", toppings);
        addModifiers(p, v);
        JsonArray similar = new JsonArray();
        if (withSimilar) {
            for (long id : Json.longs(p, "similar_ids")) {
                JsonObject s = product(id);
                if (s != null && inCity(s, cityId)) similar.add(productView(s, cityId, base, false));
            }
        }
        v.add("similar_products", similar);
        return v;
    }

    private void addModifiers(JsonObject p, JsonObject v) {
        JsonArray modifiers = new JsonArray();
        JsonArray groups = new JsonArray();
        List<Long> groupIds = new ArrayList<>();
        double minPrice = Json.dbl(p, "price", 0);
        for (long id : Json.longs(p, "modifier_ids")) {
            JsonObject m = find("modifiers", id);
            if (m == null) continue;
            modifiers.add(m.deepCopy());
            long group = Json.lng(m, "group", 0);
            if (!groupIds.contains(group) && find("modifier_groups", group) != null) {
                groupIds.add(group);
                groups.add(find("modifier_groups", group).deepCopy());
            }
            for (long allowed : Json.longs(m, "allowed")) {
                JsonObject variant = product(allowed);
                if (variant != null) minPrice = Math.min(minPrice, Json.dbl(variant, "price", minPrice));
            }
        }
        v.add("modifiers", modifiers);
        v.add("modifier_groups", groups);
        v.addProperty("is_group", modifiers.size() > 0);
        v.addProperty("min_price", minPrice);
    }

    /** The products that a product's modifiers switch to: its sizes, itself among them. */
    List<Long> sizes(JsonObject p) {
        List<Long> out = new ArrayList<>();
        for (long id : Json.longs(p, "modifier_ids")) out.addAll(Json.longs(find("modifiers", id), "allowed"));
        return out;
    }

    JsonArray productViews(List<JsonObject> products, Long cityId, String base) {
        JsonArray out = new JsonArray();
        for (JsonObject p : products) out.add(productView(p, cityId, base, true));
        return out;
    }

    JsonObject promoView(JsonObject a, Long cityId, String base, boolean full) {
        JsonObject v = view(a, base);
        if (full) {
            v.add("action_products", productViews(byIds(Json.longs(a, "action_product_ids"), cityId), cityId, base));
            v.add("recommended_products", productViews(byIds(Json.longs(a, "recommended_product_ids"), cityId), cityId, base));
        }
        return v;
    }

    List<JsonObject> byIds(List<Long> ids, Long cityId) {
        List<JsonObject> out = new ArrayList<>();
        for (long id : ids) {
            JsonObject p = product(id);
            if (p != null && inCity(p, cityId)) out.add(p);
        }
        return out;
    }

    /** The product of the city with the same guid as the given one (its analog), or null. */
    JsonObject analog(JsonObject p, Long cityId) {
        if (inCity(p, cityId)) return p;
        String guid = Json.str(p, "guid");
        for (JsonObject other : products(cityId, o -> true)) {
            if (guid != null && guid.equals(Json.str(other, "guid"))) return other;
        }
        return null;
    }
}
