/*
 * Holds one user address read from a JSON response, with Gson filling the fields by their
 * @SerializedName keys, and lets it pass between Android components as a Parcelable. A nested
 * GeoPosition carries the coordinates and is written into the same parcel as a nested Parcelable.
 * writeToParcel and the private Parcel constructor must keep the same field order, because Parcel
 * values are read back by position, not by name.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class UserAddressData implements Parcelable {

    @SerializedName("address_id")
    private String id;

    /**
     * Primitive int, so a missing city_id key leaves it at 0 rather than null.
     */
    @SerializedName("city_id")
    private int cityId;

    @SerializedName("address_name")
    private String name;

    @SerializedName("township")
    private String township;

    @SerializedName("street")
    private String street;

    @SerializedName("house")
    private String house;

    @SerializedName("apartment")
    private String apartment;

    @SerializedName("floor")
    private String floor;

    @SerializedName("staircase")
    private String staircase;

    @SerializedName("intercom")
    private String intercom;

    @SerializedName("comment")
    private String comment;

    /**
     * Stays null when the response has no geo_position; writeParcelable and readParcelable carry
     * that null through the parcel.
     */
    @SerializedName("geo_position")
    private GeoPosition geoPosition;

    /**
     * Gson builds instances through this no-argument constructor and then sets the fields
     * reflectively.
     */
    public UserAddressData() {
    }

    /**
     * Reads in the same order writeToParcel writes: id, cityId, name, township, street, house,
     * apartment, floor, staircase, intercom, comment, geoPosition. Adding or moving a field on
     * only one side shifts every later value, so strings land in the wrong fields and the int read
     * consumes string data.
     */
    private UserAddressData(@NonNull Parcel in) {
        id = in.readString();
        cityId = in.readInt();
        name = in.readString();
        township = in.readString();
        street = in.readString();
        house = in.readString();
        apartment = in.readString();
        floor = in.readString();
        staircase = in.readString();
        intercom = in.readString();
        comment = in.readString();
        // The class loader lets the parcel rebuild the nested GeoPosition from the class name that
        // writeParcelable stored.
        geoPosition = in.readParcelable(GeoPosition.class.getClassLoader());
    }

    /**
     * The Android framework uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<UserAddressData> CREATOR = new Creator<UserAddressData>() {
        @Override
        public UserAddressData createFromParcel(Parcel in) {
            return new UserAddressData(in);
        }

        @Override
        public UserAddressData[] newArray(int size) {
            return new UserAddressData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(cityId);
        dest.writeString(name);
        dest.writeString(township);
        dest.writeString(street);
        dest.writeString(house);
        dest.writeString(apartment);
        dest.writeString(floor);
        dest.writeString(staircase);
        dest.writeString(intercom);
        dest.writeString(comment);
        dest.writeParcelable(geoPosition, flags);
    }

    public String getId() {
        return id;
    }

    public int getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }

    public String getStreet() {
        return street;
    }

    public String getHouse() {
        return house;
    }

    public String getApartment() {
        return apartment;
    }

    public String getFloor() {
        return floor;
    }

    public String getStaircase() {
        return staircase;
    }

    public String getIntercom() {
        return intercom;
    }

    public String getComment() {
        return comment;
    }

    public GeoPosition getGeoPosition() {
        return geoPosition;
    }

    public String getTownship() {
        return township;
    }

    /**
     * A latitude and longitude pair under the JSON keys lat and long; either double stays 0.0 when
     * its key is absent.
     */
    public static class GeoPosition implements Parcelable {

        @SerializedName("lat")
        private double latitude;

        @SerializedName("long")
        private double longitude;

        public GeoPosition() {
        }

        public GeoPosition(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /**
         * Reads latitude then longitude, mirroring writeToParcel.
         */
        private GeoPosition(@NonNull Parcel in) {
            latitude = in.readDouble();
            longitude = in.readDouble();
        }

        public static final Creator<GeoPosition> CREATOR = new Creator<GeoPosition>() {
            @Override
            public GeoPosition createFromParcel(Parcel in) {
                return new GeoPosition(in);
            }

            @Override
            public GeoPosition[] newArray(int size) {
                return new GeoPosition[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(latitude);
            dest.writeDouble(longitude);
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

}
