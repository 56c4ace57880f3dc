/*
 * Only the first error's code and message reach the failed Single, as an IOException.
 */
package ru.bradetro.sdk.entity;

import androidx.annotation.Nullable;

/**
 * Error of an entity, as the server reports it in the {@code error} list.
 */
public final class BradeTroError {

    @Nullable
    public String code;

    @Nullable
    public String message;
}
