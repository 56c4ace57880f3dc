/*
 * A catalog entry that Gson fills from JSON and that can be passed through a Parcel between
 * screens. writeToParcel includes the compilation flag, so the value the catalog set survives a
 * trip through a Parcel.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Catalog category or compilation. The compilation flag is not in the JSON: the catalog sets it
 * on the items of the compilations list.
 */
public class Category implements Parcelable {

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    /**
     * Boxed, so an entry without an id reads as null rather than 0.
     */
    @SerializedName("id")
    private Long id;
    @SerializedName("guid")
    private String guid;
    @SerializedName("name")
    private String name;
    @SerializedName("from")
    private String from;
    @SerializedName("image_selected")
    private String imageSelected;
    @SerializedName("background_color")
    private String backgroundColor;
    @SerializedName("text_color")
    private String textColor;
    /**
     * Primitive, so a key missing from the JSON leaves it false.
     */
    @SerializedName("can_add_to_cart")
    private boolean canAddToCart;
    @SerializedName("item_type")
    private String itemType;
    /**
     * transient is the modifier Gson skips by default, so this field is never read from or written
     * to JSON.
     */
    private transient boolean compilation;

    public Category() {
    }

    /**
     * Same order as writeToParcel. The id is written with writeValue, so null survives.
     */
    private Category(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        guid = in.readString();
        name = in.readString();
        from = in.readString();
        imageSelected = in.readString();
        backgroundColor = in.readString();
        textColor = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        canAddToCart = in.readByte() != 0;
        itemType = in.readString();
        compilation = in.readByte() != 0;
    }

    public Long getId() {
        return id;
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getFrom() {
        return from;
    }

    public String getImageSelected() {
        return imageSelected;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public boolean isCanAddToCart() {
        return canAddToCart;
    }

    /**
     * The main screen shows a category as a large tile when its item type is "large", as a small
     * one otherwise.
     */
    public boolean isItemTypeLarge() {
        // The match is exact and case-sensitive, so "Large" or a null item type does not count as
        // large.
        return TextUtils.equals(itemType, "large");
    }

    public boolean isCompilation() {
        return compilation;
    }

    public void setCompilation(boolean compilation) {
        this.compilation = compilation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type for the readValue call in the constructor.
        // Replacing only one of the two calls would shift every field read after it.
        dest.writeValue(id);
        dest.writeString(guid);
        dest.writeString(name);
        dest.writeString(from);
        dest.writeString(imageSelected);
        dest.writeString(backgroundColor);
        dest.writeString(textColor);
        dest.writeByte((byte) (canAddToCart ? 1 : 0));
        // itemType and compilation are written after the boolean, in the order they are read. A
        // new field must go in at the same place on both sides.
        dest.writeString(itemType);
        dest.writeByte((byte) (compilation ? 1 : 0));
    }
}
