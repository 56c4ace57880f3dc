/*
 * Holds a social link with a title, a link address and an icon address. Gson reads it from JSON,
 * with the key link filling url, and it is passed between components as a Parcelable.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Social implements Parcelable {
    @SerializedName("title")
    private String title;

    @SerializedName("link")
    private String url;

    @SerializedName("icon_url")
    private String iconUrl;

    /**
     * The parameters run icon, link, title, which is not the order the fields are declared in, so
     * callers must pass arguments in this order.
     */
    public Social(String iconUrl, String url, String title) {
        this.iconUrl = iconUrl;
        this.url = url;
        this.title = title;
    }

    public Social() {
    }

    /**
     * Reads url, iconUrl, title, the same order writeToParcel uses rather than the public
     * constructor's order. The two sides must change together.
     */
    private Social(Parcel in) {
        url = in.readString();
        iconUrl = in.readString();
        title = in.readString();
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(iconUrl);
        dest.writeString(title);
    }

    public static final Creator<Social> CREATOR = new Creator<Social>() {
        @Override
        public Social createFromParcel(Parcel in) {
            return new Social(in);
        }

        @Override
        public Social[] newArray(int size) {
            return new Social[size];
        }
    };
}
