/*
 * Describes a popup with a title, a hint text, a button label and a boolean flag, mapped by Gson
 * from title, hint, button and is_cancelable. SystemInfoData embeds it as its popup part, and
 * TechInfoResponse carries it alone. It is parcelled as three strings and a byte, which are read
 * back in the same order.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TechInfoData implements Parcelable {
    @SerializedName("title")
    private String title;
    @SerializedName("hint")
    private String info;
    @SerializedName("button")
    private String closeTitle;
    @SerializedName("is_cancelable")
    private boolean isWarning;


    public TechInfoData() {
    }

    /**
     * Builds the popup in code without Gson, taking the four values in field order.
     */
    public TechInfoData(String title, String info, String closeTitle, boolean isWarning) {
        this.title = title;
        this.info = info;
        this.closeTitle = closeTitle;
        this.isWarning = isWarning;
    }

    public TechInfoData(Parcel in) {
        this.title = in.readString();
        this.info = in.readString();
        this.closeTitle = in.readString();
        // Any non-zero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        this.isWarning = in.readByte() != 0;
    }

    static public final Creator<TechInfoData> CREATOR = new Creator<TechInfoData>() {
        public TechInfoData createFromParcel(Parcel in) {
            return new TechInfoData(in);
        }

        public TechInfoData[] newArray(int size) {
            return new TechInfoData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.info);
        dest.writeString(this.closeTitle);
        dest.writeByte((byte) (this.isWarning ? 1 : 0));
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCloseTitle() {
        return closeTitle;
    }

    public void setCloseTitle(String closeTitle) {
        this.closeTitle = closeTitle;
    }

    public boolean isWarning() {
        return isWarning;
    }

    public void setWarning(boolean warning) {
        isWarning = warning;
    }
}
