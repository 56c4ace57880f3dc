/*
 * Three strings set once in the constructor and written by Gson under phone, type and hash.
 */
package ru.quasafen.android.data.remote.params;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the log-in code request: the phone, the code type and the hash made from the server
 * salt.
 */
public class SendCodeParams {

    @SerializedName("phone")
    private String phone;
    @SerializedName("type")
    private String type;
    @SerializedName("hash")
    private String hash;

    /**
     * The order is phone, type, hash. All three are strings, so swapped arguments compile and
     * reach the body unnoticed.
     */
    public SendCodeParams(String phone, String type, String hash) {
        this.phone = phone;
        this.type = type;
        this.hash = hash;
    }
}
