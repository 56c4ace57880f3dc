/*
 * Holds one product picture's three size paths. It is filled by Gson from JSON, copied from a
 * cached RealmImage, or rebuilt from a parcel. The three strings are written and read in the fixed
 * order small, medium, large. writeString and readString carry null through, so a missing size is
 * still null after a round trip.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ru.quasafen.android.data.local.cache.models.RealmImage;

/**
 * Product picture in three sizes. Any size may be null.
 */
public class Image implements Parcelable {

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @SerializedName("small")
    private String small;
    @SerializedName("medium")
    private String medium;
    @SerializedName("large")
    private String large;

    public Image() {
    }

    /**
     * Copies the three strings out of the cached record one by one. A null realmImage throws
     * NullPointerException.
     */
    public Image(RealmImage realmImage) {
        this.small = realmImage.getSmall();
        this.medium = realmImage.getMedium();
        this.large = realmImage.getLarge();
    }

    /**
     * Same order as writeToParcel: small, medium, large.
     */
    private Image(Parcel in) {
        small = in.readString();
        medium = in.readString();
        large = in.readString();
    }

    public String getSmall() {
        return small;
    }

    public String getMedium() {
        return medium;
    }

    public String getLarge() {
        return large;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(small);
        dest.writeString(medium);
        dest.writeString(large);
    }
}
