/*
 * Filled by Gson from a message's creator object when its type is employee, and inside
 * DialogState; rating is kept as text.
 */
package ru.bradetro.sdk.entity;

import androidx.annotation.Nullable;

/**
 * <b>Employee object</b>
 * <p>
 * The operator who answers in the dialog.
 */
public final class Employee implements Creator {

    @Nullable
    public String name;

    @Nullable
    public String position;

    @Nullable
    public String avatarUrl;

    @Nullable
    public String rating;
}
