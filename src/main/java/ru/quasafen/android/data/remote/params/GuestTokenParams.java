/*
 * Carries device id, client code and client version for a guest token request under device_id,
 * client_code and client_version. The three-argument constructor sets every field, while the
 * two-argument one leaves the version null. Parcelable form writes and reads the three strings in
 * one fixed order.
 */
package ru.quasafen.android.data.remote.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GuestTokenParams implements Parcelable {

    @SerializedName("device_id") private String deviceId;
    @SerializedName("client_code") private String clientCode;
    @SerializedName("client_version") private String clientVersion;

    public GuestTokenParams() {
    }

    public GuestTokenParams(String deviceId, String clientCode, String version) {
        this.deviceId = deviceId;
        this.clientCode = clientCode;
        this.clientVersion = version;
    }

    /**
     * clientVersion stays null here; with Gson's default settings its key is then left out of the
     * body.
     */
    public GuestTokenParams(String deviceId, String clientCode) {
        this.deviceId = deviceId;
        this.clientCode = clientCode;
    }

    /**
     * Reads device id, client code, then version, mirroring writeToParcel; a null version survives
     * the round trip because writeString accepts null and readString returns it.
     */
    private GuestTokenParams(Parcel in) {
        deviceId = in.readString();
        clientCode = in.readString();
        clientVersion = in.readString();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(deviceId);
        parcel.writeString(clientCode);
        parcel.writeString(clientVersion);
    }

    public static final Creator<GuestTokenParams> CREATOR = new Creator<GuestTokenParams>() {
        @Override
        public GuestTokenParams createFromParcel(Parcel parcel) {
            return new GuestTokenParams(parcel);
        }

        @Override
        public GuestTokenParams[] newArray(int i) {
            return new GuestTokenParams[i];
        }
    };
}
