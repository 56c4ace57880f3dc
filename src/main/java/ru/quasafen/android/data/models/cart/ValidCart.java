/*
 * Holds a cart as validated by the server: prices, weight, product groups, bonuses, delivery
 * options, payment options and various status flags and messages. Gson fills it from JSON through
 * the @SerializedName keys, and Android passes it between components as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so the two must
 * change together. setRoutingData overwrites the delivery, payment, total price and address-state
 * fields from a routing check and keeps the products and bonuses. The remaining methods answer
 * delivery-type, payment-method, bonus and product-count queries over these lists.
 */
package ru.quasafen.android.data.models.cart;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.remote.params.sendorder.ValidatedCartBonus;
import ru.quasafen.android.data.remote.responses.CheckRoutingData;
import ru.quasafen.android.data.remote.responses.paymenttypes.AllowedPaymentTypesData;

public class ValidCart implements Parcelable {

    /**
     * Android's Parcel machinery uses this to rebuild a ValidCart by delegating to the Parcel
     * constructor; newArray only allocates an empty array of the requested size.
     */
    @SuppressWarnings("unused")
    public static final Creator<ValidCart> CREATOR = new Creator<ValidCart>() {
        @Override
        public ValidCart createFromParcel(Parcel in) {
            return new ValidCart(in);
        }

        @Override
        public ValidCart[] newArray(int size) {
            return new ValidCart[size];
        }
    };
    /**
     * getBasketPriceWithoutDiscounts unboxes this value directly and adds the delivery price to
     * it, so the getter throws NullPointerException when the value is null.
     */
    @SerializedName("basket_price_without_discounts")
    private Double basketPriceWithoutDiscounts;
    @SerializedName("phone")
    private String phone;
    @SerializedName("has_rolls")
    private boolean hasRolls;
    /**
     * totalPrice and totalWeight are boxed, so a missing JSON key leaves them null; their getters
     * report 0.0 in that case.
     */
    @SerializedName("total_price")
    private Double totalPrice;
    @SerializedName("total_weight")
    private Double totalWeight;
    /**
     * Each ProductGroup carries an amount, and getOrderedProductsAmountInCart sums these amounts.
     */
    @SerializedName("product_groups")
    private List<ProductGroup> validatedProducts;
    @SerializedName("available_bonuses_amount")
    private Integer availableBonusesAmount;
    @SerializedName("available_bonuses")
    private List<Bonus> availableBonuses;
    /**
     * getValidateBonus and removeSelectedBonus look up the bonuses the user picked by numeric id;
     * getGiftCount and the copy constructor need this list to be non-null.
     */
    @SerializedName("selected_bonuses")
    private List<ValidatedCartBonus> selectedBonuses;
    @SerializedName("allowed_delivery_time_ranges")
    private List<DateTimeRangeModel> deliveryTimeRanges;
    /**
     * These are plain delivery-type codes checked by canOrderOnNearestTime and
     * canOrderOnCertainTime. deliveryTypes below holds the same codes with an availability flag
     * and drives the RE variants and canBeDelivered. Both start as empty lists, so the copy
     * constructor can wrap these two on a freshly constructed cart.
     */
    @SerializedName("allowed_delivery_types")
    private List<String> allowedDeliveryTypes = new ArrayList<>();
    @SerializedName("delivery_types")
    private List<DeliveryTypeModel> deliveryTypes = new ArrayList<>();
    /**
     * findPaymentsMethod and findAvailablePaymentsMethod search this list. paymentTypes below has
     * the same element type but no method here searches it. The copy constructor shares both list
     * references rather than copying them.
     */
    @SerializedName("allowed_payments_methods")
    private List<AllowedPaymentTypesData> paymentsMethods;

    @SerializedName("payment_types")
    private List<AllowedPaymentTypesData> paymentTypes = new ArrayList<>();

