/*
 * Describes an update to an order review: a rate code, comment text, a list of tags and a
 * completion flag held as a string, under rate_code, text, tags and is_complite. The one-argument
 * constructor sets only the rate code and leaves the rest null. It is Parcelable, writing the four
 * fields in order and reading them back in the same order through its public Parcel constructor.
 */
package ru.quasafen.android.data.remote.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PatchOrderReview implements Parcelable
{

    @SerializedName("rate_code") private String rateCode;
    @SerializedName("text") private String comment;
    @SerializedName("tags") private ArrayList<String> tags;
    @SerializedName("is_complite") private String isComplite;

    public PatchOrderReview()
    {

    }

    public PatchOrderReview(String rateCode)
    {
        this.rateCode = rateCode;
    }

    /**
     * The tags list is stored by reference, so the caller's later edits change this object.
     */
    public PatchOrderReview(String rateCode, String comment, ArrayList<String> tags, String isComplite) {
        this.rateCode = rateCode;
        this.comment = comment;
        this.tags = tags;
        this.isComplite = isComplite;
    }

    public PatchOrderReview(Parcel pc) {
        this.rateCode = pc.readString();
        this.comment = pc.readString();
        // createStringArrayList pairs with writeStringList; a null tags list is written as a null
        // marker and comes back null.
        this.tags = pc.createStringArrayList();
        this.isComplite = pc.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(this.rateCode);
        parcel.writeString(this.comment);
        parcel.writeStringList(this.tags);
        parcel.writeString(this.isComplite);
    }

    public String getRateCode() {
        return rateCode;
    }

    public void setRateCode(String rateCode) {
        this.rateCode = rateCode;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getIsComplite() {
        return isComplite;
    }

    public void setIsComplite(String isComplite) {
        this.isComplite = isComplite;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<PatchOrderReview> CREATOR = new Creator<PatchOrderReview>()
    {
        @Override
        public PatchOrderReview createFromParcel(Parcel parcel)
        {
            return new PatchOrderReview(parcel);
        }

        @Override
        public PatchOrderReview[] newArray(int i)
        {
            return new PatchOrderReview[i];
        }
    };
}
