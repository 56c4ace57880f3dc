/*
 * Gson fills the five fields by JSON key, and the Parcelable methods carry them between
 * components. writeToParcel and the private Parcel constructor must write and read the fields in
 * the same order. Changing one without the other shifts every later field.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The user's profile as the server sends it and as the preferences keep it.
 */
public class ProfileData implements Parcelable {

    /**
     * Android finds this static CREATOR field to rebuild a ProfileData from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<ProfileData> CREATOR = new Creator<ProfileData>() {
        @Override
        public ProfileData createFromParcel(Parcel in) {
            return new ProfileData(in);
        }

        @Override
        public ProfileData[] newArray(int size) {
            return new ProfileData[size];
        }
    };

    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("phone_confirmed")
    private boolean phoneConfirmed;
    @SerializedName("email")
    private String email;
    @SerializedName("birthday")
    private String birthday;

    /**
     * An empty profile: every field null or false.
     */
    public ProfileData() {
    }

    public ProfileData(String name, String phone, boolean phoneConfirmed, String email, String birthday) {
        this.name = name;
        this.phone = phone;
        this.phoneConfirmed = phoneConfirmed;
        this.email = email;
        this.birthday = birthday;
    }

    /**
     * Same order as writeToParcel.
     */
    private ProfileData(Parcel in) {
        name = in.readString();
        phone = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel stores.
        phoneConfirmed = in.readByte() != 0;
        email = in.readString();
        birthday = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isPhoneConfirmed() {
        return phoneConfirmed;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthday() {
        return birthday;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
        // Parcel is written here without a boolean, so the flag travels as a single byte.
        dest.writeByte((byte) (phoneConfirmed ? 1 : 0));
        dest.writeString(email);
        dest.writeString(birthday);
    }
}
