/*
 * Parcelable model of a review post. Gson fills it from JSON by the SerializedName keys, and it
 * moves between Android components as a Parcel. writeToParcel and the Parcel constructor must
 * handle the thirteen fields in the same order and with the same types; otherwise every later
 * value shifts into the wrong field. rate, authorName and emoji have no getter here and are only
 * carried through the Parcel.
 */
package ru.quasafen.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostReview implements Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("rate")
    private int rate;

    @SerializedName("rate_name")
    private String rateTitle;

    @SerializedName("rate_img")
    private String rateImage;

    @SerializedName("author_name")
    private String authorName;

    @SerializedName("date_created")
    private String dateCreated;

    @SerializedName("message")
    private String message;

    @SerializedName("footer_text")
    private String footerText;

    @SerializedName("button")
    private String buttonText;

    @SerializedName("tags")
    private List<String> tags;

    @SerializedName("header")
    private String header;

    @SerializedName("tags_header")
    private String tagsHeader;

    @SerializedName("emoji")
    private String emoji;

    /**
     * Reads fields back in exactly the order writeToParcel writes them: a long, an int, seven
     * strings, the tag list, then three more strings.
     */
    public PostReview(Parcel in) {
        id = in.readLong();
        rate = in.readInt();
        rateTitle = in.readString();
        rateImage = in.readString();
        authorName = in.readString();
        dateCreated = in.readString();
        message = in.readString();
        footerText = in.readString();
        buttonText = in.readString();
        // createStringArrayList is the counterpart of writeStringList in writeToParcel, so the tag
        // list has to stay at this position in both methods.
        tags = in.createStringArrayList();
        header = in.readString();
        tagsHeader = in.readString();
        emoji = in.readString();
    }

    /**
     * Android calls CREATOR to rebuild single instances and arrays when unparceling. newArray only
     * allocates an array of nulls, which the framework then fills.
     */
    public static final Creator<PostReview> CREATOR = new Creator<PostReview>() {
        @Override
        public PostReview createFromParcel(Parcel in) {
            return new PostReview(in);
        }

        @Override
        public PostReview[] newArray(int size) {
            return new PostReview[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getRateTitle() {
        return rateTitle;
    }

    public String getRateImage() {
        return rateImage;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getMessage() {
        return message;
    }

    public String getFooterText() {
        return footerText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getHeader() {
        return header;
    }

    public String getTagsHeader() {
        return tagsHeader;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel, so no content flags
        // are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the layout the Parcel constructor expects. A new field must be
        // added at the same position in both methods.
        dest.writeLong(id);
        dest.writeInt(rate);
        dest.writeString(rateTitle);
        dest.writeString(rateImage);
        dest.writeString(authorName);
        dest.writeString(dateCreated);
        dest.writeString(message);
        dest.writeString(footerText);
        dest.writeString(buttonText);
        dest.writeStringList(tags);
        dest.writeString(header);
        dest.writeString(tagsHeader);
        dest.writeString(emoji);
    }
}
