/*
 * Holds a deep-link result that Gson fills from the JSON keys type, canonical_url and payload, and
 * carries it between Android components as a Parcelable. The one-string, three-argument and
 * copying constructors all replace a null payload with an empty DeepLinkPayload. The no-arg
 * constructor, the Parcel constructor and setPayload do not, so the payload can still be null
 * there. writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeepLinkResponse implements Parcelable {

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; both methods
     * just delegate.
     */
    public static final Creator<DeepLinkResponse> CREATOR = new Creator<DeepLinkResponse>() {
        @Override
        public DeepLinkResponse createFromParcel(Parcel in) {
            return new DeepLinkResponse(in);
        }

        @Override
        public DeepLinkResponse[] newArray(int size) {
            return new DeepLinkResponse[size];
        }
    };

    @SerializedName("type")
    private String type;
    @SerializedName("canonical_url")
    private String canonical_url;
    @SerializedName("payload")
    private DeepLinkPayload payload;

    /**
     * Leaves every field null, including payload, until Gson or the setters fill them.
     */
    public DeepLinkResponse() {}

    public DeepLinkResponse(String type) {
        this.type = type;
        this.payload = new DeepLinkPayload();
    }

    public DeepLinkResponse(String type, String canonical_url, DeepLinkPayload payload) {
        this.type = type;
        this.canonical_url = canonical_url;
        this.payload = payload;
        if (payload == null) {
            this.payload = new DeepLinkPayload();
        }
    }

    /**
     * The strings are shared, but the payload is handed to DeepLinkPayload's copying constructor,
     * so the copy gets its own payload object instead of the same reference.
     */
    public DeepLinkResponse(DeepLinkResponse response) {
        this.type = response.type;
        this.canonical_url = response.canonical_url;

        if (response.getPayload() == null) {
            this.payload = new DeepLinkPayload();
        }
        else {
            this.payload = new DeepLinkPayload(response.getPayload());
        }
    }

    /**
     * Reads type, canonical_url, then payload, mirroring writeToParcel; a payload written as null
     * comes back null.
     */
    public DeepLinkResponse(Parcel in) {
        type = in.readString();
        canonical_url = in.readString();
        payload = in.readParcelable(DeepLinkPayload.class.getClassLoader());
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCanonical_url() {
        return canonical_url;
    }

    public void setCanonical_url(String canonical_url) {
        this.canonical_url = canonical_url;
    }

    public DeepLinkPayload getPayload() {
        return payload;
    }

    public void setPayload(DeepLinkPayload payload) {
        this.payload = payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(canonical_url);
        // Passing flags through lets the nested payload follow the same write flags as this
        // object.
        dest.writeParcelable(payload, flags);
    }
}
