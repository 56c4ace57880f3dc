/*
 * Describes one product for a request: its id plus lists of excluded ingredient strings and
 * topping strings, under id, excluded_ingredients and toppings. It is Parcelable so that
 * ProductDTOParams can carry it in a typed list. Fields are written and read in the order id,
 * excluded ingredients, toppings.
 */
package ru.quasafen.android.data.remote.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductDTO implements Parcelable
{

    @SerializedName("id")
    private String id;

    @SerializedName("excluded_ingredients")
    private List<String> excludedIngredients;

    @SerializedName("toppings")
    private List<String> toppings;

    public ProductDTO()
    {
    }

    /**
     * Sets only the id; both lists stay null, which with Gson's default settings leaves their keys
     * out of the JSON.
     */
    public ProductDTO(String id)
    {
        this.id = id;
    }

    /**
     * Keeps the caller's lists by reference rather than copying them.
     */
    public ProductDTO(String id, List<String> excludedIngredients, List<String> toppings)
    {
        this.id = id;
        this.excludedIngredients = excludedIngredients;
        this.toppings = toppings;
    }

    private ProductDTO(Parcel in)
    {
        this.id = in.readString();
        // createStringArrayList always yields an ArrayList whatever List type was written, and
        // null where a null list was written.
        this.excludedIngredients = in.createStringArrayList();
        this.toppings = in.createStringArrayList();
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public List<String> getExcludedIngredients()
    {
        return excludedIngredients;
    }

    public void setExcludedIngredients(List<String> excludedIngredients)
    {
        this.excludedIngredients = excludedIngredients;
    }

    public List<String> getToppings()
    {
        return toppings;
    }

    public void setToppings(List<String> toppings)
    {
        this.toppings = toppings;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(id);
        parcel.writeStringList(excludedIngredients);
        parcel.writeStringList(toppings);
    }

    public static final Creator<ProductDTO> CREATOR = new Creator<ProductDTO>()
    {
        @Override
        public ProductDTO createFromParcel(Parcel parcel)
        {
            return new ProductDTO(parcel);
        }

        @Override
        public ProductDTO[] newArray(int i)
        {
            return new ProductDTO[i];
        }
    };
}
