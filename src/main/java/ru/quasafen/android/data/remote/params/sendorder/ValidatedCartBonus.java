/*
 * Models one selected bonus of a cart for the order and validation requests. Gson maps the
 * annotated fields to JSON keys, and Parcelable carries the same fields between Android components
 * in a fixed order shared by writeToParcel and the Parcel constructor. The constructors build a
 * bonus from a cache record, a cart Bonus, a Coupon or plain values, and turn each source's gifts
 * into a list of ValidatedCartGifts id/amount pairs. After construction, updateGift edits that
 * list in place, while getGiftSize and getValidGift read it. The two transient fields are local
 * state only: Gson skips them and they are not parcelled.
 */
package ru.quasafen.android.data.remote.params.sendorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.local.cache.models.RealmBonuses;
import ru.quasafen.android.data.local.cache.models.RealmGift;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.ProductGroupIdInSelectedBonuses;
import ru.quasafen.android.data.models.cart.Bonus;
import ru.quasafen.android.data.models.cart.Coupon;
import ru.quasafen.android.data.models.cart.LocalCheckedGifts;
import ru.quasafen.android.data.models.cart.LocalGift;

public class ValidatedCartBonus implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("coupon_code")
    private String couponCode;
    @SerializedName("coupon_type")
    private String couponType;
    @SerializedName("discount_amount")
    private String discountAmount;
    @SerializedName("message")
    private String message;
    @SerializedName("title")
    private String title;
    @SerializedName("gifts")
    private List<ValidatedCartGifts> gifts = new ArrayList<>();
    @SerializedName("product_groups")
    private List<ProductGroupIdInSelectedBonuses> productGroupIdInSelectedBonuses = new ArrayList<>();

    /**
     * Transient, so Gson neither writes nor reads it, and writeToParcel leaves it out; after
     * unparcelling it is back to an empty list and isGift is back to false.
     */
    private transient List<ProductGroup> localProductsForBonus = new ArrayList<>();
    private transient boolean isGift = false;

    public static final Parcelable.Creator<ValidatedCartBonus> CREATOR = new Parcelable.Creator<ValidatedCartBonus>() {
        @Override
        public ValidatedCartBonus createFromParcel(Parcel in) {
            return new ValidatedCartBonus(in);
        }

        @Override
        public ValidatedCartBonus[] newArray(int size) {
            return new ValidatedCartBonus[size];
        }
    };

    public ValidatedCartBonus() {
    }

    public ValidatedCartBonus(int id,
                              String couponCode,
                              String couponType,
                              String discountAmount,
                              String message,
                              String title,
                              List<ValidatedCartGifts> gifts,
                              List<ProductGroupIdInSelectedBonuses> productGroupIdInSelectedBonuses) {
        this.id = id;
        this.couponCode = couponCode;
        this.couponType = couponType;
        this.discountAmount = discountAmount;
        this.message = message;
        this.title = title;
        this.gifts = gifts;
        this.productGroupIdInSelectedBonuses = productGroupIdInSelectedBonuses;
    }

    public ValidatedCartBonus(int id, String couponCode, List<ValidatedCartGifts> gifts) {
        this.id = id;
        this.couponCode = couponCode;
        this.gifts = gifts;
    }

    public ValidatedCartBonus(int id, List<ValidatedCartGifts> gifts) {
        this.id = id;
        this.gifts = gifts;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value.
     */
    private ValidatedCartBonus(Parcel in) {
        id = in.readInt();
        couponCode = in.readString();
        couponType = in.readString();
        discountAmount = in.readString();
        message = in.readString();
        title = in.readString();
        gifts = in.createTypedArrayList(ValidatedCartGifts.CREATOR);
        productGroupIdInSelectedBonuses = in.createTypedArrayList(ProductGroupIdInSelectedBonuses.CREATOR);
    }

    /**
     * Only the id and the gifts come from the cache record, and every other field stays null. Null
     * entries in the record's gift list are skipped, so a list of three entries with one null
     * gives two gifts.
     */
    public ValidatedCartBonus(RealmBonuses realmBonus) {
        this.id = realmBonus.getId();
        if (!realmBonus.getGifts().isEmpty()) {
            gifts.clear();
            for (RealmGift realmGift : realmBonus.getGifts()) {
                if (realmGift != null) {
                    gifts.add(new ValidatedCartGifts(realmGift));
                }
            }
        }
    }

    public ValidatedCartBonus(Bonus bonus) {
        // Integer.parseInt throws NumberFormatException when the bonus id is not a decimal
        // integer; "12" gives 12, but "12a" fails. The Bonus and Coupon constructors below share
        // this rule.
        this.id = Integer.parseInt(bonus.getId());
    }

    public ValidatedCartBonus(Bonus bonus, List<ValidatedCartGifts> validatedCartGifts) {
        this.id = Integer.parseInt(bonus.getId());
        // The gifts are copied into a new ArrayList, so later edits through updateGift do not
        // change the caller's list.
        this.gifts = new ArrayList<>(validatedCartGifts);
    }

    public ValidatedCartBonus(Bonus bonus, LocalCheckedGifts gifts) {
        this.id = Integer.parseInt(bonus.getId());
        this.gifts = new ArrayList<>(getValidatedGifts(gifts));
    }

    /**
     * A coupon contributes its id, code, message and type, and its products become at most one
     * gift through the List<Product> overload of getValidatedGifts.
     */
    public ValidatedCartBonus(Coupon bonus) {
        this.id = Integer.parseInt(bonus.getBonusId());
        this.couponCode = bonus.getCoupon();
        this.message = bonus.getMessage();
        this.couponType = bonus.getCouponType();
        this.gifts = new ArrayList<>(getValidatedGifts(bonus.getGifts()));
    }

    /**
     * Turns each checked gift into an id/amount pair; gifts with ids 5 and 8 and counts 2 and 1
     * give [(5,2),(8,1)]. A null container yields an empty list.
     */
    private ArrayList<ValidatedCartGifts> getValidatedGifts(LocalCheckedGifts gifts) {
        ArrayList<ValidatedCartGifts> result = new ArrayList<>();
        if (gifts != null) {
            for (LocalGift g : gifts.getGifts()) {
                result.add(new ValidatedCartGifts(g.getGift().getId().intValue(), g.getCount()));
            }
        }
        return result;
    }

    // Only the first product of the coupon is taken as a gift
    private ArrayList<ValidatedCartGifts> getValidatedGifts(List<Product> gifts) {
        ArrayList<ValidatedCartGifts> result = new ArrayList<>();
        if (gifts != null && !gifts.isEmpty()) {
            result.add(new ValidatedCartGifts(gifts.get(0).getId().intValue(), 1));
        }
        return result;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ValidatedCartGifts> getGifts() {
        return gifts;
    }

    public void setGifts(List<ValidatedCartGifts> gifts) {
        this.gifts = gifts;
    }

    public List<ProductGroupIdInSelectedBonuses> getProductGroupIdInSelectedBonuses() {
        return productGroupIdInSelectedBonuses;
    }

    public void setProductGroupIdInSelectedBonuses(List<ProductGroupIdInSelectedBonuses> productGroupIdInSelectedBonuses) {
        this.productGroupIdInSelectedBonuses = productGroupIdInSelectedBonuses;
    }

    public List<ProductGroup> getLocalProductsForBonus() {
        return localProductsForBonus;
    }

    public void setLocalProductsForBonus(List<ProductGroup> localProductsForBonus) {
        this.localProductsForBonus = localProductsForBonus;
    }

    public boolean isGift() {
        return isGift;
    }

    public void setGift(boolean gift) {
        isGift = gift;
    }

    /**
     * Sets, removes or appends the entry whose id matches the product's id. With [(7,2)], product
     * 7 and count 3 give [(7,3)], count 0 gives [], and product 9 with count 1 gives
     * [(7,2),(9,1)]. A null product leaves the list as it is.
     */
    public void updateGift(Product gift, int count) {
        if (gift == null) return;

        for (ValidatedCartGifts validGift : gifts) {
            if (validGift.getId() == gift.getId().intValue()) {
                if (count > 0) {
                    validGift.setAmount(count);
                } else {
                    // The removal inside the for-each is followed at once by return, so the
                    // iterator never advances after the change and no
                    // ConcurrentModificationException arises.
                    gifts.remove(validGift);
                }
                return;
            }
        }
        // This line is reached only when no entry matched, and the count is stored exactly as
        // passed.
        gifts.add(new ValidatedCartGifts(gift.getId().intValue(), count));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order. The transient fields are
        // not written.
        dest.writeInt(id);
        dest.writeString(couponCode);
        dest.writeString(couponType);
        dest.writeString(discountAmount);
        dest.writeString(message);
        dest.writeString(title);
        dest.writeTypedList(gifts);
        dest.writeTypedList(productGroupIdInSelectedBonuses);
    }

    /**
     * Sums the amounts rather than counting entries: [(7,2),(9,3)] gives 5, and an empty list
     * gives 0.
     */
    public int getGiftSize() {
        int result = 0;
        for (ValidatedCartGifts validGift : gifts) {
            result += validGift.getAmount();
        }
        return result;
    }

    /**
     * Returns the first entry with the product's id, or null if none matches. Unlike updateGift,
     * it expects a non-null product.
     */
    public ValidatedCartGifts getValidGift(Product gift) {
        for (ValidatedCartGifts validGift : gifts) {
            if (validGift.getId() == gift.getId().intValue()) {
                return validGift;
            }
        }
        return null;
    }
}
