/*
 * Carries coupon data in two forms. The (bonusId, coupon) constructor fills only those two fields,
 * while Gson fills success, coupon_type, message, gifts and gift_count. bonusId and coupon have no
 * @SerializedName, so under Gson's default naming they match keys spelled like the field names.
 * Both are still parceled, and they go first, ahead of the mapped fields.
 */
package ru.quasafen.android.data.models.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.quasafen.android.data.models.Product;

public class Coupon implements Parcelable {

    @SerializedName("success")
    private boolean success;

    @SerializedName("coupon_type")
    private String couponType;

    @SerializedName("message")
    private String message;

    @SerializedName("gifts")
    private List<Product> gifts;

    @SerializedName("gift_count")
    private int giftCount;

    private String bonusId;
    private String coupon;

    /**
     * Known values for couponType; nothing in this class compares against them.
     */
    public static final String GIFT = "gift";
    public static final String DISCOUNT = "discount";

    /**
     * A user-facing Russian message asking the user to update the app in order to use this coupon;
     * this class never reads it.
     */
    public static final String UPDATE_FOR_USE = "Обновите приложение, чтобы использовать этот купон";

    public Coupon() {
    }

    /**
     * Order must mirror writeToParcel: bonusId, coupon, then the mapped fields.
     */
    public Coupon(Parcel in) {
        this.bonusId = in.readString();
        this.coupon = in.readString();
        // Safe to unbox because writeToParcel always writes a boxed primitive, never null.
        this.success = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.couponType = in.readString();
        this.message = in.readString();
        this.gifts = in.createTypedArrayList(Product.CREATOR);
        this.giftCount = in.readInt();
    }

    /**
     * Leaves bonusId and coupon null; these parcel as null strings and read back as null.
     */
    public Coupon(boolean success, String couponType, String message, List<Product> gifts, int giftCount) {
        this.success = success;
        this.couponType = couponType;
        this.message = message;
        this.gifts = gifts;
        this.giftCount = giftCount;
    }

    /**
     * Only these two fields are set; success stays false, gifts null and giftCount 0.
     */
    public Coupon(String bonusId, String coupon) {
        this.bonusId = bonusId;
        this.coupon = coupon;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getBonusId() {
        return bonusId;
    }

    public void setBonusId(String bonusId) {
        this.bonusId = bonusId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Product> getGifts() {
        return gifts;
    }

    public void setGifts(List<Product> gifts) {
        this.gifts = gifts;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public Coupon(String bonusId, String coupon, boolean success, String couponType, String message,
                  List<Product> gifts, int giftCount) {
        this.bonusId = bonusId;
        this.coupon = coupon;
        this.success = success;
        this.couponType = couponType;
        this.message = message;
        this.gifts = gifts;
        this.giftCount = giftCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // bonusId and coupon are written first, unlike their declaration order, and the Parcel
        // constructor reads them first too.
        dest.writeString(this.bonusId);
        dest.writeString(this.coupon);
        dest.writeValue(this.success);
        dest.writeString(this.couponType);
        dest.writeString(this.message);
        dest.writeTypedList(this.gifts);
        dest.writeInt(this.giftCount);
    }

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
