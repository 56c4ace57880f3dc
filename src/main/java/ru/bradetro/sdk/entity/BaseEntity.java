/*
 * Base for the SDK entities. Each instance gets a fresh random correlation id, keeps an optional
 * error list, and stores the subclass's getType() result in the serialized type field.
 */
package ru.bradetro.sdk.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.UUID;

/**
 * Базовый объект данных
 */

public abstract class BaseEntity {

    /**
     * Possible errors
     */
    @SerializedName("error")
    @Nullable
    public List<BradeTroError> error;

    /**
     * Correlation for response.
     */
    @SerializedName("correlationId")
    @Nullable
    public String correlationId = UUID.randomUUID().toString();

    /**
     * Entity type id
     */
    @SerializedName("type")
    @NonNull
    public String type = getType();

    /**
     * Runs from the type field initializer before the subclass constructor body, so it must not
     * depend on subclass fields; each subclass here returns a static constant.
     */
    public abstract String getType();

}
