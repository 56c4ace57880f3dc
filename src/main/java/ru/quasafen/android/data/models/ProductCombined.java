/*
 * Pairs a ProductDTOResponse with a ProductsResponse so a caller can pass or return both as one
 * value. It applies no logic and checks neither field, so either may be null.
 */
package ru.quasafen.android.data.models;

import ru.quasafen.android.data.remote.responses.ProductDTOResponse;
import ru.quasafen.android.data.remote.responses.ProductsResponse;

public class ProductCombined {

    private ProductDTOResponse productDTOResponse;
    private ProductsResponse productsResponse;

    /**
     * Leaves both responses null until the setters are called.
     */
    public ProductCombined() {
        // Empty
    }

    /**
     * Stores both references as given, without copying or checking them.
     */
    public ProductCombined(ProductDTOResponse productDTOResponse, ProductsResponse productsResponse) {
        this.productDTOResponse = productDTOResponse;
        this.productsResponse = productsResponse;
    }

    public ProductDTOResponse getProductDTOResponse() {
        return productDTOResponse;
    }

    public void setProductDTOResponse(ProductDTOResponse productDTOResponse) {
        this.productDTOResponse = productDTOResponse;
    }

    public ProductsResponse getProductsResponse() {
        return productsResponse;
    }

    public void setProductsResponse(ProductsResponse productsResponse) {
        this.productsResponse = productsResponse;
    }
}