    /**
     * These are user choices; the copy constructor carries them over and setRoutingData leaves
     * them unchanged.
     */
    @SerializedName("provide_cutlery")
    private boolean provideCutlery;
    @SerializedName("provide_sauces")
    private boolean provideSauces;
    @SerializedName("call_confirm")
    private boolean callConfirm;
    @SerializedName("is_address_serviced")
    private boolean isAddressServiced;
    /**
     * deliveryPrice and amountBeforeFreeDelivery stay null when absent. After a Parcel round trip
     * a null and a zero can no longer be told apart, because both are written as 0.0 and read back
     * as a primitive.
     */
    @SerializedName("delivery_price")
    private Double deliveryPrice;
    @SerializedName("amount_before_free_delivery")
    private Double amountBeforeFreeDelivery;
    @SerializedName("estimated_delivery_time")
    private String estimatedDeliveryTime;
    @SerializedName("delivery_time_is_bad")
    private boolean deliveryTimeIsBad;
    @SerializedName("is_kitchen_closed")
    private boolean isKitchenClosed;
    @SerializedName("delivery_message")
    private String deliveryMessage;
    @SerializedName("order_callback")
    private boolean orderCallback;
    @SerializedName("is_fiscalization_enabled")
    private boolean isFiscalizationEnabled;
    @SerializedName("address_unverified")
    private boolean addressUnverified;
    @SerializedName("bottom_message")
    private String bottomMessage;
    @SerializedName("vis_products")
    private List<Product> visProducts;
    @SerializedName("vis_banner_subtext")
    private String visBannerSubtext;

    /**
     * Leaves every field at its initializer, so only allowedDeliveryTypes, deliveryTypes and
     * paymentTypes start non-null; every other reference is null and every boolean is false.
     */
    public ValidCart() {
    }

    /**
     * A mismatch with the write order would shift every later read. The Double fields always come
     * back non-null here because they are read as primitives. A list written as null comes back as
     * null from createTypedArrayList.
     */
    public ValidCart(Parcel in) {
        basketPriceWithoutDiscounts = in.readDouble();
        phone = in.readString();
        // Each boolean travels as one byte, and any non-zero byte reads as true.
        hasRolls = in.readByte() != 0;
        totalPrice = in.readDouble();
        totalWeight = in.readDouble();
        availableBonusesAmount = (Integer) in.readValue(Integer.class.getClassLoader());
        selectedBonuses = in.createTypedArrayList(ValidatedCartBonus.CREATOR);
        availableBonuses = in.createTypedArrayList(Bonus.CREATOR);
        validatedProducts = in.createTypedArrayList(ProductGroup.CREATOR);
        deliveryTimeRanges = in.createTypedArrayList(DateTimeRangeModel.CREATOR);
        allowedDeliveryTypes = in.createStringArrayList();
        paymentsMethods = in.createTypedArrayList(AllowedPaymentTypesData.CREATOR);
        paymentTypes = in.createTypedArrayList(AllowedPaymentTypesData.CREATOR);
        deliveryTypes = in.createTypedArrayList(DeliveryTypeModel.CREATOR);
        provideCutlery = in.readByte() != 0;
        provideSauces = in.readByte() != 0;
        callConfirm = in.readByte() != 0;
        isAddressServiced = in.readByte() != 0;
        deliveryPrice = in.readDouble();
        amountBeforeFreeDelivery = in.readDouble();
        estimatedDeliveryTime = in.readString();
        deliveryTimeIsBad = in.readByte() != 0;
        isKitchenClosed = in.readByte() != 0;
        deliveryMessage = in.readString();
        orderCallback = in.readByte() != 0;
        isFiscalizationEnabled = in.readByte() != 0;
        addressUnverified = in.readByte() != 0;
        bottomMessage = in.readString();
        visProducts = in.createTypedArrayList(Product.CREATOR);
        visBannerSubtext = in.readString();
    }

