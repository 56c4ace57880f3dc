/*
 * Represents a topping with a name, weight, price and quantity, plus an id that may arrive in JSON
 * as a number or a string. ToppingDeserializer parses the object with a plain Gson, then stores a
 * numeric id in the transient id field and any other id in stringId. ToppingSerializer writes the
 * fields back by hand and always sends the id as text from getStringId. getId and getStringId each
 * prefer a non-empty stringId and fall back to the other form. Copies can be built from a cached
 * RealmTopping or another Topping, and the object travels between components as a Parcelable.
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

import ru.quasafen.android.data.local.cache.models.RealmTopping;

public class Topping implements Parcelable {

    /**
     * Raw id as Gson decodes it into Object: a JSON number becomes a Double and text becomes a
     * String. The typed forms live in id and stringId.
     */
    @SerializedName("id")
    private Object idObject;

    /**
     * Both fields are transient, so Gson skips them. Only the deserializer, the constructors, the
     * setters and the Parcel fill them.
     */
    private transient Long id;
    private transient String stringId;
    @SerializedName("name")
    private String name;
    @SerializedName("weight")
    private Integer weight;
    @SerializedName("price")
    private Double price;
    @SerializedName("quantity")
    private Integer quantity = 1;

    public Object getIdObject() {
        return idObject;
    }

    public void setIdObject(Object idObject) {
        this.idObject = idObject;
    }

    public static class ToppingDeserializer implements JsonDeserializer<Topping> {

        @Override
        public Topping deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A new plain Gson avoids calling this deserializer again recursively. It fills name,
            // weight, price, quantity and idObject.
            Topping topping = new Gson().fromJson(json, Topping.class);

            //Числовой id сохраняется как Long, остальные — как строка
            if (json.getAsJsonObject().has("id")) {
                JsonElement id = json.getAsJsonObject().get("id");

                if (id != null && !id.isJsonNull()) {
                    // Example: {"id": 15} stores 15L in id, and {"id": "15a"} stores "15a" in
                    // stringId. A missing or null id leaves both unset.
                    if (id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber()) {
                        topping.setId(id.getAsLong());
                    } else {
                        topping.setStringId(id.getAsString());
                    }
                }
            }

            return topping;
        }
    }

    public static class ToppingSerializer implements JsonSerializer<Topping> {

        @Override
        public JsonElement serialize(Topping src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("name", src.name);
            jsonObject.addProperty("weight", src.weight);
            jsonObject.addProperty("price", src.price);
            jsonObject.addProperty("quantity", src.quantity);
            // The id always goes out as a string, so numeric id 15 becomes "15". addProperty
            // stores JsonNull for any null value.
            jsonObject.addProperty("id", src.getStringId());

            return jsonObject;
        }
    }

    public Topping() {
    }


    /**
     * Reads in the same order as writeToParcel; readValue restores nulls for the boxed fields.
     */
    public Topping(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        stringId = in.readString();
        name = in.readString();
        weight = (Integer) in.readValue(Integer.class.getClassLoader());
        price = (Double) in.readValue(Double.class.getClassLoader());
        quantity = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Copies id and stringId separately, so both getters resolve here the same way they do on the
     * source.
     */
    public Topping(RealmTopping topping) {
        this.id = topping.getId();
        this.stringId = topping.getStringId();
        this.name = topping.getName();
        this.weight = topping.getWeight();
        this.price = topping.getPrice();
        this.quantity = topping.getQuantity();
    }

    public Topping(Topping topping) {
        this.id = topping.getId();
        this.stringId = topping.getStringId();
        this.name = topping.getName();
        this.weight = topping.getWeight();
        this.price = topping.getPrice();
        this.quantity = topping.getQuantity();
    }

    /**
     * Example: stringId "42" returns 42. stringId "abc" fails to parse, prints the stack trace and
     * falls back to id. A null or empty stringId returns id directly.
     */
    public Long getId() {
        if (stringId == null || stringId.equals("")) {
            return id;
        } else
            try {
                Long value = Long.parseLong(stringId);
                return value != null ? value : id;
            } catch (Exception e) {
                e.printStackTrace();
            }

        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Example: stringId null with id 7 gives "7"; both unset gives null. A non-empty stringId is
     * returned as is.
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

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getQuantity() {
        return 1;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity = 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so null Long, Integer and Double fields come
        // back as null.
        dest.writeValue(id);
        dest.writeString(stringId);
        dest.writeString(name);
        dest.writeValue(weight);
        dest.writeValue(price);
        dest.writeValue(quantity);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Topping> CREATOR = new Parcelable.Creator<Topping>() {
        @Override
        public Topping createFromParcel(Parcel in) {
            return new Topping(in);
        }

        @Override
        public Topping[] newArray(int size) {
            return new Topping[size];
        }
    };
}
