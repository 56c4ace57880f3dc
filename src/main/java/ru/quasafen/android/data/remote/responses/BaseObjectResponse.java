/*
 * Adds a single data payload to the shared response envelope, plus a check of the envelope code.
 */
package ru.quasafen.android.data.remote.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope whose payload is one object. Subclasses fix T so Gson can read the payload type.
 */
public class BaseObjectResponse<T> extends BaseResponse {

    /**
     * App code of an answer for something that does not exist (for example a product missing in
     * the selected city).
     */
    public static final int CODE_NOT_FOUND = 404;

    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }

    /**
     * Compares getCode with CODE_NOT_FOUND, so a code of 404 gives true and every other code, 200
     * included, gives false.
     */
    public boolean isNotFound() {
        return getCode() == CODE_NOT_FOUND;
    }
}