    /**
     * Copies only part of the state. isAddressServiced, deliveryPrice, amountBeforeFreeDelivery,
     * estimatedDeliveryTime, deliveryTimeIsBad, isKitchenClosed, the messages, addressUnverified
     * and the vis fields keep their defaults, so getDeliveryPrice returns 0.0 on the copy. The six
     * lists wrapped in new ArrayList are shallow copies; their source lists must be non-null,
     * because the ArrayList copy constructor throws on null. The elements themselves stay shared
     * between both carts.
     */
    public ValidCart(ValidCart cart) {
        this.basketPriceWithoutDiscounts = cart.basketPriceWithoutDiscounts;
        this.phone = cart.phone;
        this.hasRolls = cart.hasRolls;
        this.totalPrice = cart.totalPrice;
        this.totalWeight = cart.totalWeight;
        this.validatedProducts = new ArrayList<>(cart.validatedProducts);
        this.availableBonusesAmount = cart.availableBonusesAmount;
        this.selectedBonuses = new ArrayList<>(cart.selectedBonuses);
        this.availableBonuses = new ArrayList<>(cart.availableBonuses);
        this.deliveryTimeRanges = new ArrayList<>(cart.deliveryTimeRanges);
        this.allowedDeliveryTypes = new ArrayList<>(cart.allowedDeliveryTypes);
        // Both payment lists are the same objects as in the source, so adding to or removing from
        // either one changes both carts.
        this.paymentsMethods = cart.paymentsMethods;
        this.paymentTypes = cart.paymentTypes;
        this.deliveryTypes = new ArrayList<>(cart.deliveryTypes);
        this.provideCutlery = cart.isProvideCutlery();
        this.provideSauces = cart.isProvideSauces();
        this.callConfirm = cart.callConfirm;
        this.orderCallback = cart.orderCallback;
        this.isFiscalizationEnabled = cart.isFiscalizationEnabled;

    }

    public boolean isProvideCutlery() {
        return provideCutlery;
    }

    public void setProvideCutlery(boolean provideCutlery) {
        this.provideCutlery = provideCutlery;
    }

    public boolean isProvideSauces() {
        return provideSauces;
    }

