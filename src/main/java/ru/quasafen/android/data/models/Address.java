/*
 * Carries a delivery address in the JSON of an order request. Gson maps each field to the key in
 * its annotation, so the coordinates are sent as lat and long. Apart from Gson, the full
 * constructor is the only way to fill most fields, since only the comment has a setter.
 */
package ru.quasafen.android.data.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Delivery address sent with an order. The id is the saved address id, or null for an address
 * that is not saved. equals and hashCode cover every field, so resubmitting the same order params
 * is recognised as the same order.
 */
public class Address {

    /**
     * Boxed, so an unsaved address goes out without an id; by default Gson leaves null fields out
     * of the JSON.
     */
    @SerializedName("address_id")
    private Integer id;
    @SerializedName("township")
    private String township;
    @SerializedName("street")
    private String street;
    @SerializedName("house")
    private String house;
    @SerializedName("building")
    private String building;
    @SerializedName("apartment")
    private String apartment;
    @SerializedName("staircase")
    private String staircase;
    @SerializedName("floor")
    private String floor;
    @SerializedName("comment")
    private String comment;
    /**
     * Primitive doubles are always written, as 0.0 when no coordinates were given.
     */
    @SerializedName("lat")
    private double latitude;
    @SerializedName("long")
    private double longitude;

    public Address() {
    }

    public Address(Integer id, String township, String street, String house, String building,
                   String apartment, String staircase, String floor, String comment,
                   double latitude, double longitude) {
        this.id = id;
        this.township = township;
        this.street = street;
        this.house = house;
        this.building = building;
        this.apartment = apartment;
        this.staircase = staircase;
        this.floor = floor;
        this.comment = comment;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Integer getId() {
        return id;
    }

    public String getStreet() {
        return street;
    }

    public String getHouse() {
        return house;
    }

    public String getComment() {
        return comment;
    }

    /**
     * This is the only setter, so the comment is the one field that changes after construction.
     * Changing it also changes equals and hashCode.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // Address.
        if (o == null || getClass() != o.getClass()) return false;
        Address that = (Address) o;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0. That
        // matches how the boxed doubles in hashCode hash.
        return Double.compare(that.latitude, latitude) == 0
                && Double.compare(that.longitude, longitude) == 0
                && Objects.equals(id, that.id)
                && Objects.equals(township, that.township)
                && Objects.equals(street, that.street)
                && Objects.equals(house, that.house)
                && Objects.equals(building, that.building)
                && Objects.equals(apartment, that.apartment)
                && Objects.equals(staircase, that.staircase)
                && Objects.equals(floor, that.floor)
                && Objects.equals(comment, that.comment);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, so equal addresses always get equal
        // hash codes.
        return Objects.hash(id, township, street, house, building, apartment, staircase, floor, comment, latitude, longitude);
    }
}
