/*
 * Request body for fetching favourite products: an array of product ids plus three flags,
 * serialized under productIds, ignoreCity, withToppings and group. It is not Parcelable, and only
 * the id array has accessors.
 */
package ru.quasafen.android.data.remote.params;

import com.google.gson.annotations.SerializedName;

public class GetFavoriteParams
{
    @SerializedName("productIds")
    private int[] favorites;
    @SerializedName("ignoreCity")
    private boolean ignoreCIty;
    @SerializedName("withToppings")
    private boolean withToppings;
    @SerializedName("group")
    private boolean group;

    public GetFavoriteParams()
    {
    }

    /**
     * The array is kept by reference, so later edits by the caller show up in the request.
     */
    public GetFavoriteParams(int[] favorites, boolean ignoreCIty, boolean withToppings, boolean group)
    {
        this.favorites = favorites;
        this.ignoreCIty = ignoreCIty;
        this.withToppings = withToppings;
        this.group = group;
    }

    public int[] getFavorites()
    {
        return favorites;
    }

    public void setFavorites(int[] favorites)
    {
        this.favorites = favorites;
    }
}
