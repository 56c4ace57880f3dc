/*
 * Holds a time estimate in whole minutes plus an is_bad flag, both decoded by Gson. It is parceled
 * as an int followed by a single byte.
 */
package ru.quasafen.android.data.models.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EstimatedTime implements Parcelable {

    @SerializedName("minutes")
    private int minutes;

    @SerializedName("is_bad")
    private boolean isBad;

    /**
     * With this constructor, fields absent from the JSON stay at 0 minutes and false.
     */
    public EstimatedTime() {
    }

    public EstimatedTime(int minutes, boolean isBad) {
        this.minutes = minutes;
        this.isBad = isBad;
    }

    public EstimatedTime(Parcel in) {
        this.minutes = in.readInt();
        // Any non-zero byte reads as true, though writeToParcel only ever writes 1 or 0.
        this.isBad = in.readByte() != 0;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public boolean isBad() {
        return isBad;
    }

    public void setBad(boolean bad) {
        isBad = bad;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.minutes);
        // The flag is stored as a byte rather than a boolean; the read side must use readByte to
        // match.
        dest.writeByte(this.isBad ? (byte) 1 : (byte) 0);
    }

    public static final Creator<EstimatedTime> CREATOR = new Creator<EstimatedTime>() {
        @Override
        public EstimatedTime createFromParcel(Parcel source) {
            return new EstimatedTime(source);
        }

        @Override
        public EstimatedTime[] newArray(int size) {
            return new EstimatedTime[size];
        }
    };
}