    public void setProvideSauces(boolean provideSauces) {
        this.provideSauces = provideSauces;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isHasRolls() {
        return hasRolls;
    }

    public void setHasRolls(boolean hasRolls) {
        this.hasRolls = hasRolls;
    }

    /**
     * A cart whose total was never set reports 0.0, which also keeps getTotalPriceMicros from
     * unboxing null.
     */
    public Double getTotalPrice() {
        return totalPrice != null ? totalPrice : 0.0;
    }

    /**
     * @return sum in micros
     */
    public long getTotalPriceMicros() {
        // The fraction is kept when scaling, so 249.9 gives 249,900,000.
        return Math.round(getTotalPrice() * 1000000);
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getTotalWeight() {
        return totalWeight != null ? totalWeight : 0.0;
    }

    public void setTotalWeight(Double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public Integer getAvailableBonusesAmount() {
        return availableBonusesAmount;
    }

    public void setAvailableBonusesAmount(Integer availableBonusesAmount) {
        this.availableBonusesAmount = availableBonusesAmount;
    }

    public List<Bonus> getAvailableBonuses() {
        return availableBonuses;
    }

    public void setAvailableBonuses(List<Bonus> availableBonuses) {
        this.availableBonuses = availableBonuses;
    }

    public List<ValidatedCartBonus> getSelectedBonuses() {
        return selectedBonuses;
    }

    public void setSelectedBonuses(List<ValidatedCartBonus> selectedBonuses) {
        this.selectedBonuses = selectedBonuses;
    }

    public List<ProductGroup> getValidatedProducts() {
        return validatedProducts;
    }

    public void setValidatedProducts(List<ProductGroup> validatedProducts) {
        this.validatedProducts = validatedProducts;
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

    /**
     * Checks only the plain code list and ignores availability, unlike canOrderOnNearestTimeRE. A
     * null list and an empty list both give false.
     */
    public boolean canOrderOnNearestTime() {
        return allowedDeliveryTypes != null && allowedDeliveryTypes.contains("nearest_time");
    }

    public boolean canOrderOnCertainTime() {
        return allowedDeliveryTypes != null && allowedDeliveryTypes.contains("certain_time");
    }

    /**
     * Searches deliveryTypes for an entry coded nearest_time that is also available, and returns
     * true at the first match. Every entry's code must be non-null, because equals is called on it
     * before the availability check.
     */
    public boolean canOrderOnNearestTimeRE() {
        if (deliveryTypes != null) {
            for (DeliveryTypeModel type : deliveryTypes) {
                if (type.getCode().equals("nearest_time") && type.isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the same search as canOrderOnNearestTimeRE for certain_time; an empty or null
     * deliveryTypes gives false.
     */
    public boolean canOrderOnCertainTimeRE() {
        if (deliveryTypes != null) {
            for (DeliveryTypeModel type : deliveryTypes) {
                if (type.getCode().equals("certain_time") && type.isAvailable()) {
                    return true;
                }

            }
        }
        return false;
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

    /**
     * Returns the undiscounted basket total plus delivery, counting a missing delivery price as
     * 0.0. For example, a basket of 500.0 and a delivery of 99.0 give 599.0. A cart from the
     * no-arg constructor throws here until setBasketPriceWithoutDiscounts is called.
     */
    public Double getBasketPriceWithoutDiscounts() {
        return basketPriceWithoutDiscounts + (deliveryPrice != null ? deliveryPrice : 0.0);
    }

    public void setBasketPriceWithoutDiscounts(Double basketPriceWithoutDiscounts) {
        this.basketPriceWithoutDiscounts = basketPriceWithoutDiscounts;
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
        return deliveryPrice != null ? deliveryPrice : 0.0;
    }

    public void setDeliveryPrice(Double deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public Double getAmountBeforeFreeDelivery() {
        return amountBeforeFreeDelivery != null ? amountBeforeFreeDelivery : 0.0;
    }

    public void setAmountBeforeFreeDelivery(Double amountBeforeFreeDelivery) {
        this.amountBeforeFreeDelivery = amountBeforeFreeDelivery;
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

    public boolean isFiscalizationEnabled() {
        return isFiscalizationEnabled;
    }

    public void setFiscalizationEnabled(boolean fiscalizationEnabled) {
        isFiscalizationEnabled = fiscalizationEnabled;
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

    /**
     * No file descriptors are written, so this reports 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Double fields are unboxed by writeDouble, so basketPriceWithoutDiscounts,
        // totalPrice and totalWeight must be non-null before this is called. A null
        // deliveryPrice or amountBeforeFreeDelivery is written as 0.0.
        dest.writeDouble(basketPriceWithoutDiscounts);
        dest.writeString(phone);
        dest.writeByte((byte) (hasRolls ? 1 : 0));
        dest.writeDouble(totalPrice);
        dest.writeDouble(totalWeight);
        // writeValue keeps a null bonus amount distinct from zero, unlike the writeDouble calls.
        dest.writeValue(availableBonusesAmount);
        dest.writeTypedList(selectedBonuses);
        dest.writeTypedList(availableBonuses);
        dest.writeTypedList(validatedProducts);
        dest.writeTypedList(deliveryTimeRanges);
        dest.writeStringList(allowedDeliveryTypes);
        dest.writeTypedList(paymentsMethods);
        dest.writeTypedList(paymentTypes);
        dest.writeTypedList(deliveryTypes);
        dest.writeByte((byte) (provideCutlery ? 1 : 0));
        dest.writeByte((byte) (provideSauces ? 1 : 0));
        dest.writeByte((byte) (callConfirm ? 1 : 0));
        dest.writeByte((byte) (isAddressServiced ? 1 : 0));
        dest.writeDouble(getDeliveryPrice());
        dest.writeDouble(getAmountBeforeFreeDelivery());
        dest.writeString(estimatedDeliveryTime);
        dest.writeByte((byte) (deliveryTimeIsBad ? 1 : 0));
        dest.writeByte((byte) (isKitchenClosed ? 1 : 0));
        dest.writeString(deliveryMessage);
        dest.writeByte((byte) (orderCallback ? 1 : 0));
        dest.writeByte((byte) (isFiscalizationEnabled ? 1 : 0));
        dest.writeByte((byte) (addressUnverified ? 1 : 0));
        dest.writeString(bottomMessage);
        dest.writeTypedList(visProducts);
        dest.writeString(visBannerSubtext);
    }

    /**
     * Builds a local Cart through the Cart constructor that takes this validated cart.
     */
    public Cart toLocalCart() {
        return new Cart(this);
    }

    /**
     * Parses the Bonus's string id as an int and returns the first selected bonus with that id, or
     * null. For example, id "42" finds the selected entry whose getId() is 42. A non-numeric id
     * throws NumberFormatException, and selectedBonuses must be non-null.
     */
    public ValidatedCartBonus getValidateBonus(Bonus bonusById) {
        for (ValidatedCartBonus validatedCartBonus : getSelectedBonuses()) {
            if (validatedCartBonus.getId() == Integer.parseInt(bonusById.getId())) {
                return validatedCartBonus;
            }
        }
        return null;
    }

    public void removeSelectedBonus(Bonus bonusById) {
        for (ValidatedCartBonus validatedCartBonus : getSelectedBonuses()) {
            if (validatedCartBonus.getId() == Integer.parseInt(bonusById.getId())) {
                // Returning right after the removal stops the for-each loop from advancing its
                // iterator over the changed list, which would throw
                // ConcurrentModificationException. As a result, only the first match is removed.
                getSelectedBonuses().remove(validatedCartBonus);
                return;
            }
        }
    }

    /**
     * Compares string ids with equals and returns the first available bonus with that id, or null.
     * Every bonus id must be non-null, and availableBonuses must be set.
     */
    public Bonus getBonusById(String bonusId) {
        for (Bonus bonus : getAvailableBonuses()) {
            if (bonus.getId().equals(bonusId)) {
                return bonus;
            }
        }
        return null;
    }

    /**
     * Sums getGiftSize over all selected bonuses, so two bonuses of sizes 1 and 2 give 3. An empty
     * list gives 0 and a null list throws.
     */
    public int getGiftCount() {
        int giftsCount = 0;
        for (ValidatedCartBonus bonus : selectedBonuses)
            giftsCount += bonus.getGiftSize();

        return giftsCount;
    }

    /**
     * @return Products amount in cart
     */
    public int getOrderedProductsAmountInCart() {
        // Adds each group's amount rather than counting groups, so groups with amounts 2 and 3
        // give 5; a null list counts as 0.
        int amountProductsInCart = 0;

        if (validatedProducts != null) {
            for (ProductGroup product : validatedProducts) {
                amountProductsInCart += product.getAmount();
            }
        }

        return amountProductsInCart;
    }

    /**
     * Copies every value from the routing data as it stands, nulls included. Products, bonuses,
     * phone, weight, basket price, the cutlery and sauces choices, order callback, fiscalization
     * and the vis fields stay unchanged. totalPrice is also replaced, so getTotalPrice and
     * getTotalPriceMicros afterwards reflect the routing result.
     */
    public void setRoutingData(CheckRoutingData routingData) {
        deliveryTimeRanges = routingData.getDeliveryTimeRanges();
        amountBeforeFreeDelivery = routingData.getAmountBeforeFreeDelivery();
        estimatedDeliveryTime = routingData.getEstimatedDeliveryTime();
        allowedDeliveryTypes = routingData.getAllowedDeliveryTypes();
        deliveryPrice = routingData.getDeliveryPrice();
        callConfirm = routingData.isCallConfirm();
        deliveryTimeIsBad = routingData.isDeliveryTimeIsBad();
        paymentsMethods = routingData.getPaymentsMethods();
        paymentTypes = routingData.getPaymentTypes();
        deliveryTypes = routingData.getDeliveryTypes();
        totalPrice = routingData.getTotalPrice();
        isAddressServiced = routingData.isAddressServiced();
        isKitchenClosed = routingData.isKitchenClosed();
        deliveryMessage = routingData.getDeliveryMessage();
        addressUnverified = routingData.isAddressUnverified();
        bottomMessage = routingData.getBottomMessage();
    }

    /**
     * Searches paymentsMethods, not paymentTypes, for the first entry with the given code, whether
     * or not it is available. A null code returns null at once, entries with a null code are
     * skipped, and paymentsMethods must be non-null.
     */
    public AllowedPaymentTypesData findPaymentsMethod(String code) {
        if (code == null) return null;
        for (AllowedPaymentTypesData allowedPaymentTypesData : paymentsMethods) {
            if (allowedPaymentTypesData.getCode() != null && allowedPaymentTypesData.getCode().equals(code)) {
                return allowedPaymentTypesData;
            }
        }
        return null;
    }

    /**
     * Works like findPaymentsMethod but also requires isAvailable, so a listed method with the
     * code that is not available gives null.
     */
    public AllowedPaymentTypesData findAvailablePaymentsMethod(String code) {
        if (code == null) return null;
        for (AllowedPaymentTypesData allowedPaymentTypesData : paymentsMethods) {
            if (allowedPaymentTypesData.getCode() != null && allowedPaymentTypesData.getCode().equals(code)
                    && allowedPaymentTypesData.isAvailable()) {
                return allowedPaymentTypesData;
            }
        }
        return null;
    }

    /**
     * Returns true when at least one available delivery type is coded nearest_time or
     * certain_time; an entry with any other code, or one that is unavailable, never counts. A null
     * list gives false.
     */
    public boolean canBeDelivered() {
        if (deliveryTypes == null) return false;

        for (DeliveryTypeModel model : deliveryTypes) {
            if (model.isAvailable()
                    && (model.getCode().equals("nearest_time")
                    || model.getCode().equals("certain_time"))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true when an available delivery type has exactly the given code. A null type matches
     * nothing, because equals(null) is false, so the result is false.
     */
    public boolean canBeDelivered(String type, Date date) {
        if (deliveryTypes == null) return false;

        for (DeliveryTypeModel model : deliveryTypes) {
            if (model.isAvailable() && model.getCode().equals(type)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns a Coupon for the first selected bonus with a non-empty coupon code, passing that
     * bonus's id as a decimal string along with its code; for example, id 7 with code SALE passes
     * "7" and "SALE". A null or empty selection, or no bonus with a code, gives null.
     */
    public Coupon getCouponInSelectedPromos() {
        if (selectedBonuses != null && !selectedBonuses.isEmpty()) {
            for (ValidatedCartBonus bonus : selectedBonuses) {
                if (!TextUtils.isEmpty(bonus.getCouponCode()))
                    return new Coupon(String.format("%d", bonus.getId()), bonus.getCouponCode());
            }
        }
        return null;
    }

    public List<Product> getVisProducts() {
        return visProducts;
    }

    public void setVisProducts(List<Product> visProducts) {
        this.visProducts = visProducts;
    }

    public String getVisBannerSubtext() {
        return visBannerSubtext;
    }

    public void setVisBannerSubtext(String visBannerSubtext) {
        this.visBannerSubtext = visBannerSubtext;
    }

    /**
     * The copy constructor and the Parcel round trip both carry this flag over, while
     * setRoutingData never changes it.
     */
    public boolean isOrderCallback() {
        return orderCallback;
    }

    public void setOrderCallback(boolean orderCallback) {
        this.orderCallback = orderCallback;
    }
}
