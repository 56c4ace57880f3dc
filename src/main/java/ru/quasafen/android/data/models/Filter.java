/*
 * Collects a search request that Gson writes as JSON under query, tags, subcategories and
 * ingredients. The setters copy the given list and turn null into an empty list, so no setter ever
 * leaves a list field null. That lets isEmpty call isEmpty on each list directly.
 */
package ru.quasafen.android.data.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Search request body: a text query plus the chosen tag codes, subcategory ids and ingredient
 * codes. The lists start empty, so callers can add to them at once.
 */
public class Filter {

    @SerializedName("query")
    private String query;
    @SerializedName("tags")
    private List<String> tagList = new ArrayList<>();
    @SerializedName("subcategories")
    private List<String> subcategoryList = new ArrayList<>();
    @SerializedName("ingredients")
    private List<String> ingredientList = new ArrayList<>();

    public Filter() {
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Returns the live list, so adding to it changes this filter, whereas setTagList stores a
     * copy.
     */
    public List<String> getTagList() {
        return tagList;
    }

    /**
     * Copies the values, so later changes to the caller's list do not reach this filter. A null
     * list clears the values.
     */
    public void setTagList(List<String> tagList) {
        this.tagList = tagList != null ? new ArrayList<>(tagList) : new ArrayList<>();
    }

    public List<String> getSubcategoryList() {
        return subcategoryList;
    }

    public void setSubcategoryList(List<String> subcategoryList) {
        this.subcategoryList = subcategoryList != null ? new ArrayList<>(subcategoryList) : new ArrayList<>();
    }

    public List<String> getIngredientList() {
        return ingredientList;
    }

    public void setIngredientList(List<String> ingredientList) {
        this.ingredientList = ingredientList != null ? new ArrayList<>(ingredientList) : new ArrayList<>();
    }

    /**
     * Empty when there is no query text and no value is chosen in any list.
     */
    public boolean isEmpty() {
        // TextUtils.isEmpty treats null and "" alike. A filter with query "" and three empty lists
        // is therefore empty, while a single tag code makes it non-empty.
        return TextUtils.isEmpty(query) && tagList.isEmpty() && subcategoryList.isEmpty() && ingredientList.isEmpty();
    }
}
