/*
 * Holds a phone number and a code as a request body whose JSON keys come from the Gson
 * annotations. It can also travel between Android components through a Parcel. The parcel
 * constructor reads the two strings in the same order writeToParcel writes them, phone first and
 * then code, so the two must be changed together.
 */
package ru.quasafen.android.data.remote.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CheckCodeParams implements Parcelable {

    @SerializedName("phone")
    private String phone;
    @SerializedName("code")
    private String code;

    public CheckCodeParams() {
    }

    public CheckCodeParams(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    /**
     * Private so that parcels are turned back into objects through CREATOR; if one read moves,
     * phone and code swap places.
     */
    private CheckCodeParams(Parcel in) {
        this.phone = in.readString();
        this.code = in.readString();
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(this.phone);
        parcel.writeString(this.code);
    }

    public static final Creator<CheckCodeParams> CREATOR = new Creator<CheckCodeParams>()
    {
        @Override
        public CheckCodeParams createFromParcel(Parcel parcel)
        {
            return new CheckCodeParams(parcel);
        }

        @Override
        public CheckCodeParams[] newArray(int i)
        {
            return new CheckCodeParams[i];
        }
    };
}
