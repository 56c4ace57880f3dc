/*
 * Adds a data list to the shared response envelope. Gson fills it from the data key, and getData
 * returns null when that key is absent.
 */
package ru.quasafen.android.data.remote.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope whose payload is a list. Subclasses fix T so Gson can read the element type.
 */
public class BaseListResponse<T> extends BaseResponse {

    @SerializedName("data")
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
