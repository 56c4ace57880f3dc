/*
 * Pairs a product with its list of toppings and parcels them as a Parcelable followed by a typed
 * list. It has no SerializedName annotations and no setters, so after construction its values come
 * only from the Parcel constructor.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.Topping;

public class ToppingsData implements Parcelable {
    /**
     * Starts as an empty list. getToppings is still marked nullable, because unparceling a written
     * null list yields null.
     */
    private List<Topping> toppings = new ArrayList<>();
    private Product product;

    public ToppingsData() {
    }

    public ToppingsData(Parcel in) {
        // The product is read before the toppings, matching the order that writeToParcel uses.
        this.product = in.readParcelable(Product.class.getClassLoader());
        this.toppings = in.createTypedArrayList(Topping.CREATOR);
    }

    public Product getProduct() {
        return product;
    }

    @Nullable public List<Topping> getToppings() {
        return toppings;
    }

    static public final Parcelable.Creator<ToppingsData> CREATOR = new Parcelable.Creator<ToppingsData>() {
        public ToppingsData createFromParcel(Parcel in) {
            return new ToppingsData(in);
        }

        public ToppingsData[] newArray(int size) {
            return new ToppingsData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.product, flags);
        dest.writeTypedList(this.toppings);
    }
}
