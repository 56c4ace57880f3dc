/*
 * Holds the full record of one past order: the fields inherited from OrderInList plus delivery
 * address, receiver, payment type, ordered product groups, applied bonuses, review and cutlery and
 * sauces status. Gson fills the fields from JSON by their @SerializedName keys. Android moves the
 * object between components through Parcel, using CREATOR and writeToParcel. The Parcel
 * constructor and writeToParcel must handle the fields in the same order, with the parent's fields
 * first, or every later read gets the wrong value.
 */
package ru.quasafen.android.data.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.models.cart.Coupon;

public class OrderInfo extends OrderInList {

    @SerializedName("address")
    private QuasafenAddress address;
    @SerializedName("receiver_name")
    private String receiverName;
    @SerializedName("receiver_phone")
    private String receiverPhone;
    @SerializedName("payment_type")
    private String paymentType;
    @SerializedName("product_groups")
    private List<ProductGroupInHistory> productGroups = new ArrayList<>();
    @SerializedName("has_rolls")
    private boolean hasRolls;
    @SerializedName("review")
    private ReviewInfo review;
    @SerializedName("selected_bonuses")
    private List<SelectedBonusInHistory> selectedBonusesInHistory = new ArrayList<>();
    @SerializedName("cutlery_status")
    private CutleryStatus cutleryStatus;
    @SerializedName("sauces_status")
    private CutleryStatus saucesStatus;

    /**
     * Used by Gson, so the list initializers above run before any JSON values are set.
     */
    public OrderInfo() {
        // empty
    }

    public OrderInfo(Parcel in) {
        // The parent's fields come first in the Parcel because writeToParcel calls
        // super.writeToParcel before writing anything of its own.
        super(in);
        address = in.readParcelable(QuasafenAddress.class.getClassLoader());
        review = in.readParcelable(ReviewInfo.class.getClassLoader());
        receiverName = in.readString();
        receiverPhone = in.readString();
        paymentType = in.readString();
        productGroups = in.createTypedArrayList(ProductGroupInHistory.CREATOR);
        selectedBonusesInHistory = in.createTypedArrayList(SelectedBonusInHistory.CREATOR);
        // The flag travels as one byte, with any nonzero value read as true, matching the 1 or 0
        // written in writeToParcel.
        hasRolls = in.readByte() != 0;
        cutleryStatus = in.readParcelable(CutleryStatus.class.getClassLoader());
        saucesStatus = in.readParcelable(CutleryStatus.class.getClassLoader());
    }

    public QuasafenAddress getAddress() {
        return address;
    }

    public void setAddress(QuasafenAddress address) {
        this.address = address;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public List<ProductGroupInHistory> getProductGroups() {
        return productGroups;
    }

    public void setProductGroups(List<ProductGroupInHistory> productGroups) {
        this.productGroups = productGroups;
    }

    public boolean isHasRolls() {
        return hasRolls;
    }

    public void setHasRolls(boolean hasRolls) {
        this.hasRolls = hasRolls;
    }

    public ReviewInfo getReview() {
        return review;
    }

    public void setReview(ReviewInfo review) {
        this.review = review;
    }

    public String getAddressString(Context context) {
        // Returns an empty string instead of null when there is no address or the address reports
        // itself empty, so callers can show the result directly.
        return address == null || address.isEmpty() ? "" : address.getAddressString(context);
    }

    public List<SelectedBonusInHistory> getSelectedBonusesInHistory() {
        return selectedBonusesInHistory;
    }

    public void setSelectedBonusesInHistory(List<SelectedBonusInHistory> selectedBonusesInHistory) {
        this.selectedBonusesInHistory = selectedBonusesInHistory;
    }

    public CutleryStatus getCutleryStatus() {
        return cutleryStatus;
    }

    public CutleryStatus getSaucesStatus() {
        return saucesStatus;
    }

    public static final Parcelable.Creator<OrderInfo> CREATOR = new Parcelable.Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must keep exactly the order the Parcel constructor reads in; adding a field means adding
        // it at the same position in both places.
        dest.writeParcelable(address, flags);
        dest.writeParcelable(review, flags);
        dest.writeString(receiverName);
        dest.writeString(receiverPhone);
        dest.writeString(paymentType);
        dest.writeTypedList(productGroups);
        dest.writeTypedList(selectedBonusesInHistory);
        dest.writeByte((byte) (hasRolls ? 1 : 0));
        dest.writeParcelable(cutleryStatus, flags);
        dest.writeParcelable(saucesStatus, flags);
    }

    public Coupon getCouponInSelectedPromos() {
        // Returns a Coupon from the first applied bonus that has a non-empty coupon code, with the
        // bonus id formatted as decimal text. For example, bonuses [id 7 with no code, id 42 with
        // code "SALE"] give Coupon("42", "SALE").
        if (selectedBonusesInHistory != null && !selectedBonusesInHistory.isEmpty())
            for (SelectedBonusInHistory selectedBonus : selectedBonusesInHistory)
                if (!TextUtils.isEmpty(selectedBonus.getCouponCode()))
                    return new Coupon(String.format("%d", selectedBonus.getId()), selectedBonus.getCouponCode());
        // Reached when the list is null or empty, or when no bonus carries a coupon code.
        return null;
    }
}
