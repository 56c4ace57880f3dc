/*
 * Holds a deep link target that Gson reads from JSON, or that is built by copying another payload,
 * and passes between Android components as a Parcelable. Every field is a string or a string list,
 * written in a fixed order and read back in the same order. A fresh instance starts with empty
 * lists. The lists can still be null after Gson reads an explicit null, or after copying a payload
 * whose list is null, so users of the list getters must allow for null.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Target of a deep link. Which fields are set depends on the link type: an id (category,
 * product, promo action or order), a category id for a product, a search query, a title and url
 * for a web page, and the subcategory ids and tag codes that pre-filter a category.
 */
public class DeepLinkPayload implements Parcelable {

    public static final Creator<DeepLinkPayload> CREATOR = new Creator<DeepLinkPayload>() {
        @Override
        public DeepLinkPayload createFromParcel(Parcel in) {
            return new DeepLinkPayload(in);
        }

        @Override
        public DeepLinkPayload[] newArray(int size) {
            return new DeepLinkPayload[size];
        }
    };

    @SerializedName("id")
    private String id;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("search_query")
    private String searchQuery;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    @SerializedName("subcategory_ids")
    private List<String> subcategoryIds = new ArrayList<>();
    @SerializedName("tag_codes")
    private List<String> tagCodes = new ArrayList<>();

    public DeepLinkPayload() {
    }

    /**
     * Copies the lists, so the copy does not share them with the source.
     */
    public DeepLinkPayload(DeepLinkPayload payload) {
        // The strings are shared by reference, which is enough because a String cannot change.
        this.id = payload.id;
        this.categoryId = payload.categoryId;
        this.searchQuery = payload.searchQuery;
        this.title = payload.title;
        this.url = payload.url;
        // A null list stays null instead of becoming empty, so the copy matches the source. With
        // subcategory ids ["3","7"], the copy gets its own ["3","7"], and later adds to the source
        // do not reach it.
        this.subcategoryIds = payload.subcategoryIds != null ? new ArrayList<>(payload.subcategoryIds) : null;
        this.tagCodes = payload.tagCodes != null ? new ArrayList<>(payload.tagCodes) : null;
    }

    /**
     * Same order as writeToParcel.
     */
    private DeepLinkPayload(Parcel in) {
        id = in.readString();
        categoryId = in.readString();
        searchQuery = in.readString();
        title = in.readString();
        url = in.readString();
        // createStringArrayList returns null when writeStringList wrote a null list, and a new
        // ArrayList otherwise.
        subcategoryIds = in.createStringArrayList();
        tagCodes = in.createStringArrayList();
    }

    public String getId() {
        return id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the live list, so a caller that adds to it changes this payload.
     */
    public List<String> getSubcategoryIds() {
        return subcategoryIds;
    }

    public List<String> getTagCodes() {
        return tagCodes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(categoryId);
        dest.writeString(searchQuery);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeStringList(subcategoryIds);
        dest.writeStringList(tagCodes);
    }
}
