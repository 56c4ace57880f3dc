/*
 * Carries a push token for a profile update under the JSON key push_token, and passes through a
 * Parcel as a single string.
 */
package ru.quasafen.android.data.remote.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PatchTokenProfileParams implements Parcelable
{

    @SerializedName("push_token")
    private String pushToken;

    public PatchTokenProfileParams()
    {
    }

    /**
     * Nothing here checks the token for null or empty; it is sent as given.
     */
    public PatchTokenProfileParams(String pushToken)
    {
        this.pushToken = pushToken;
    }

    /**
     * Private so parcels are rebuilt through CREATOR; it reads the one string writeToParcel
     * writes, and a null token round-trips as null.
     */
    private PatchTokenProfileParams(Parcel in)
    {
        pushToken = in.readString();
    }

    public String getPushToken()
    {
        return pushToken;
    }

    public void setPushToken(String pushToken)
    {
        this.pushToken = pushToken;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(pushToken);
    }

    public static final Creator<PatchTokenProfileParams> CREATOR = new Creator<PatchTokenProfileParams>()
    {
        @Override
        public PatchTokenProfileParams createFromParcel(Parcel parcel)
        {
            return new PatchTokenProfileParams(parcel);
        }

        @Override
        public PatchTokenProfileParams[] newArray(int i)
        {
            return new PatchTokenProfileParams[i];
        }
    };
}
