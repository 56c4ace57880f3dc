/*
 * Holds the two category lists of the categories response, compilations and plain categories, and
 * parcels them as typed lists with compilations first. Both lists are built with Category.CREATOR
 * on read.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.models.Category;

public class CategoriesResponse implements Parcelable {

    @SerializedName("compilations")
    private List<Category> compilations = new ArrayList<>();
    @SerializedName("categories")
    private List<Category> categories = new ArrayList<>();

    public static final Parcelable.Creator<CategoriesResponse> CREATOR = new Parcelable.Creator<CategoriesResponse>() {
        @Override
        public CategoriesResponse createFromParcel(Parcel in) {
            return new CategoriesResponse(in);
        }

        @Override
        public CategoriesResponse[] newArray(int size) {
            return new CategoriesResponse[size];
        }
    };

    public CategoriesResponse() {
    }

    public CategoriesResponse(Parcel in) {
        // Reads the lists in the order writeToParcel writes them; swapping the two lines on either
        // side would swap the lists.
        compilations = in.createTypedArrayList(Category.CREATOR);
        categories = in.createTypedArrayList(Category.CREATOR);
    }

    public List<Category> getCompilations() {
        return compilations;
    }

    public void setCompilations(List<Category> compilations) {
        this.compilations = compilations;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(compilations);
        dest.writeTypedList(categories);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
