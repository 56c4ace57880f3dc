/*
 * Extends the dashboard picture data with two more strings and keeps the parent's parcel layout in
 * front of them. Both writing and reading go through the parent first, so each side walks id,
 * title, image, date, descriptionFull in the same order.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * Promo action as listed on the dashboard and the promo list: the dashboard picture data plus its
 * date text and full description. PromoActionInfo adds the products of the action.
 */
public class PromoActionBase extends DashboardImageData {

    /**
     * Has its own CREATOR so that unparceling builds a PromoActionBase and also reads date and
     * descriptionFull, not just the parent's three fields.
     */
    public static final Creator<PromoActionBase> CREATOR = new Creator<PromoActionBase>() {
        @Override
        public PromoActionBase createFromParcel(Parcel in) {
            return new PromoActionBase(in);
        }

        @Override
        public PromoActionBase[] newArray(int size) {
            return new PromoActionBase[size];
        }
    };

    @SerializedName("date")
    private String date;

    @SerializedName("description_full")
    private String descriptionFull;

    public PromoActionBase() {
    }

    /**
     * The parent reads its fields first, then the date and the full description, as
     * writeToParcel writes them.
     */
    protected PromoActionBase(Parcel in) {
        super(in);
        date = in.readString();
        descriptionFull = in.readString();
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescriptionFull() {
        return descriptionFull;
    }

    /**
     * Calling super first matters: writing date before the parent's fields would make the Parcel
     * constructor read them into the wrong slots.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(date);
        dest.writeString(descriptionFull);
    }
}
