/*
 * Holds one cart bonus as Gson decodes it from the JSON keys in each @SerializedName, and carries
 * it between Android components as a Parcelable. A Parcel stores no field names, so writeToParcel
 * and the Parcel constructor must handle the fields in exactly the same order. CREATOR is how the
 * framework reaches that constructor. Getters and setters hand over the same references they
 * receive, so a gifts list or Date passed in stays shared with the caller.
 */
package ru.quasafen.android.data.models.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import ru.quasafen.android.data.models.Product;

public class Bonus implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private String type;

    @SerializedName("title")
    private String title;

    @SerializedName("action_priority")
    private int actionPriority;

    @SerializedName("can_be_applied")
    private boolean canBeApplied;

    @SerializedName("cause")
    private String cause;

    /**
     * May be null; in parcel form a null date is encoded as -1 and comes back as null.
     */
    @SerializedName("finish_date")
    private Date finishDate;

    @SerializedName("gifts")
    private List<Product> gifts;

    /**
     * Stored separately from gifts; nothing in this class keeps it equal to gifts.size().
     */
    @SerializedName("gift_count")
    private int giftCount;

    @SerializedName("image")
    private String image;

    @SerializedName("description_full")
    private String descriptionFull;

    @SerializedName("description_short")
    private String descriptionShort;

    @SerializedName("color_bg")
    private String colorBg;

    @SerializedName("color_text")
    private String colorText;

    /**
     * Known values of the type string; this class never compares type against them itself.
     */
    public static final String GIFT_BONUS_TYPE = "gift_action";
    public static final String COUPON_BONUS_TYPE = "coupon_action";
    public static final String DISCOUNT_BONUS_TYPE = "discount_action";

    /**
     * Gson uses a no-argument constructor when one exists, so a key missing from the JSON leaves
     * its field at the Java default: null, 0 or false.
     */
    public Bonus() {
    }

    public Bonus(String id, String type, String title, int actionPriority, boolean canBeApplied, String cause,
                 Date finishDate, List<Product> gifts, int giftCount, String image, String descriptionFull,
                 String descriptionShort, String colorBg, String colorText) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.actionPriority = actionPriority;
        this.canBeApplied = canBeApplied;
        this.cause = cause;
        this.finishDate = finishDate;
        this.gifts = gifts;
        this.giftCount = giftCount;
        this.image = image;
        this.descriptionFull = descriptionFull;
        this.descriptionShort = descriptionShort;
        this.colorBg = colorBg;
        this.colorText = colorText;
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; adding or reordering a field in
     * only one of the two methods shifts every later read.
     */
    public Bonus(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.actionPriority = in.readInt();
        // writeValue boxed a primitive boolean, so a Boolean always comes back here and the
        // cast-and-unbox cannot meet null.
        this.canBeApplied = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.cause = in.readString();
        long tmpFinishDate = in.readLong();
        // -1 is the marker writeToParcel uses for a missing date; a stored 1700000000000 rebuilds
        // that instant, while -1 yields null.
        this.finishDate = tmpFinishDate == -1 ? null : new Date(tmpFinishDate);
        // A null list written by writeTypedList comes back null, and an empty one comes back as a
        // new empty ArrayList.
        this.gifts = in.createTypedArrayList(Product.CREATOR);
        this.giftCount = in.readInt();
        this.image = in.readString();
        this.descriptionFull = in.readString();
        this.descriptionShort = in.readString();
        this.colorBg = in.readString();
        this.colorText = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCanBeApplied() {
        return canBeApplied;
    }

    public void setCanBeApplied(boolean canBeApplied) {
        this.canBeApplied = canBeApplied;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    public List<Product> getGifts() {
        return gifts;
    }

    public void setGifts(List<Product> gifts) {
        this.gifts = gifts;
    }

    public int getActionPriority() {
        return actionPriority;
    }

    public void setActionPriority(int actionPriority) {
        this.actionPriority = actionPriority;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescriptionFull() {
        return descriptionFull;
    }

    public void setDescriptionFull(String descriptionFull) {
        this.descriptionFull = descriptionFull;
    }

    public String getDescriptionShort() {
        return descriptionShort;
    }

    public void setDescriptionShort(String descriptionShort) {
        this.descriptionShort = descriptionShort;
    }

    public String getColorBg() {
        return colorBg;
    }

    public void setColorBg(String colorBg) {
        this.colorBg = colorBg;
    }

    public String getColorText() {
        return colorText;
    }

    public void setColorText(String colorText) {
        this.colorText = colorText;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeInt(this.actionPriority);
        // Written as a value, not an int, to pair with the readValue cast in the Parcel
        // constructor; change both calls or neither.
        dest.writeValue(this.canBeApplied);
        dest.writeString(this.cause);
        // getTime() gives epoch milliseconds; null is replaced by the -1 marker.
        dest.writeLong(this.finishDate != null ? this.finishDate.getTime() : -1);
        dest.writeTypedList(this.gifts);
        dest.writeInt(this.giftCount);
        dest.writeString(this.image);
        dest.writeString(this.descriptionFull);
        dest.writeString(this.descriptionShort);
        dest.writeString(this.colorBg);
        dest.writeString(this.colorText);
    }

    public static final Creator<Bonus> CREATOR = new Creator<Bonus>() {
        @Override
        public Bonus createFromParcel(Parcel source) {
            return new Bonus(source);
        }

        @Override
        public Bonus[] newArray(int size) {
            return new Bonus[size];
        }
    };
}
