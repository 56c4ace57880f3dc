/*
 * Gson fills product from the "product" key, and getProduct returns null when the answer lacks it.
 */
package ru.quasafen.android.data.remote.responses;

import com.google.gson.annotations.SerializedName;

import ru.quasafen.android.data.models.Product;

/**
 * Payload of the single product request.
 */
public class ProductData {

    @SerializedName("product")
    private Product product;

    public Product getProduct() {
        return product;
    }
}
