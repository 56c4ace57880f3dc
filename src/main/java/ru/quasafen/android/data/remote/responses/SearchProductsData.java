/*
 * Gson fills products from the "products" key. When the key is missing, the list stays the empty
 * one created here.
 */
package ru.quasafen.android.data.remote.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.models.Product;

/**
 * One page of products found by a search filter.
 */
public class SearchProductsData {

    @SerializedName("products")
    private List<Product> products = new ArrayList<>();

    public List<Product> getProducts() {
        return products;
    }
}
