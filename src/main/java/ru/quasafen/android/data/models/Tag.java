/*
 * Holds a product tag built by Gson from JSON, from a cached RealmTag, or from a parcel. It writes
 * code then name to a parcel, in the order its Parcel constructor reads them back.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ru.quasafen.android.data.local.cache.models.RealmTag;

/**
 * Product tag, identified by its code, with a display name.
 */
public class Tag implements Parcelable {

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;

    public Tag() {
    }

    /**
     * Copies both strings out of the cached record. A null realmTag throws NullPointerException.
     */
    public Tag(RealmTag realmTag) {
        this.code = realmTag.getCode();
        this.name = realmTag.getName();
    }

    /**
     * Reads code before name, the order writeToParcel uses. Both are strings, so swapping them
     * would exchange the values without any error.
     */
    private Tag(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }
}
