/*
 * Wraps an array of product ids that Gson writes as a JSON number array under the productIds key.
 */
package ru.quasafen.android.data.remote.params;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the favorites add and delete requests, sent as "productIds" like GetFavoriteParams.
 */
public class FavoriteParams {

    @SerializedName("productIds")
    private int[] productIds;

    public FavoriteParams(int[] productIds) {
        // Stores the caller's array itself, not a copy.
        this.productIds = productIds;
    }
}
