/*
 * Wraps one street suggestion parsed from JSON. It keeps the full address string, its unrestricted
 * form and a nested Data block with address parts and coordinates. Most getters read straight from
 * data, so they throw NullPointerException when the JSON had no data object. The value helpers
 * drop the region prefix and everything from the house part on, and toString writes the object
 * back to JSON with a default Gson.
 */
package ru.quasafen.android.data.models;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StreetAutoCompleteResult {
    @SerializedName("value") String value;
    @SerializedName("unrestricted_value") String unrestrictedValue;

    @SerializedName("data") Data data;
    @Expose private String showingText;

    public String getUnrestrictedValue() {
        return unrestrictedValue;
    }

    public String getText() {
        return showingText;
    }

    public void setShowingText(String showingText) {
        this.showingText = showingText;
    }

    /**
     * Example: value "г Москва, ул Ленина, д 5" with region "г Москва" becomes "ул Ленина, д 5",
     * which is then cut before the first ", д " to give "ул Ленина". A string without that marker
     * is returned whole.
     */
    public String getValueWithoutRegionWithTypeAndAfterHouse() {
        String result = getValueWithoutRegionWithType();

        if (result.contains(", д ")) {
            result = result.substring(0, result.indexOf(", д "));
        }

        return result;
    }

    public String getValueWithoutRegionWithType() {
        // String.replace removes every occurrence of the region followed by a comma and space, not
        // only the leading one.
        return value.replace(data.regionWithType + ", ", "");
    }

    public String getCity() {
        return data.city;
    }

    public String getStreet() {
        return data.street;
    }

    public String getBlockType() {
        return data.blockType;
    }

    public String getBlock() {
        return data.block;
    }

    public String getHouse() {
        return data.house;
    }

    public String getFlatType() {
        return data.flatType;
    }

    public double getLat() {
        return data.geoLat;
    }

    public double getLon() {
        return data.geoLon;
    }

    public Data getData() {
        return data;
    }

    /**
     * Writes into the shared Data object, so callers holding getData see the new coordinates.
     */
    public void setLat(double lat) {
        this.data.geoLat = lat;
    }

    public void setLon(double lon) {
        this.data.geoLon = lon;
    }

    /**
     * Example: house "5", block "2" and block type "к" give "5 к 2"; a null or empty block gives
     * just "5".
     */
    public String getBuildingWithHousing() {
        return data.house + (!TextUtils.isEmpty(data.block) ? " " + data.blockType + " " + data.block : "");
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static class Data {
        @SerializedName("street") String street;
        @SerializedName("street_with_type") String streetWithType;
        @SerializedName("house") String house;
        @SerializedName("block") String block;
        @SerializedName("block_type") String blockType;
        @SerializedName("flat_type") String flatType;
        @SerializedName("city") String city;
        @SerializedName("region_with_type") String regionWithType;
        @SerializedName("geo_lat") double geoLat;
        @SerializedName("geo_lon") double geoLon;

        /**
         * Private, so instances come from Gson, which can call this constructor reflectively.
         */
        private Data() {
        }
    }
}
