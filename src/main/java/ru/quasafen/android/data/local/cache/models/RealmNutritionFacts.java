/*
 * Stores a product's protein, fat, carbohydrate and calorie values in Realm under the facts' own
 * id. The values are copied once from NutritionFacts.
 */
package ru.quasafen.android.data.local.cache.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import ru.quasafen.android.data.models.NutritionFacts;

/**
 * Realm-stored copy of NutritionFacts, keyed by the id the facts carry.
 */
public class RealmNutritionFacts extends RealmObject {

    /**
     * Primary key, so at most one stored row has a given id.
     */
    @PrimaryKey
    private String id;
    /**
     * Boxed numbers keep a missing value as null rather than 0, so an absent fact stays
     * distinguishable from a real zero.
     */
    private Double protein;
    private Double fat;
    private Double carbohydrates;
    private Integer calories;

    public RealmNutritionFacts() {
    }

    public RealmNutritionFacts(NutritionFacts nutritionFacts) {
        id = nutritionFacts.getId();
        protein = nutritionFacts.getProtein();
        fat = nutritionFacts.getFat();
        carbohydrates = nutritionFacts.getCarbohydrates();
        calories = nutritionFacts.getCalories();
    }

    public String getId() {
        return id;
    }

    public Double getProtein() {
        return protein;
    }

    public Double getFat() {
        return fat;
    }

    public Double getCarbohydrates() {
        return carbohydrates;
    }

    public Integer getCalories() {
        return calories;
    }
}
