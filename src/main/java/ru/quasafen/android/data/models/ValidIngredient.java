/*
 * Wraps one ingredient id string that Gson writes under the id key and that travels through a
 * parcel as a single string, null included. It is built from an Ingredient, from JSON, or from a
 * parcel.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Minimal reference to an excluded ingredient: its id as a string.
 */
public class ValidIngredient implements Parcelable {

    @SerializedName("id")
    private String id;

    public ValidIngredient() {
    }

    /**
     * The id is taken as a string, so an ingredient with only numeric id 42 gets "42".
     */
    public ValidIngredient(Ingredient ingredient) {
        // Takes whatever getStringId returns, including null, and stores it unchanged.
        this.id = ingredient.getStringId();
    }

    private ValidIngredient(Parcel in) {
        id = in.readString();
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    /**
     * The unused warning is silenced because Android reaches this field by reflection during
     * unparceling, not through a direct reference.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ValidIngredient> CREATOR = new Parcelable.Creator<ValidIngredient>() {
        @Override
        public ValidIngredient createFromParcel(Parcel in) {
            return new ValidIngredient(in);
        }

        @Override
        public ValidIngredient[] newArray(int size) {
            return new ValidIngredient[size];
        }
    };
}
