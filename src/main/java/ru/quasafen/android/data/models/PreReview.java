/*
 * Carries the texts and options the server supplies for one review prompt: a code and name, an
 * image, the input placeholder and prompt, a title, the title, description and button text shown
 * afterwards, a list of tags and an emoji. Gson fills it from JSON by the @SerializedName keys.
 * Android rebuilds it from a Parcel through CREATOR. The Parcel constructor and writeToParcel
 * handle the fields in one fixed order, and both must change together.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PreReview implements Parcelable {

    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    @SerializedName("img")
    private String image;
    @SerializedName("placeholder")
    private String placeholder;
    @SerializedName("after_title")
    private String afterTitle;
    @SerializedName("after_description")
    private String afterDescription;
    @SerializedName("prompt")
    private String prompt;
    @SerializedName("review_title")
    private String reviewTitle;
    @SerializedName("after_button")
    private String afterButton;
    /**
     * Has no initializer, so it stays null when the JSON omits the key or when a null list was
     * written to the Parcel.
     */
    @SerializedName("tags")
    private List<String> tags;
    @SerializedName("emoji")
    private String emoji;

    /**
     * Reads the fields in the same order writeToParcel writes them; a single shift makes every
     * later string land in the wrong field.
     */
    public PreReview(Parcel in) {
        code = in.readString();
        name = in.readString();
        image = in.readString();
        placeholder = in.readString();
        afterTitle = in.readString();
        afterDescription = in.readString();
        prompt = in.readString();
        reviewTitle = in.readString();
        afterButton = in.readString();
        // createStringArrayList gives back null if writeStringList was given null, so a missing
        // tag list keeps its null state after the round trip.
        tags = in.createStringArrayList();
        emoji = in.readString();
    }

    /**
     * Order here: nine strings, then the tag list, then the emoji; it must match the constructor
     * above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(placeholder);
        dest.writeString(afterTitle);
        dest.writeString(afterDescription);
        dest.writeString(prompt);
        dest.writeString(reviewTitle);
        dest.writeString(afterButton);
        dest.writeStringList(tags);
        // The emoji is written last, so it must also stay the last value the constructor reads.
        dest.writeString(emoji);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getAfterTitle() {
        return afterTitle;
    }

    public void setAfterTitle(String afterTitle) {
        this.afterTitle = afterTitle;
    }

    public String getAfterDescription() {
        return afterDescription;
    }

    public void setAfterDescription(String afterDescription) {
        this.afterDescription = afterDescription;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getReviewTitle() {
        return reviewTitle;
    }

    public void setReviewTitle(String reviewTitle) {
        this.reviewTitle = reviewTitle;
    }

    public String getAfterButton() {
        return afterButton;
    }

    public void setAfterButton(String afterButton) {
        this.afterButton = afterButton;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android uses this to rebuild PreReview objects and arrays from a Parcel, and it must be
     * public static and named CREATOR.
     */
    public static final Creator<PreReview> CREATOR = new Creator<PreReview>() {
        @Override
        public PreReview createFromParcel(Parcel in) {
            return new PreReview(in);
        }

        @Override
        public PreReview[] newArray(int size) {
            return new PreReview[size];
        }
    };
}
