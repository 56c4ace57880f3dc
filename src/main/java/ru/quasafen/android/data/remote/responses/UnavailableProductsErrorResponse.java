/*
 * The error body is read like BaseResponse plus an array of objects, each with an "id". The list
 * is null when the key is missing, and each boxed id may be null.
 */
package ru.quasafen.android.data.remote.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Error body of an order refused because products are unavailable (code 117): the ids of those
 * products beside the common error fields.
 */
public class UnavailableProductsErrorResponse extends BaseResponse {

    @SerializedName("products")
    private List<ProductId> products;

    public List<ProductId> getProducts() {
        return products;
    }

    public static class ProductId {

        @SerializedName("id")
        private Long id;

        public Long getId() {
            return id;
        }
    }
}
