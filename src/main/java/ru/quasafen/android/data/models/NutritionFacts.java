/*
 * Holds protein, fat, carbohydrate and calorie values, each nullable so that a missing value stays
 * distinct from zero, plus a String id. The id defaults to a random UUID, so every instance has
 * one. The Parcel constructor and the cache-record constructor replace it, and Gson overrides it
 * only when the JSON carries an id key. Instances come from Gson, a Parcel or a
 * RealmNutritionFacts record. isEmpty reports whether all four values are null or zero.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import ru.quasafen.android.data.local.cache.models.RealmNutritionFacts;

public class NutritionFacts implements Parcelable {

    public static final Creator<NutritionFacts> CREATOR = new Creator<NutritionFacts>() {
        @Override
        public NutritionFacts createFromParcel(Parcel in) {
            return new NutritionFacts(in);
        }

        @Override
        public NutritionFacts[] newArray(int size) {
            return new NutritionFacts[size];
        }
    };

    /**
     * The initializer runs for every constructor, including the one Gson uses, so an id is present
     * before any other data is set.
     */
    private String id = UUID.randomUUID().toString();
    @SerializedName("protein")
    private Double protein;
    @SerializedName("fat")
    private Double fat;
    @SerializedName("carbohydrates")
    private Double carbohydrates;
    @SerializedName("calories")
    private Integer calories;

    public NutritionFacts() {}

    /**
     * Reads id, then the four values in writeToParcel order; readValue keeps nulls as nulls.
     */
    public NutritionFacts(Parcel in) {
        id = in.readString();
        protein = (Double) in.readValue(Double.class.getClassLoader());
        fat = (Double) in.readValue(Double.class.getClassLoader());
        carbohydrates = (Double) in.readValue(Double.class.getClassLoader());
        calories = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * A null or empty cache id gets a fresh UUID, e.g. "" becomes a new random id. The nutrient
     * values are copied unchanged.
     */
    public NutritionFacts(RealmNutritionFacts realmNutritionFacts) {
        String realmid = realmNutritionFacts.getId();
        this.id = TextUtils.isEmpty(realmid) ? UUID.randomUUID().toString() : realmid;
        this.protein = realmNutritionFacts.getProtein();
        this.fat = realmNutritionFacts.getFat();
        this.carbohydrates = realmNutritionFacts.getCarbohydrates();
        this.calories = realmNutritionFacts.getCalories();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Double getProtein() {
        return protein;
    }

    public void setProtein(Double protein) {
        this.protein = protein;
    }

    public Double getFat() {
        return fat;
    }

    public void setFat(Double fat) {
        this.fat = fat;
    }

    public Double getCarbohydrates() {
        return carbohydrates;
    }

    public void setCarbohydrates(Double carbohydrates) {
        this.carbohydrates = carbohydrates;
    }

    public Integer getCalories() {
        return calories;
    }

    public void setCalories(Integer calories) {
        this.calories = calories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeValue(protein);
        dest.writeValue(fat);
        dest.writeValue(carbohydrates);
        dest.writeValue(calories);
    }

    /**
     * True only when every value is null or zero. For example, protein 0.0, fat null,
     * carbohydrates 0.0 and calories 0 give true. Calories 120 alone gives false.
     */
    public boolean isEmpty() {
        return (calories == null || calories == 0) && (carbohydrates == null || carbohydrates == 0) && (fat == null || fat == 0) && (protein == null || protein == 0);
    }
}
