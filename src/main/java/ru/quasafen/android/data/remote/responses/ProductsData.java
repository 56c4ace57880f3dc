/*
 * Holds a paged list of products, filled by Gson from the JSON keys total and products, and passes
 * it between components as a Parcelable. Reading and writing must keep the same order, an int
 * count followed by a typed list of Product, because a Parcel stores no field names.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.models.Product;

public class ProductsData implements Parcelable {
    @SerializedName("total")
    private int total;
    @SerializedName("products")
    private List<Product> products = new ArrayList<>();


    public ProductsData() {
    }

    private ProductsData(Parcel in) {
        this.total = in.readInt();
        // Comes back null if a null list was written.
        this.products = in.createTypedArrayList(Product.CREATOR);
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    static public final Parcelable.Creator<ProductsData> CREATOR = new Parcelable.Creator<ProductsData>() {
        public ProductsData createFromParcel(Parcel in) {
            return new ProductsData(in);
        }

        public ProductsData[] newArray(int size) {
            return new ProductsData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeTypedList(this.products);
    }
}
