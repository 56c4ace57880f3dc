/*
 * Base picture item that Gson reads from JSON and screens pass to each other as a Parcelable.
 * Subclasses extend the parcel by calling the protected Parcel constructor and super.writeToParcel
 * first, so the three shared fields always lead the parcel.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Common part of the dashboard picture items (banners and promo actions): id, title and image
 * path. Subclasses write their own fields after these.
 */
public class DashboardImageData implements Parcelable {

    /**
     * Builds a plain DashboardImageData. A subclass declares its own CREATOR so that its extra
     * fields are read back too, as PromoActionBase does.
     */
    public static final Creator<DashboardImageData> CREATOR = new Creator<DashboardImageData>() {
        @Override
        public DashboardImageData createFromParcel(Parcel in) {
            return new DashboardImageData(in);
        }

        @Override
        public DashboardImageData[] newArray(int size) {
            return new DashboardImageData[size];
        }
    };

    /**
     * Boxed, so a missing id stays null. writeValue and readValue keep that null across a parcel.
     */
    @SerializedName("id")
    private Long id;
    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private String image;

    public DashboardImageData() {
    }

    /**
     * Leaves image null until setImage is called.
     */
    public DashboardImageData(Long id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Same order as writeToParcel: id, title, image.
     */
    protected DashboardImageData(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        image = in.readString();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(image);
    }
}
