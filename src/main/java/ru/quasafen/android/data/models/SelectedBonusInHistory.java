/*
 * Holds one bonus attached to a history entry. Gson fills it from the JSON keys named in
 * @SerializedName, and it passes between Android components as a Parcelable. The Parcel
 * constructor reads fields in the order writeToParcel writes them: id, type, discount amount,
 * title, message, the two typed lists, then the coupon code. Both lists start empty for objects
 * made by the no-arg constructor, and the setters replace the list references with whatever they
 * are given.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SelectedBonusInHistory implements Parcelable {
    @SerializedName("id")
    private int id;

    @SerializedName("type")
    private String type;

    @SerializedName("discount_amount")
    private String discountAmount;

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    /**
     * Gson builds this object through the no-arg constructor, so this empty list stays in place
     * when the JSON has no product_groups key.
     */
    @SerializedName("product_groups")
    private List<ProductGroupIdInHistory> productGroupIds = new ArrayList<>();

    private List<ProductGroupInHistory> productGroupInHistory = new ArrayList<>();

    @SerializedName("coupon_code")
    private String couponCode;

    /**
     * The Android framework uses this to rebuild instances from a Parcel; newArray only allocates
     * an empty array of the given size.
     */
    public static final Parcelable.Creator<SelectedBonusInHistory> CREATOR = new Parcelable.Creator<SelectedBonusInHistory>() {
        public SelectedBonusInHistory createFromParcel(Parcel in) {
            return new SelectedBonusInHistory(in);
        }

        public SelectedBonusInHistory[] newArray(int size) {
            return new SelectedBonusInHistory[size];
        }
    };


    public SelectedBonusInHistory() {
    }

    /**
     * Must read with the same calls and in the same order as writeToParcel. createTypedArrayList
     * returns a new list, or null if a null list was written.
     */
    public SelectedBonusInHistory(Parcel in) {
        id = in.readInt();
        type = in.readString();
        discountAmount = in.readString();
        title = in.readString();
        message = in.readString();
        productGroupIds = in.createTypedArrayList(ProductGroupIdInHistory.CREATOR);
        productGroupInHistory = in.createTypedArrayList(ProductGroupInHistory.CREATOR);
        couponCode = in.readString();
    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Inserting or moving a write here without the matching change in the Parcel constructor
     * shifts every later field on the read side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(discountAmount);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeTypedList(productGroupIds);
        dest.writeTypedList(productGroupInHistory);
        dest.writeString(couponCode);
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ProductGroupIdInHistory> getProductGroupIds() {
        return productGroupIds;
    }

    public void setProductGroupIds(List<ProductGroupIdInHistory> productGroupIds) {
        this.productGroupIds = productGroupIds;
    }

    public List<ProductGroupInHistory> getProductGroupInHistory() {
        return productGroupInHistory;
    }

    public void setProductGroupInHistory(List<ProductGroupInHistory> productGroupInHistory) {
        this.productGroupInHistory = productGroupInHistory;
    }

    public String getCouponCode() {
        return couponCode;
    }
}
