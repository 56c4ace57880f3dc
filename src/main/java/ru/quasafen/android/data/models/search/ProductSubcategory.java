/*
 * Holds one id and name pair that Gson reads from JSON and that travels as a Parcelable. It writes
 * id then name, and reads them back in the same order.
 */
package ru.quasafen.android.data.models.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Search filter value offered by the search info: the id the filter sends, and the name shown.
 */
public class ProductSubcategory implements Parcelable {

    /**
     * Android finds this field by name when rebuilding a ProductSubcategory from a parcel, so
     * renaming it or making it non-public breaks unparceling.
     */
    public static final Creator<ProductSubcategory> CREATOR = new Creator<ProductSubcategory>() {
        @Override
        public ProductSubcategory createFromParcel(Parcel in) {
            return new ProductSubcategory(in);
        }

        @Override
        public ProductSubcategory[] newArray(int size) {
            return new ProductSubcategory[size];
        }
    };

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public ProductSubcategory() {
    }

    /**
     * The order must match writeToParcel. Both values are strings, so a swap would go unnoticed at
     * run time.
     */
    private ProductSubcategory(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
