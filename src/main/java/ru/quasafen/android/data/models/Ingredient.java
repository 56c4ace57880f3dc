/*
 * Models a recipe ingredient: a name, a code, an optional flag, and an id that the server may send
 * either as a JSON number or as a string. Gson's reflective pass puts the raw id into idObject.
 * IngredientDeserializer then stores it in either the Long id or the String stringId, both
 * transient so reflection skips them. getId and getStringId reconcile the two: a non-empty
 * stringId takes precedence. IngredientSerializer writes the id back through getStringId.
 * Instances are also built from a RealmIngredient cache record, by copying, or from a Parcel.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

import ru.quasafen.android.data.local.cache.models.RealmIngredient;

public class Ingredient implements Parcelable {

    public static final Creator<Ingredient> CREATOR = new Creator<Ingredient>() {
        @Override
        public Ingredient createFromParcel(Parcel in) {
            return new Ingredient(in);
        }

        @Override
        public Ingredient[] newArray(int size) {
            return new Ingredient[size];
        }
    };

    /**
     * Raw id exactly as Gson parsed it; the copying, cache and Parcel paths never set it, and the
     * serializer never writes it.
     */
    @SerializedName("id")
    private Object idObject;
    /**
     * Both id holders are transient, so Gson's reflection ignores them and only the deserializer
     * or setters fill them.
     */
    private transient Long id;
    private transient String stringId;
    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;
    @SerializedName("optional")
    private boolean optional;

    public Ingredient(String name) {
        this.name = name;
    }

    public Ingredient() {
    }

    /**
     * Goes through the getters, so the copy gets normalized ids. A source with stringId "42" and
     * id 7 yields id 42 and stringId "42". A source with only id 7 yields stringId "7". idObject
     * is not copied.
     */
    public Ingredient(Ingredient ingredient) {
        this.id = ingredient.getId();
        this.stringId = ingredient.getStringId();
        this.name = ingredient.getName();
        this.code = ingredient.getCode();
        this.optional = ingredient.isOptional();
    }

    /**
     * Reads id, stringId, name, code and optional in writeToParcel order; any non-zero byte means
     * optional.
     */
    private Ingredient(Parcel in) {
        id = (Long)in.readValue(Long.class.getClassLoader());
        stringId = in.readString();
        name = in.readString();
        code = in.readString();
        optional = in.readByte() != 0;
    }

    /**
     * Takes every value straight from the cache record, with no normalization.
     */
    public Ingredient(RealmIngredient realmIngredient) {
        this.id = realmIngredient.getId();
        this.stringId = realmIngredient.getStringId();
        this.name = realmIngredient.getName();
        this.code = realmIngredient.getCode();
        this.optional = realmIngredient.isOptional();
    }

    public Object getIdObject() {
        return idObject;
    }

    public void setIdObject(Object idObject) {
        this.idObject = idObject;
    }

    /**
     * A non-empty stringId is parsed first. "42" returns 42 even if id is 7, while "abc" throws,
     * prints the trace and falls back to id. A null or empty stringId returns id directly.
     */
    public Long getId() {
        if (stringId != null && !stringId.equals("")) {
            try{
                Long longResult = Long.parseLong(stringId);
                if(longResult != null) {
                    return longResult;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * A non-empty stringId is returned unchanged. Otherwise id is rendered as decimal text, e.g.
     * 15 gives "15", or null when id is also null.
     */
    public String getStringId() {
        if (stringId == null || stringId.equals("")) {
            return id == null ? null : Long.toString(id);
        }

        return stringId;
    }

    public void setStringId(String stringId) {
        this.stringId = stringId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw fields rather than the getter results, so an unparsed stringId and a
        // separate id both survive the round trip.
        dest.writeValue(id);
        dest.writeString(stringId);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeByte((byte) (optional ? 1 : 0));
    }

    /**
     * Writes only name, code, optional and id. Because the id goes through getStringId, a numeric
     * id of 15 is sent as the string "15".
     */
    public static class IngredientSerializer implements JsonSerializer<Ingredient> {

        @Override
        public JsonElement serialize(Ingredient src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject ingredient = new JsonObject();
            ingredient.addProperty("name", src.name);
            ingredient.addProperty("code", src.code);
            ingredient.addProperty("optional", src.optional);
            ingredient.addProperty("id", src.getStringId());
            return ingredient;
        }
    }

    /**
     * Uses a fresh Gson instance for the plain fields. Resolving Ingredient through a Gson that
     * has this deserializer registered would call back into it. An absent or JSON-null id leaves
     * both id holders null.
     */
    public static class IngredientDeserializer implements JsonDeserializer<Ingredient> {

        @Override
        public Ingredient deserialize(JsonElement src, Type typeOfSrc, JsonDeserializationContext context) throws JsonParseException {
            final Ingredient ingredient = new Gson().fromJson(src, Ingredient.class);
            JsonObject jsonObject = src.getAsJsonObject();
            if (jsonObject.has("id")) {
                final JsonElement elem = jsonObject.get("id");
                if (elem != null && !elem.isJsonNull()) {
                    // A JSON number goes to id. A string, numeric or not, goes to stringId, and
                    // getId still parses "42" to 42.
                    if(elem.isJsonPrimitive() && elem.getAsJsonPrimitive().isNumber()) {
                        ingredient.setId(elem.getAsLong());
                    } else {
                        ingredient.setStringId(elem.getAsString());
                    }
                }
            }
            return ingredient;
        }
    }
}
