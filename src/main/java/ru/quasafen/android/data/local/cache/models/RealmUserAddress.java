/*
 * Keeps a user's saved delivery address in Realm under its address id, built from the server's
 * UserAddressData. The copy constructor makes a detached instance that screens can change through
 * the setters outside a Realm transaction. Being Serializable lets that instance travel between
 * screens.
 */
package ru.quasafen.android.data.local.cache.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

import ru.quasafen.android.data.remote.responses.UserAddressData;

/**
 * A saved user address as cached in Realm, keyed by its address id. Also used unmanaged as the
 * address being edited on the map and checkout screens, passed between them as a Serializable
 * intent extra.
 */
public class RealmUserAddress extends RealmObject implements Serializable {

    /**
     * Primary key, so each address id maps to at most one stored row.
     */
    @PrimaryKey
    private String id;
    /**
     * Primitive, so it reads 0 until it is set or copied from server data.
     */
    private int cityId;
    private String name;
    private String township;
    private String street;
    private String house;
    private String apartment;
    private String floor;
    private String staircase;
    /**
     * Starts as an empty string, but both filling constructors overwrite it with whatever the
     * source holds, null included. It has no setter, so after construction only those constructors
     * change it.
     */
    private String intercom = "";
    private String comment;
    /**
     * Plain doubles, so they are 0.0 when unset and never null.
     */
    private double latitude;
    private double longitude;

    public RealmUserAddress() {
    }

    /**
     * A missing geo position leaves the coordinates at 0.
     */
    public RealmUserAddress(UserAddressData data) {
        id = data.getId();
        cityId = data.getCityId();
        name = data.getName();
        township = data.getTownship();
        street = data.getStreet();
        house = data.getHouse();
        apartment = data.getApartment();
        floor = data.getFloor();
        staircase = data.getStaircase();
        intercom = data.getIntercom();
        comment = data.getComment();
        // Both coordinates come from the same geo position, so latitude and longitude are set
        // together or not at all.
        if (data.getGeoPosition() != null) {
            latitude = data.getGeoPosition().getLatitude();
            longitude = data.getGeoPosition().getLongitude();
        }
    }

    /**
     * An unmanaged copy of another address.
     */
    public RealmUserAddress(RealmUserAddress address) {
        // Reads the source's fields directly rather than its getters. Every field is copied, the
        // id included, so the copy keeps its source's primary key.
        id = address.id;
        cityId = address.cityId;
        name = address.name;
        township = address.township;
        street = address.street;
        house = address.house;
        apartment = address.apartment;
        floor = address.floor;
        staircase = address.staircase;
        intercom = address.intercom;
        comment = address.comment;
        latitude = address.latitude;
        longitude = address.longitude;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getApartment() {
        return apartment;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getStaircase() {
        return staircase;
    }

    public void setStaircase(String staircase) {
        this.staircase = staircase;
    }

    public String getIntercom() {
        return intercom;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Latitude and longitude have separate setters, so a caller moving the point must set both.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
