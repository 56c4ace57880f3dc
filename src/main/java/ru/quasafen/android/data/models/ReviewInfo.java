/*
 * Groups a list of pre-review items with one post-review object, as they arrive under "pre_review"
 * and "post_review". The only constructor takes a Parcel. writeToParcel writes the list first and
 * the post review second, and that constructor reads them back in the same order.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.quasafen.android.data.PostReview;

public class ReviewInfo implements Parcelable {

    @SerializedName("pre_review")
    private List<PreReview> preReviewList;

    @SerializedName("post_review")
    private PostReview postReview;

    public ReviewInfo(Parcel in) {
        preReviewList = in.createTypedArrayList(PreReview.CREATOR);
        // The class loader of PostReview is passed so that readParcelable can resolve that type's
        // CREATOR.
        postReview = in.readParcelable(PostReview.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(preReviewList);
        dest.writeParcelable(postReview, flags);
    }

    public List<PreReview> getPreReviewList() {
        return preReviewList;
    }

    public void setPreReviewList(List<PreReview> preReviewList) {
        // Stores the list as given, without copying it.
        this.preReviewList = preReviewList;
    }

    public PostReview getPostReview() {
        return postReview;
    }

    public void setPostReview(PostReview postReview) {
        this.postReview = postReview;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReviewInfo> CREATOR = new Creator<ReviewInfo>() {
        @Override
        public ReviewInfo createFromParcel(Parcel in) {
            return new ReviewInfo(in);
        }

        @Override
        public ReviewInfo[] newArray(int size) {
            return new ReviewInfo[size];
        }
    };
}
