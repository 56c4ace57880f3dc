/*
 * Carries a guest's name, phone, e-mail and a map of extra attributes as one entity whose type
 * string is "attributes".
 */
package ru.bradetro.sdk.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>Attributes object</b>
 * <p>
 * Guest attributes.
 *
 */

public final class AttributesEntity extends BaseEntity {

    public static final String TYPE = "attributes";

    /**
     * First and last name
     */
    @Nullable
    public String name;

    /**
     * Mobile phone
     */
    @Nullable
    public String phone;

    /**
     * E-mail
     */
    @Nullable
    public String email;

    /**
     * Final and created up front, so the constructor copies entries into it instead of replacing
     * it; a null map passed in leaves it empty rather than null.
     */
    @NonNull
    public final HashMap<String, Object> attributes = new HashMap<>();

    public AttributesEntity(@Nullable String name, @Nullable String phone, @Nullable String email, @Nullable Map<String, Object> attributes) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        if (attributes != null) {
            this.attributes.putAll(attributes);
        }
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
