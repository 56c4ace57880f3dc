/*
 * Carries a single group id, which Gson maps from the "group_id" key, and makes it a Parcelable.
 * writeToParcel writes only that string, and the private Parcel constructor reads that one value
 * back.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProductGroupIdInSelectedBonuses implements Parcelable {

    @SerializedName("group_id")
    private String groupId;

    public ProductGroupIdInSelectedBonuses() {
    }

    /**
     * Used only by CREATOR when a parcel is turned back into an object.
     */
    private ProductGroupIdInSelectedBonuses(Parcel in) {
        groupId = in.readString();
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null group id survives the round trip as null.
        dest.writeString(groupId);
    }

    public static final Creator<ProductGroupIdInSelectedBonuses> CREATOR = new Creator<ProductGroupIdInSelectedBonuses>() {
        @Override
        public ProductGroupIdInSelectedBonuses createFromParcel(Parcel in) {
            return new ProductGroupIdInSelectedBonuses(in);
        }

        @Override
        public ProductGroupIdInSelectedBonuses[] newArray(int size) {
            return new ProductGroupIdInSelectedBonuses[size];
        }
    };
}
