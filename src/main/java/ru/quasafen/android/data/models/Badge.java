/*
 * A product badge that Gson fills from JSON, that converts to and from its Realm copy RealmBadge,
 * and that travels in a Parcel between components. All three paths carry the same two strings.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ru.quasafen.android.data.local.cache.models.RealmBadge;

/**
 * Product badge: its type ("new" and others) and the path of its icon.
 */
public class Badge implements Parcelable {

    public static final Creator<Badge> CREATOR = new Creator<Badge>() {
        @Override
        public Badge createFromParcel(Parcel in) {
            return new Badge(in);
        }

        @Override
        public Badge[] newArray(int size) {
            return new Badge[size];
        }
    };

    @SerializedName("type")
    private String type;
    @SerializedName("image")
    private String image;

    public Badge() {
    }

    /**
     * Reads through the getters, so it needs the RealmBadge's Realm open only during this call;
     * the Badge it leaves does not depend on that Realm.
     */
    public Badge(RealmBadge realmBadge) {
        this.type = realmBadge.getType();
        this.image = realmBadge.getImage();
    }

    /**
     * Reads type and then image, the order writeToParcel writes them.
     */
    private Badge(Parcel in) {
        type = in.readString();
        image = in.readString();
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(image);
    }
}
