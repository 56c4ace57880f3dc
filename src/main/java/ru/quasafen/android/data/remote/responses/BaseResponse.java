/*
 * Gson fills the four fields from their JSON keys, and they can only be read through getters. A
 * missing key leaves success false, code 0, and message and email null.
 * UnavailableProductsErrorResponse adds its product list on top of these fields.
 */
package ru.quasafen.android.data.remote.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Common envelope of every API answer, and the shape of its error bodies: the success flag, the
 * app error code (105 no city, 106 bad token, 107 minimum price, 108 black list, 109 invalid cart,
 * 117 unavailable products), the server's message, and for a black-listed user the contact email.
 */
public class BaseResponse {

    @SerializedName("success")
    private boolean success;
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("email")
    private String email;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getEmail() {
        return email;
    }
}
