/*
 * Gson fills the fields from their JSON keys, and getters expose them unchanged. A missing string
 * part stays null. Because a missing lat or lng reads as 0, a result at exactly 0, 0 looks the
 * same as one with no point.
 */
package ru.quasafen.android.data.remote.responses;

import com.google.gson.annotations.SerializedName;

/**
 * One geocoder result: the address parts and the point. Any part may be missing; the
 * coordinates are 0 then.
 */
public class GeoCoderData {

    @SerializedName("city")
    private String city;
    @SerializedName("township")
    private String township;
    @SerializedName("street")
    private String street;
    @SerializedName("house")
    private String house;
    @SerializedName("lat")
    private double lat;
    @SerializedName("lng")
    private double lng;

    public String getCity() {
        return city;
    }

    public String getTownship() {
        return township;
    }

    public String getStreet() {
        return street;
    }

    public String getHouse() {
        return house;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
