/*
 * Describes one payment type with a code, title, image URL and online and availability flags,
 * filled by Gson from JSON and parcelable for passing between components. It also carries a
 * loosely typed map of additional parameters, which is parcelled by wrapping it in a Bundle as a
 * Serializable. The read constructor and writeToParcel must handle fields in the same order: code,
 * title, imageUrl, isOnline, isAvailable, the bundle, then statusMessage. Setters let callers
 * change any field after parsing.
 */
package ru.quasafen.android.data.remote.responses.paymenttypes;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class AllowedPaymentTypesData implements Parcelable {

    @SerializedName("code")
    private String code;

    @SerializedName("title")
    private String title;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("is_online")
    private boolean isOnline;

    @SerializedName("is_available")
    private boolean isAvailable;

    /**
     * Raw HashMap, so Gson fills it with whatever the additional_params object holds, and its
     * values have no declared type.
     */
    @SerializedName("additional_params")
    private HashMap additionalParams;

    @SerializedName("status_message")
    private String statusMessage;

    /**
     * Public key constant; nothing in this class reads it.
     */
    public static final String IS_FISCALIZATION_ENABLED = "is_fiscalization_enabled";

    public AllowedPaymentTypesData() {
    }

    /**
     * The argument order differs from the field order, with additionalParams before isAvailable,
     * so match arguments by position with care.
     */
    public AllowedPaymentTypesData(String code, String title, String imageUrl, boolean isOnline, HashMap additionalParams, boolean isAvailable, String statusMessage) {
        this.code = code;
        this.title = title;
        this.imageUrl = imageUrl;
        this.isOnline = isOnline;
        this.additionalParams = additionalParams;
        this.isAvailable = isAvailable;
        this.statusMessage = statusMessage;
    }

    /**
     * Each boolean comes back from a single byte, and any non-zero value means true, matching the
     * 1 or 0 that writeToParcel writes.
     */
    public AllowedPaymentTypesData(Parcel in) {
        code = in.readString();
        title = in.readString();
        imageUrl = in.readString();
        isOnline = in.readByte() != 0;
        isAvailable = in.readByte() != 0;
        // Reads the map back from the Bundle under the same additionalParams key it was stored
        // with; a null map that was written stays null after the cast.
        Bundle b = in.readBundle();
        additionalParams = (HashMap) b.getSerializable("additionalParams");
        statusMessage = in.readString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public HashMap getAdditionalParams() {
        return additionalParams;
    }

    public void setAdditionalParams(HashMap additionalParams) {
        this.additionalParams = additionalParams;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public static final Creator<AllowedPaymentTypesData> CREATOR = new Creator<AllowedPaymentTypesData>() {
        @Override
        public AllowedPaymentTypesData createFromParcel(Parcel in) {
            return new AllowedPaymentTypesData(in);
        }

        @Override
        public AllowedPaymentTypesData[] newArray(int size) {
            return new AllowedPaymentTypesData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(code);
        dest.writeString(title);
        dest.writeString(imageUrl);
        // Each flag is written as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isOnline ? 1 : 0));
        dest.writeByte((byte) (isAvailable ? 1 : 0));

        // Wrapping the map in a Bundle lets the HashMap travel as a Serializable, so its entries
        // must themselves be Serializable for writeBundle to succeed.
        Bundle b = new Bundle();
        b.putSerializable("additionalParams", additionalParams);

        dest.writeBundle(b);
        dest.writeString(statusMessage);
    }
}
