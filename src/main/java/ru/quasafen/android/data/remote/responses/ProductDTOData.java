/*
 * Holds one product reference made of two id strings and two lists of AnalogIds, filled by Gson
 * from source_id, current_id, excluded_ingredients and toppings. ProductDTOResponse reads the
 * current id first and falls back to the source id when it builds a list of numeric ids. The
 * private Parcel constructor is reached only through CREATOR. It must read in the order
 * writeToParcel writes: both strings, then the excluded ingredients list, then the toppings list.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.quasafen.android.data.models.AnalogIds;

public class ProductDTOData implements Parcelable {
    @SerializedName("source_id")
    private String sourceId;
    @SerializedName("current_id")
    private String currentId;
    @SerializedName("excluded_ingredients")
    private List<AnalogIds> excludedIngredients;
    @SerializedName("toppings")
    private List<AnalogIds> toppings;

    public ProductDTOData() {
    }

    /**
     * Private, so unparceling goes only through CREATOR. Swapping any two reads would misread the
     * bytes that writeToParcel produced.
     */
    private ProductDTOData(Parcel in) {
        sourceId = in.readString();
        currentId = in.readString();
        // Either list comes back null if a null list was written.
        excludedIngredients = in.createTypedArrayList(AnalogIds.CREATOR);
        toppings = in.createTypedArrayList(AnalogIds.CREATOR);
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getCurrentId() {
        return currentId;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public List<AnalogIds> getExcludedIngredients() {
        return excludedIngredients;
    }

    public void setExcludedIngredients(List<AnalogIds> excludedIngredients) {
        this.excludedIngredients = excludedIngredients;
    }

    public List<AnalogIds> getToppings() {
        return toppings;
    }

    public void setToppings(List<AnalogIds> toppings) {
        this.toppings = toppings;
    }

    static public final Parcelable.Creator<ProductDTOData> CREATOR = new Parcelable.Creator<ProductDTOData>() {
        public ProductDTOData createFromParcel(Parcel in) {
            return new ProductDTOData(in);
        }

        public ProductDTOData[] newArray(int size) {
            return new ProductDTOData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourceId);
        dest.writeString(currentId);
        dest.writeTypedList(excludedIngredients);
        dest.writeTypedList(toppings);
    }
}
