/*
 * A reduced topping form holding only a string id and a quantity. Gson serialises it under the
 * keys id and quantity, and it is passed between components as a Parcelable.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ValidTopping implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("quantity")
    private Integer quantity = 1;

    public ValidTopping() {
    }


    /**
     * Reads id then quantity, matching writeToParcel; readValue keeps a null quantity as null.
     */
    public ValidTopping(Parcel in) {
        id = in.readString();
        quantity = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Topping.getStringId prefers stringId and falls back to the numeric id, so id 7 becomes "7".
     * The result is null when neither is set.
     */
    public ValidTopping(Topping topping) {
        this.id = topping.getStringId();
        this.quantity = topping.getQuantity();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
        dest.writeString(id);
        dest.writeValue(quantity);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ValidTopping> CREATOR = new Parcelable.Creator<ValidTopping>() {
        @Override
        public ValidTopping createFromParcel(Parcel in) {
            return new ValidTopping(in);
        }

        @Override
        public ValidTopping[] newArray(int size) {
            return new ValidTopping[size];
        }
    };
}
