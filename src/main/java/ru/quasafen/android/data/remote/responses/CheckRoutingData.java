/*
 * Holds the result of a delivery routing check: whether the address is serviced, the prices, the
 * allowed delivery times, types and payment options, and messages to show. Gson fills the fields
 * from the JSON keys. The price getters turn a missing value into 0, and canOrderOnNearestTime and
 * canOrderOnCertainTime test the codes in allowedDeliveryTypes. Parcelling writes and reads the
 * fields in one fixed order, with booleans as single bytes and the prices taken through their
 * getters.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.models.cart.DateTimeRangeModel;
import ru.quasafen.android.data.models.cart.DeliveryTypeModel;
import ru.quasafen.android.data.remote.responses.paymenttypes.AllowedPaymentTypesData;

public class CheckRoutingData implements Parcelable {

    @SerializedName("call_confirm")
    private boolean callConfirm;
    @SerializedName("is_address_serviced")
    private boolean isAddressServiced;
    @SerializedName("delivery_price")
    private Double deliveryPrice;
    @SerializedName("amount_before_free_delivery")
    private Double amountBeforeFreeDelivery;
    @SerializedName("total_price")
    private Double totalPrice;
    @SerializedName("allowed_delivery_time_ranges")
    private List<DateTimeRangeModel> deliveryTimeRanges;
    /**
     * Starts empty, so both canOrder methods return false when the key is absent from the
     * response; deliveryTimeRanges above has no such default and may stay null.
     */
    @SerializedName("allowed_delivery_types")
    private List<String> allowedDeliveryTypes = new ArrayList<>();
    @SerializedName("allowed_payments_methods")
    private List<AllowedPaymentTypesData> paymentsMethods = new ArrayList<>();
    @SerializedName("payment_types")
    private List<AllowedPaymentTypesData> paymentTypes = new ArrayList<>();
    @SerializedName("delivery_types")
    private List<DeliveryTypeModel> deliveryTypes = new ArrayList<>();
    @SerializedName("estimated_delivery_time")
    private String estimatedDeliveryTime;
    @SerializedName("delivery_time_is_bad")
    private boolean deliveryTimeIsBad;
    @SerializedName("is_kitchen_closed")
    private boolean isKitchenClosed;
    @SerializedName("delivery_message")
    private String deliveryMessage;
    @SerializedName("address_unverified")
    private boolean addressUnverified;
    @SerializedName("bottom_message")
    private String bottomMessage;

    public static final Parcelable.Creator<CheckRoutingData> CREATOR = new Parcelable.Creator<CheckRoutingData>() {
        @Override
        public CheckRoutingData createFromParcel(Parcel in) {
            return new CheckRoutingData(in);
        }

        @Override
        public CheckRoutingData[] newArray(int size) {
            return new CheckRoutingData[size];
        }
    };

    public CheckRoutingData() {
    }

    public CheckRoutingData(Parcel in) {
        // Booleans come back from bytes written as 1 or 0, and any non-zero byte counts as true.
        callConfirm = in.readByte() != 0;
        isAddressServiced = in.readByte() != 0;
        // Prices are read with readDouble, so a price that was null before parcelling comes back
        // as 0.0 rather than null, which matches what the getters already reported.
        deliveryPrice = in.readDouble();
        amountBeforeFreeDelivery = in.readDouble();
        totalPrice = in.readDouble();
        // createTypedArrayList returns null when writeTypedList was given null, so a null
        // deliveryTimeRanges stays null across parcelling.
        deliveryTimeRanges = in.createTypedArrayList(DateTimeRangeModel.CREATOR);
        allowedDeliveryTypes = in.createStringArrayList();
        paymentsMethods = in.createTypedArrayList(AllowedPaymentTypesData.CREATOR);
        paymentTypes = in.createTypedArrayList(AllowedPaymentTypesData.CREATOR);
        deliveryTypes = in.createTypedArrayList(DeliveryTypeModel.CREATOR);
        estimatedDeliveryTime = in.readString();
        deliveryTimeIsBad = in.readByte() != 0;
        isKitchenClosed = in.readByte() != 0;
        deliveryMessage = in.readString();
        addressUnverified = in.readByte() != 0;
        bottomMessage = in.readString();
    }

    public boolean isCallConfirm() {
        return callConfirm;
    }

    public void setCallConfirm(boolean callConfirm) {
        this.callConfirm = callConfirm;
    }

    public boolean isAddressServiced() {
        return isAddressServiced;
    }

    public void setAddressServiced(boolean addressServiced) {
        isAddressServiced = addressServiced;
    }

    public Double getDeliveryPrice() {
        // A null price, for example when the key is absent, reads as 0.0; the amount before free
        // delivery and the total price getters follow the same rule.
        return deliveryPrice != null ? deliveryPrice : 0;
    }

    public void setDeliveryPrice(Double deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public Double getAmountBeforeFreeDelivery() {
        return amountBeforeFreeDelivery != null ? amountBeforeFreeDelivery : 0;
    }

    public void setAmountBeforeFreeDelivery(Double amountBeforeFreeDelivery) {
        this.amountBeforeFreeDelivery = amountBeforeFreeDelivery;
    }

    public Double getTotalPrice() {
        return totalPrice != null ? totalPrice : 0;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<DateTimeRangeModel> getDeliveryTimeRanges() {
        return deliveryTimeRanges;
    }

    public void setDeliveryTimeRanges(List<DateTimeRangeModel> deliveryTimeRanges) {
        this.deliveryTimeRanges = deliveryTimeRanges;
    }

    public List<String> getAllowedDeliveryTypes() {
        return allowedDeliveryTypes;
    }

    public void setAllowedDeliveryTypes(List<String> allowedDeliveryTypes) {
        this.allowedDeliveryTypes = allowedDeliveryTypes;
    }

    public List<AllowedPaymentTypesData> getPaymentsMethods() {
        return paymentsMethods;
    }

    public void setPaymentsMethods(List<AllowedPaymentTypesData> paymentsMethods) {
        this.paymentsMethods = paymentsMethods;
    }

    public String getEstimatedDeliveryTime() {
        return estimatedDeliveryTime;
    }

    public void setEstimatedDeliveryTime(String estimatedDeliveryTime) {
        this.estimatedDeliveryTime = estimatedDeliveryTime;
    }

    public boolean isDeliveryTimeIsBad() {
        return deliveryTimeIsBad;
    }

    public void setDeliveryTimeIsBad(boolean deliveryTimeIsBad) {
        this.deliveryTimeIsBad = deliveryTimeIsBad;
    }

    public boolean isKitchenClosed() {
        return isKitchenClosed;
    }

    public void setKitchenClosed(boolean kitchenClosed) {
        isKitchenClosed = kitchenClosed;
    }

    public String getDeliveryMessage() {
        return deliveryMessage;
    }

    public void setDeliveryMessage(String deliveryMessage) {
        this.deliveryMessage = deliveryMessage;
    }

    public boolean isAddressUnverified() {
        return addressUnverified;
    }

    public void setAddressUnverified(boolean addressUnverified) {
        this.addressUnverified = addressUnverified;
    }

    public String getBottomMessage() {
        return bottomMessage;
    }

    public void setBottomMessage(String bottomMessage) {
        this.bottomMessage = bottomMessage;
    }

    public boolean canOrderOnNearestTime() {
        // Looks for the exact code "nearest_time" with a case-sensitive match, and needs
        // allowedDeliveryTypes to be non-null.
        return allowedDeliveryTypes.contains("nearest_time");
    }

    public boolean canOrderOnCertainTime() {
        // Makes the same check for the code "certain_time", so both methods can be true at once
        // when the list holds both codes.
        return allowedDeliveryTypes.contains("certain_time");
    }

    public List<DeliveryTypeModel> getDeliveryTypes() {
        return deliveryTypes;
    }

    public void setDeliveryTypes(List<DeliveryTypeModel> deliveryTypes) {
        this.deliveryTypes = deliveryTypes;
    }

    public List<AllowedPaymentTypesData> getPaymentTypes() {
        return paymentTypes;
    }

    public void setPaymentTypes(List<AllowedPaymentTypesData> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor line by line; adding a field on
        // one side only would misread every later field.
        dest.writeByte((byte) (callConfirm ? 1 : 0));
        dest.writeByte((byte) (isAddressServiced ? 1 : 0));
        // Prices go through the getters, so null is written as 0.0; the constructor's readDouble
        // calls depend on a value always being present at these positions.
        dest.writeDouble(getDeliveryPrice());
        dest.writeDouble(getAmountBeforeFreeDelivery());
        dest.writeDouble(getTotalPrice());
        // writeTypedList handles a null list by writing a marker that createTypedArrayList turns
        // back into null.
        dest.writeTypedList(deliveryTimeRanges);
        dest.writeStringList(allowedDeliveryTypes);
        dest.writeTypedList(paymentsMethods);
        dest.writeTypedList(paymentTypes);
        dest.writeTypedList(deliveryTypes);
        dest.writeString(estimatedDeliveryTime);
        dest.writeByte((byte) (deliveryTimeIsBad ? 1 : 0));
        dest.writeByte((byte) (isKitchenClosed ? 1 : 0));
        dest.writeString(deliveryMessage);
        dest.writeByte((byte) (addressUnverified ? 1 : 0));
        dest.writeString(bottomMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
