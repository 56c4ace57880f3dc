/*
 * Persists an Ingredient's numeric and string ids, name, code and optional flag in Realm. The
 * values are taken from the Ingredient getters at construction, so later changes to the Ingredient
 * are not seen.
 */
package ru.quasafen.android.data.local.cache.models;

import io.realm.RealmObject;

import ru.quasafen.android.data.models.Ingredient;

/**
 * Realm-stored copy of an Ingredient. Like the Ingredient copy constructor, it stores the
 * resolved values of the getters, so a numeric id also fills stringId.
 */
public class RealmIngredient extends RealmObject {

    /**
     * Boxed, so a null from getId is stored as null rather than 0.
     */
    private Long id;
    private String stringId;
    private String name;
    private String code;
    /**
     * Primitive, so it is false whenever the no-argument constructor is used.
     */
    private boolean optional;

    public RealmIngredient() {
    }

    public RealmIngredient(Ingredient ingredient) {
        id = ingredient.getId();
        stringId = ingredient.getStringId();
        name = ingredient.getName();
        code = ingredient.getCode();
        optional = ingredient.isOptional();
    }

    public Long getId() {
        return id;
    }

    public String getStringId() {
        return stringId;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isOptional() {
        return optional;
    }
}
