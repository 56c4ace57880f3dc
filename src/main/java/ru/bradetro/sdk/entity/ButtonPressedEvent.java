package ru.bradetro.sdk.entity;

import androidx.annotation.NonNull;

/**
 * <b>ButtonPressed object</b>
 * <p>
 * This event simulates button press event.
 *
 */
public final class ButtonPressedEvent extends BaseEntity {

    /**
     * Sent as the type field, set through getType in the base class.
     */
    public static final String TYPE = "buttonPressed";

    /**
     * Button payload
     */
    @NonNull
    public String payload;

    public ButtonPressedEvent(@NonNull String payload) {
        this.payload = payload;
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
