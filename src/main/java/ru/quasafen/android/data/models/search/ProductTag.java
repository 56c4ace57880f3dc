/*
 * Holds one code and name pair that Gson reads from JSON and that travels as a Parcelable. It
 * writes code then name, and reads them back in the same order.
 */
package ru.quasafen.android.data.models.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Search filter value offered by the search info: the code the filter sends, and the name shown.
 */
public class ProductTag implements Parcelable {

    /**
     * Android finds this field by name when rebuilding a ProductTag from a parcel, so renaming it
     * or making it non-public breaks unparceling.
     */
    public static final Creator<ProductTag> CREATOR = new Creator<ProductTag>() {
        @Override
        public ProductTag createFromParcel(Parcel in) {
            return new ProductTag(in);
        }

        @Override
        public ProductTag[] newArray(int size) {
            return new ProductTag[size];
        }
    };

    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;

    public ProductTag() {
    }

    /**
     * The order must match writeToParcel. Both values are strings, so a swap would go unnoticed at
     * run time.
     */
    private ProductTag(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    public String getCode() {
        return code;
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
        dest.writeString(code);
        dest.writeString(name);
    }
}
