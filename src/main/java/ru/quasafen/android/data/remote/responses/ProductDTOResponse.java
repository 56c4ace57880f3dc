/*
 * Holds the products array of a response as ProductDTOData entries and turns it into integer
 * product ids. getProductsIds walks the list once. For each entry it prefers the current id and
 * falls back to the source id.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductDTOResponse implements Parcelable {
    @SerializedName("products")
    private List<ProductDTOData> productDTOData;

    public ProductDTOResponse() {
    }

    private ProductDTOResponse(Parcel in) {
        productDTOData = in.createTypedArrayList(ProductDTOData.CREATOR);
    }

    public List<ProductDTOData> getProductDTOData() {
        return productDTOData;
    }

    public void setProductDTOData(List<ProductDTOData> productDTOData) {
        this.productDTOData = productDTOData;
    }

    static public final Parcelable.Creator<ProductDTOResponse> CREATOR = new Parcelable.Creator<ProductDTOResponse>() {
        public ProductDTOResponse createFromParcel(Parcel in) {
            return new ProductDTOResponse(in);
        }

        public ProductDTOResponse[] newArray(int size) {
            return new ProductDTOResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(productDTOData);
    }

    /**
     * Returns an empty list when the products list is null or empty. A non-empty current id wins:
     * current "17" with source "42" gives 17, and current "" with source "42" gives 42.
     * Integer.parseInt throws NumberFormatException if the chosen string is null or is not a
     * decimal integer.
     */
    public ArrayList<Integer> getProductsIds() {
        ArrayList<Integer> products = new ArrayList<>();
        if (productDTOData != null && !productDTOData.isEmpty())
            for (ProductDTOData p : productDTOData)
                products.add(Integer.parseInt(!TextUtils.isEmpty(p.getCurrentId()) ? p.getCurrentId() : p.getSourceId()));
        return products;
    }
}
