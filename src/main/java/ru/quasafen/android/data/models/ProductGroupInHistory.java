/*
 * Extends a cart group with a share name, a buy status and a gift flag read from JSON. Parcelling
 * builds on the parent: writeToParcel writes the parent's fields first and these three after them.
 * The private Parcel constructor reads them back in that order, after super(in).
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class ProductGroupInHistory extends ProductGroup {
    @SerializedName("share_name")
    private String shareName;
    @SerializedName("buy_status")
    private String buyStatus;
    @SerializedName("gift")
    private boolean gift;

    /**
     * The parent's no-arg constructor runs implicitly, so both inherited lists start empty.
     */
    public ProductGroupInHistory() {
    }

    private ProductGroupInHistory(Parcel in) {
        // This call must come first, since it consumes the parent's fields and leaves the parcel
        // positioned at shareName.
        super(in);

        shareName = in.readString();
        buyStatus = in.readString();
        gift = in.readByte() != 0;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public String getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(String buyStatus) {
        this.buyStatus = buyStatus;
    }

    public boolean isGift() {
        return gift;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(shareName);
        dest.writeString(buyStatus);
        dest.writeInt(gift ? 1 : 0);
    }

    public static final Creator<ProductGroupInHistory> CREATOR = new Creator<ProductGroupInHistory>() {
        @Override
        public ProductGroupInHistory createFromParcel(Parcel in) {
            return new ProductGroupInHistory(in);
        }

        @Override
        public ProductGroupInHistory[] newArray(int size) {
            return new ProductGroupInHistory[size];
        }
    };
}
