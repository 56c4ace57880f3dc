/*
 * Bundles the app's info data as Gson reads it from snake_case JSON keys: a list of legal
 * documents, a list of social networks, delivery terms as a single LegalDocument, and a feedback
 * phone number and email. The Parcel path writes both lists with writeTypedList and reads them
 * back with the element classes' CREATOR fields, so LegalDocument and Social must stay Parcelable.
 * Constructors and setters store the lists by reference, and getters return those same lists, so
 * changes made by a caller show up in this object.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InfoModel implements Parcelable {

    public static final Creator<InfoModel> CREATOR = new Creator<InfoModel>() {
        @Override
        public InfoModel createFromParcel(Parcel in) {
            return new InfoModel(in);
        }

        @Override
        public InfoModel[] newArray(int size) {
            return new InfoModel[size];
        }
    };

    @SerializedName("legal_documents")
    private ArrayList<LegalDocument> legalDocuments;
    @SerializedName("social_networks")
    private ArrayList<Social> socialNetworks;
    @SerializedName("delivery_terms")
    private LegalDocument terms;
    @SerializedName("feedback_phone_number")
    private String phone;
    @SerializedName("feedback_email")
    private String email;

    /**
     * Leaves all fields null; Gson fills them after creating the instance.
     */
    public InfoModel() {}

    public InfoModel(ArrayList<LegalDocument> legalDocuments, ArrayList<Social> socialNetworks, LegalDocument terms, String phone, String email) {
        this.legalDocuments = legalDocuments;
        this.socialNetworks = socialNetworks;
        this.terms = terms;
        this.phone = phone;
        this.email = email;
    }

    /**
     * Private, so only CREATOR builds instances from a Parcel. Order must match writeToParcel:
     * legal documents, social networks, terms, phone, email. A list written as null comes back
     * null, not empty.
     */
    private InfoModel(Parcel in) {
        legalDocuments = in.createTypedArrayList(LegalDocument.CREATOR);
        socialNetworks = in.createTypedArrayList(Social.CREATOR);
        terms = in.readParcelable(LegalDocument.class.getClassLoader());
        phone = in.readString();
        email = in.readString();
    }

    public ArrayList<LegalDocument> getLegalDocuments() {
        return legalDocuments;
    }

    public void setLegalDocuments(ArrayList<LegalDocument> legalDocuments) {
        this.legalDocuments = legalDocuments;
    }

    public ArrayList<Social> getSocialNetworks() {
        return socialNetworks;
    }

    public void setSocialNetworks(ArrayList<Social> socialNetworks) {
        this.socialNetworks = socialNetworks;
    }

    public LegalDocument getTerms() {
        return terms;
    }

    public void setTerms(LegalDocument terms) {
        this.terms = terms;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores elements without their class names, which is why the reading side
        // needs the explicit CREATOR instead of a class loader.
        dest.writeTypedList(legalDocuments);
        dest.writeTypedList(socialNetworks);
        // Terms goes through writeParcelable, which records the class name, so it is read back
        // with a class loader rather than a CREATOR.
        dest.writeParcelable(terms, flags);
        dest.writeString(phone);
        dest.writeString(email);
    }
}
