/*
 * Wraps the token passed to NetworkManager.connect; the factory turns an empty string into null,
 * so an empty token starts a new visitor and sends no token header.
 */
package ru.bradetro.sdk.network;

import androidx.annotation.Nullable;

/**
 * Credentials of a connection: the visitor token the server gave before, or null for a new
 * visitor.
 */
public final class AuthData {

    @Nullable
    public final String visitorToken;

    private AuthData(@Nullable String visitorToken) {
        this.visitorToken = visitorToken;
    }

    public static AuthData withVisitorToken(@Nullable String visitorToken) {
        return new AuthData(visitorToken == null || visitorToken.isEmpty() ? null : visitorToken);
    }
}
