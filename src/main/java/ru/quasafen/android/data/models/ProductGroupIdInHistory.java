/*
 * Holds one group id, which Gson reads from the "group_id" key, and passes it between Android
 * components as a Parcelable. The parcel carries only that string, so the private Parcel
 * constructor reads back exactly what writeToParcel writes.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProductGroupIdInHistory implements Parcelable {

    @SerializedName("group_id")
    private String groupId;

    public ProductGroupIdInHistory() {
    }

    /**
     * Reached only through CREATOR during unparcelling.
     */
    private ProductGroupIdInHistory(Parcel in) {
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
        // A null id is written and read back as null.
        dest.writeString(groupId);
    }

    public static final Creator<ProductGroupIdInHistory> CREATOR = new Creator<ProductGroupIdInHistory>() {
        @Override
        public ProductGroupIdInHistory createFromParcel(Parcel in) {
            return new ProductGroupIdInHistory(in);
        }

        @Override
        public ProductGroupIdInHistory[] newArray(int size) {
            return new ProductGroupIdInHistory[size];
        }
    };
}
