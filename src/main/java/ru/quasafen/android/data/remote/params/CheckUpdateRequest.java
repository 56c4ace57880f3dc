/*
 * Pair of strings set once in the constructor and written by Gson under platform and version.
 * There are no getters or setters, so the values are read only through serialization.
 */
package ru.quasafen.android.data.remote.params;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the update and system info requests: the platform and the installed app version.
 */
public class CheckUpdateRequest {

    @SerializedName("platform")
    private String platform;
    @SerializedName("version")
    private String version;

    public CheckUpdateRequest(String platform, String version) {
        this.platform = platform;
        this.version = version;
    }
}
