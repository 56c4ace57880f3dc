/*
 * Adds a city id, a link and a platform to the dashboard image data of a banner, and extends its
 * parcelling. The parent's fields go first, and these three follow in the same order on write and
 * on read. The second constructor passes only the id and title up to the parent.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ru.quasafen.android.data.models.DashboardImageData;

public class Banner extends DashboardImageData {

    @SerializedName("city_id")
    private Long cityId;

    @SerializedName("url")
    private String url;

    @SerializedName("platform")
    private String platform;

    public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    public Banner() {
    }

    public Banner(Long id, Long cityId, String title, String url, String platform) {
        super(id, title);
        this.cityId = cityId;
        this.url = url;
        this.platform = platform;
    }

    public Banner(Parcel in) {
        super(in);
        // readValue pairs with writeValue, so a null city id survives parcelling, which a plain
        // long read could not represent.
        cityId = (Long) in.readValue(Long.class.getClassLoader());
        url = in.readString();
        platform = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent must write first because the Parcel constructor lets super(in) read first,
        // and the three fields below must keep the same order as the reads.
        super.writeToParcel(dest, flags);

        dest.writeValue(cityId);
        dest.writeString(url);
        dest.writeString(platform);
    }

    public Long getCityId() {
        return cityId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlatform() {
        return platform;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
