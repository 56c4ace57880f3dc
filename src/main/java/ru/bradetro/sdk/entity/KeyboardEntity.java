/*
 * Plain data: a new instance starts with an empty mutable button list, and each Button's label is
 * required while payload and url may be null.
 */
package ru.bradetro.sdk.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>Keyboard object</b>
 * <p>
 * Buttons attached to an employee message. A button with a url opens it; any other sends its
 * payload back as a {@link ButtonPressedEvent}.
 */
public final class KeyboardEntity {

    @NonNull
    public List<Button> buttons = new ArrayList<>();

    public static final class Button {
        @NonNull
        public String label;
        @Nullable
        public String payload;
        @Nullable
        public String url;
    }
}
