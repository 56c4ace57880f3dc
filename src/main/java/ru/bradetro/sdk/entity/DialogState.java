/*
 * Parsed by Gson from server entities whose type is state, then published on the handler's
 * dialogStateUpdate stream.
 */
package ru.bradetro.sdk.entity;

import androidx.annotation.Nullable;

/**
 * <b>DialogState object</b>
 * <p>
 * Current state of the dialog: the employee who serves it, if any.
 */
public final class DialogState extends BaseEntity {

    public static final String TYPE = "state";

    @Nullable
    public Employee employee;

    @Override
    public String getType() {
        return TYPE;
    }
}
