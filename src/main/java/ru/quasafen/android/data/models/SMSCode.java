/*
 * Wraps a single SMS authorisation code under the JSON key "auth_sms_code" and carries it as a
 * Parcelable. The parcel holds only that string, and the private Parcel constructor reads it back
 * as written.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SMSCode implements Parcelable {

    @SerializedName("auth_sms_code")
    private String authSmsCode;

    public SMSCode() {
    }

    /**
     * Sets the code directly; the no-arg form leaves it null until Gson or setAuthSmsCode fills
     * it.
     */
    public SMSCode(String smsCode) {
        this.authSmsCode = smsCode;
    }

    private SMSCode(Parcel in) {
        authSmsCode = in.readString();
    }

    public String getAuthSmsCode() {
        return authSmsCode;
    }

    public void setAuthSmsCode(String authSmsCode) {
        this.authSmsCode = authSmsCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authSmsCode);
    }

    public static final Creator<SMSCode> CREATOR = new Creator<SMSCode>() {
        @Override
        public SMSCode createFromParcel(Parcel in) {
            return new SMSCode(in);
        }

        @Override
        public SMSCode[] newArray(int size) {
            return new SMSCode[size];
        }
    };
}
