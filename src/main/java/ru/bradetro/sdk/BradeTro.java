/*
 * Holds the process-wide chat SDK instance, created by Builder.build under a class lock and read
 * without one through the volatile field. Each instance owns its NetworkManager and a
 * BradeTroMessagesHandler that listens on it; building with another app key disconnects the old
 * manager and replaces the whole instance.
 */
package ru.bradetro.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.bradetro.sdk.logic.BradeTroMessagesHandler;
import ru.bradetro.sdk.network.NetworkManager;

/**
 * Entry point of the chat SDK. {@link Builder#build()} makes the single instance; a second build
 * with the same app key only updates the device token of the existing one.
 */
public final class BradeTro {

    @Nullable
    private static volatile BradeTro instance;

    @NonNull
    public final String appKey;
    @Nullable
    private volatile String deviceToken;
    private final NetworkManager networkManager;
    private final BradeTroMessagesHandler messagesHandler;

    private BradeTro(@NonNull String appKey, @Nullable String deviceToken) {
        this.appKey = appKey;
        this.deviceToken = deviceToken;
        // NetworkManager reads appKey and getDeviceToken each time it opens a socket, so a later
        // token change applies at the next connect.
        this.networkManager = new NetworkManager(this);
        this.messagesHandler = new BradeTroMessagesHandler(networkManager);
    }

    /**
     * Throws IllegalStateException until a Builder has built the SDK.
     */
    @NonNull
    public static BradeTro getInstance() {
        // One volatile read, so the check and the return see the same instance.
        BradeTro current = instance;
        if (current == null) {
            throw new IllegalStateException("BradeTro is not initialized");
        }
        return current;
    }

    @NonNull
    public NetworkManager getNetworkManager() {
        return networkManager;
    }

    @NonNull
    public BradeTroMessagesHandler getMessagesHandler() {
        return messagesHandler;
    }

    /**
     * Push token of this device; it goes to the server with each connect.
     */
    @Nullable
    public String getDeviceToken() {
        return deviceToken;
    }

    public static final class Builder {
        @NonNull
        private final String appKey;
        @Nullable
        private String deviceToken;

        public Builder(@NonNull String appKey) {
            this.appKey = appKey;
        }

        public Builder setDeviceToken(@Nullable String deviceToken) {
            this.deviceToken = deviceToken;
            return this;
        }

        public BradeTro build() {
            synchronized (BradeTro.class) {
                BradeTro current = instance;
                if (current != null && current.appKey.equals(appKey)) {
                    // A null token keeps the stored one; a new one is used at the next socket
                    // open, while the current socket keeps the old.
                    if (deviceToken != null) {
                        current.deviceToken = deviceToken;
                    }
                    return current;
                }
                if (current != null) {
                    // The old instance's socket is closed and its reconnects stop; callers still
                    // holding it keep a disconnected object.
                    current.networkManager.forceDisconnect();
                }
                instance = new BradeTro(appKey, deviceToken);
                return instance;
            }
        }
    }
}
