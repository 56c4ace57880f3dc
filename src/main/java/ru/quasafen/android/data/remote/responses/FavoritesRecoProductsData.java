/*
 * Holds a favorites recommendation reply parsed by Gson, made of a status flag, a total count and
 * a list of Product, and moves it through a Parcel. The boolean's Parcel format depends on the OS
 * version. The write and read sides stay in step because both check the same SDK level on the
 * device.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.models.Product;

public class FavoritesRecoProductsData implements Parcelable {

    @SerializedName("reco_status")
    private boolean recoStatus;

    /**
     * Stays 0 when the key is missing. It comes from the reply and is not derived from
     * products.size().
     */
    @SerializedName("total")
    private int total;

    @SerializedName("products")
    private List<Product> products = new ArrayList<>();

    public FavoritesRecoProductsData() {
    }

    private FavoritesRecoProductsData(Parcel in) {
        // Parcel.readBoolean and writeBoolean exist only from API 29 (Q), so older versions fall
        // back to a boxed value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            recoStatus = in.readBoolean();
        } else {
            // A null loader is enough here because a Boolean is a built-in value type that needs
            // no class lookup.
            recoStatus = (Boolean) in.readValue(null);
        }
        total = in.readInt();
        products = in.createTypedArrayList(Product.CREATOR);
    }

    public static final Creator<FavoritesRecoProductsData> CREATOR = new Creator<FavoritesRecoProductsData>() {
        @Override
        public FavoritesRecoProductsData createFromParcel(Parcel in) {
            return new FavoritesRecoProductsData(in);
        }

        @Override
        public FavoritesRecoProductsData[] newArray(int size) {
            return new FavoritesRecoProductsData[size];
        }
    };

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(recoStatus);
        } else {
            dest.writeValue(recoStatus);
        }
        dest.writeInt(total);
        // The product list goes last, after the flag and the int, mirroring the constructor.
        dest.writeTypedList(products);
    }

    public boolean getRecoStatus() {
        return recoStatus;
    }

    public void setRecoStatus(boolean recoStatus) {
        this.recoStatus = recoStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
