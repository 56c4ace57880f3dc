/*
 * Pairs a document name with its link. Gson reads it from JSON, and it travels as a Parcelable,
 * both on its own and inside InfoModel's list and terms.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LegalDocument implements Parcelable {

    public static final Creator<LegalDocument> CREATOR = new Creator<LegalDocument>() {
        @Override
        public LegalDocument createFromParcel(Parcel in) {
            return new LegalDocument(in);
        }

        @Override
        public LegalDocument[] newArray(int size) {
            return new LegalDocument[size];
        }
    };

    @SerializedName("link")
    private String link;
    @SerializedName("name")
    private String name;

    public LegalDocument() {}

    /**
     * Arguments come as name, then link, which is the reverse of the field and Parcel order.
     */
    public LegalDocument(String name, String link) {
        this.name = name;
        this.link = link;
    }

    /**
     * Reads link before name to match writeToParcel; reordering only one side would swap the two
     * values.
     */
    private LegalDocument(Parcel in) {
        link = in.readString();
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link);
        dest.writeString(name);
    }
}
