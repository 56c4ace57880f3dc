/*
 * Holds three optional lists, tags, ingredients and subcategories, each of which may be null.
 * isEmpty treats null and empty alike, so callers can check for no content with a single call.
 * Parcelling writes and reads the three typed lists in one fixed order: tags, ingredients,
 * subcategories.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.quasafen.android.data.models.search.ProductIngredient;
import ru.quasafen.android.data.models.search.ProductSubcategory;
import ru.quasafen.android.data.models.search.ProductTag;

public class SearchInfoData implements Parcelable {
    @SerializedName("tags")
    @Nullable
    private List<ProductTag> tags;
    @SerializedName("ingredients")
    @Nullable
    private List<ProductIngredient> ingredients;
    @SerializedName("subcategories")
    @Nullable
    private List<ProductSubcategory> subcategories;


    public SearchInfoData() {
    }

    /**
     * Keeps the given lists as they are, without copying them, so later changes to those lists
     * show through.
     */
    public SearchInfoData(List<ProductTag> tags, List<ProductIngredient> ingredients, List<ProductSubcategory> subcategories) {
        this.tags = tags;
        this.ingredients = ingredients;
        this.subcategories = subcategories;
    }

    /**
     * Each list comes back null if null was written, so the nullable getters still hold after a
     * round trip.
     */
    public SearchInfoData(Parcel in) {
        this.tags = in.createTypedArrayList(ProductTag.CREATOR);
        this.ingredients = in.createTypedArrayList(ProductIngredient.CREATOR);
        this.subcategories = in.createTypedArrayList(ProductSubcategory.CREATOR);
    }

    @Nullable
    public List<ProductTag> getTags() {
        return tags;
    }

    public void setTags(@Nullable List<ProductTag> tags) {
        this.tags = tags;
    }

    @Nullable
    public List<ProductIngredient> getIngredients() {
        return ingredients;
    }

    public void setIngredients(@Nullable List<ProductIngredient> ingredients) {
        this.ingredients = ingredients;
    }

    @Nullable
    public List<ProductSubcategory> getSubcategories() {
        return subcategories;
    }

    public void setSubcategories(@Nullable List<ProductSubcategory> subcategories) {
        this.subcategories = subcategories;
    }

    /**
     * Returns true only when every list is null or has no elements. Empty tags, null ingredients
     * and one subcategory give false; all three null or empty give true.
     */
    public boolean isEmpty(){
        return !(tags != null && tags.size() > 0)
                && !(ingredients != null && ingredients.size() > 0)
                && !(subcategories != null && subcategories.size() > 0);

    }

    static public final Parcelable.Creator<SearchInfoData> CREATOR = new Parcelable.Creator<SearchInfoData>() {
        public SearchInfoData createFromParcel(Parcel in) {
            return new SearchInfoData(in);
        }

        public SearchInfoData[] newArray(int size) {
            return new SearchInfoData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list, so the matching createTypedArrayList call yields
        // null again.
        dest.writeTypedList(tags);
        dest.writeTypedList(ingredients);
        dest.writeTypedList(subcategories);
    }
}
