/*
 * Wraps one salt string, kept under the JSON key "salt", and carries it as a Parcelable whose
 * parcel holds that single string.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Salt implements Parcelable {

    @SerializedName("salt")
    private String salt;

    /**
     * Leaves the salt null until Gson or setSalt sets it.
     */
    public Salt() {
    }

    public Salt(String salt) {
        this.salt = salt;
    }

    /**
     * Reads back the single string that writeToParcel writes; it is reached through CREATOR.
     */
    private Salt(Parcel in) {
        salt = in.readString();
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(salt);
    }

    public static final Creator<Salt> CREATOR = new Creator<Salt>() {
        @Override
        public Salt createFromParcel(Parcel in) {
            return new Salt(in);
        }

        @Override
        public Salt[] newArray(int size) {
            return new Salt[size];
        }
    };
}
