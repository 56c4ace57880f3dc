/*
 * Pairs one gift Product with a chosen count; Gson maps these to the keys product and count, and
 * LocalCheckedGifts keeps a list of them.
 */
package ru.quasafen.android.data.models.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ru.quasafen.android.data.models.Product;

public class LocalGift implements Parcelable {
    @SerializedName("product")
    private Product gift;
    @SerializedName("count")
    private int count;

    public LocalGift() {
    }

    public LocalGift(Parcel in) {
        // Passes Product's class loader so readParcelable can instantiate the class named in the
        // parcel; reads product then count, the order writeToParcel used.
        this.gift = in.readParcelable(Product.class.getClassLoader());
        this.count = in.readInt();
    }

    public LocalGift(Product gift, int count) {
        this.gift = gift;
        this.count = count;
    }

    public Product getGift() {
        return gift;
    }

    public void setGift(Product gift) {
        this.gift = gift;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contents, which readParcelable depends
        // on; a null gift is written and read back as null.
        dest.writeParcelable(this.gift, flags);
        dest.writeInt(this.count);
    }

    public static final Parcelable.Creator<LocalGift> CREATOR = new Parcelable.Creator<LocalGift>() {
        @Override
        public LocalGift createFromParcel(Parcel source) {
            return new LocalGift(source);
        }

        @Override
        public LocalGift[] newArray(int size) {
            return new LocalGift[size];
        }
    };
}
