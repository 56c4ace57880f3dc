/*
 * Wraps a single public key string sent under the JSON key public_key. It can also pass through a
 * Parcel, where it is written and read as one string.
 */
package ru.quasafen.android.data.remote.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EmailsParams implements Parcelable {

    @SerializedName("public_key")
    private String publicKey;

    public EmailsParams(String publicKey) {
        this.publicKey = publicKey;
    }

    public EmailsParams() {
    }

    /**
     * Private, reached through CREATOR; it reads the one string writeToParcel writes, so a new
     * field must be added to both in the same order.
     */
    private EmailsParams(Parcel in) {
        this.publicKey = in.readString();
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.publicKey);
    }

    public static final Creator<EmailsParams> CREATOR = new Creator<EmailsParams>() {
        @Override
        public EmailsParams createFromParcel(Parcel parcel) {
            return new EmailsParams(parcel);
        }

        @Override
        public EmailsParams[] newArray(int i) {
            return new EmailsParams[i];
        }
    };
}
