/*
 * Carries the user id from the code check response and parcels it as a nullable value.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CheckCodeData implements Parcelable {

    @SerializedName("user_id")
    private Integer userId;

    public static final Parcelable.Creator<CheckCodeData> CREATOR = new Parcelable.Creator<CheckCodeData>() {
        @Override
        public CheckCodeData createFromParcel(Parcel in) {
            return new CheckCodeData(in);
        }

        @Override
        public CheckCodeData[] newArray(int size) {
            return new CheckCodeData[size];
        }
    };

    public CheckCodeData() {
    }

    private CheckCodeData(Parcel in) {
        // readValue matches writeValue and keeps a null user id as null instead of forcing a
        // number.
        userId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
