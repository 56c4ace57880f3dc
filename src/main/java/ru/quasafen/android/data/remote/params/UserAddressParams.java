/*
 * Models a user's delivery address for requests: city id, address id, name, the address parts from
 * township to intercom, a comment and an optional nested GeoPosition, each under its own JSON key.
 * Setters return this, so an address is built by chaining calls on a no-argument instance. Parcel
 * form writes twelve values in one order that the private parcel constructor reads back, and
 * GeoPosition nests as its own Parcelable.
 */
package ru.quasafen.android.data.remote.params;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class UserAddressParams implements Parcelable
{

    /**
     * Primitive int, so an unset city id is sent as 0 rather than left out.
     */
    @SerializedName("city_id")
    private int cityId;

    @SerializedName("address_id")
    private String addressId;

    /**
     * The field is name but its JSON key is address_name; getName and setName work on it.
     */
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
     * Null until setGeoPosition is called; with Gson's default settings geo_position is then
     * omitted.
     */
    @SerializedName("geo_position")
    private GeoPosition geoPosition;

    public UserAddressParams()
    {
    }

    /**
     * Private, used through CREATOR. Reads cityId as an int first and geoPosition last; a new
     * field must be inserted at the same position here and in writeToParcel, or every later value
     * would be read from the wrong slot.
     */
    private UserAddressParams(@NonNull Parcel in)
    {
        cityId = in.readInt();
        addressId = in.readString();
        name = in.readString();
        township = in.readString();
        street = in.readString();
        house = in.readString();
        apartment = in.readString();
        floor = in.readString();
        staircase = in.readString();
        intercom = in.readString();
        comment = in.readString();
        // The class loader lets readParcelable find GeoPosition's CREATOR; a null written by
        // writeParcelable comes back null.
        geoPosition = in.readParcelable(GeoPosition.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(cityId);
        parcel.writeString(addressId);
        parcel.writeString(name);
        parcel.writeString(township);
        parcel.writeString(street);
        parcel.writeString(house);
        parcel.writeString(apartment);
        parcel.writeString(floor);
        parcel.writeString(staircase);
        parcel.writeString(intercom);
        parcel.writeString(comment);
        // writeParcelable writes the class name and then calls GeoPosition.writeToParcel with the
        // same flags; null is written as a marker.
        parcel.writeParcelable(geoPosition, i);
    }

    public static final Creator<UserAddressParams> CREATOR = new Creator<UserAddressParams>()
    {
        @Override
        public UserAddressParams createFromParcel(Parcel parcel)
        {
            return new UserAddressParams(parcel);
        }

        @Override
        public UserAddressParams[] newArray(int i)
        {
            return new UserAddressParams[i];
        }
    };

    public int getCityId()
    {
        return cityId;
    }

    /**
     * Returns this so calls chain, for example new
     * UserAddressParams().setCityId(1).setStreet(street).
     */
    public UserAddressParams setCityId(int cityId)
    {
        this.cityId = cityId;
        return this;
    }

    public String getName()
    {
        return name;
    }

    public UserAddressParams setName(String name)
    {
        this.name = name;
        return this;
    }

    public String getStreet()
    {
        return street;
    }

    public UserAddressParams setStreet(String street)
    {
        this.street = street;
        return this;
    }

    public String getTownship() {
        return township;
    }

    public UserAddressParams setTownship(String township) {
        this.township = township;
        return this;
    }

    public String getHouse()
    {
        return house;
    }

    public UserAddressParams setHouse(String house)
    {
        this.house = house;
        return this;
    }

    public String getApartment()
    {
        return apartment;
    }

    public UserAddressParams setApartment(String apartment)
    {
        this.apartment = apartment;
        return this;
    }

    public String getFloor()
    {
        return floor;
    }

    public UserAddressParams setFloor(String floor)
    {
        this.floor = floor;
        return this;
    }

    public String getStaircase()
    {
        return staircase;
    }

    public UserAddressParams setStaircase(String staircase)
    {
        this.staircase = staircase;
        return this;
    }

    public String getIntercom()
    {
        return intercom;
    }

    public UserAddressParams setIntercom(String intercom)
    {
        this.intercom = intercom;
        return this;
    }

    public String getComment()
    {
        return comment;
    }

    public UserAddressParams setComment(String comment)
    {
        this.comment = comment;
        return this;
    }

    public String getAddressId()
    {
        return addressId;
    }

    public UserAddressParams setAddressId(String addressId)
    {
        this.addressId = addressId;
        return this;
    }

    public GeoPosition getGeoPosition() {
        return geoPosition;
    }

    public UserAddressParams setGeoPosition(GeoPosition geoPosition) {
        this.geoPosition = geoPosition;
        return this;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Latitude and longitude in one object, serialized as lat and long inside geo_position; its
     * parcel form is the two doubles in that order, and its setters chain like the outer class.
     */
    public static class GeoPosition implements Parcelable {

        @SerializedName("lat")
        private double latitude;

        @SerializedName("long")
        private double longitude;

        /**
         * Both coordinates start at 0.0, so an instance built without setters sends zero for lat
         * and long.
         */
        public GeoPosition() {
        }

        /**
         * Private and reached through CREATOR; reads latitude before longitude to match
         * writeToParcel.
         */
        private GeoPosition(@NonNull Parcel in) {
            latitude = in.readDouble();
            longitude = in.readDouble();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeDouble(latitude);
            dest.writeDouble(longitude);
        }

        public static final Creator<GeoPosition> CREATOR = new Creator<GeoPosition>()
        {
            @Override
            public GeoPosition createFromParcel(Parcel parcel)
            {
                return new GeoPosition(parcel);
            }

            @Override
            public GeoPosition[] newArray(int i)
            {
                return new GeoPosition[i];
            }
        };

        public double getLatitude()
        {
            return latitude;
        }

        public GeoPosition setLatitude(double latitude)
        {
            this.latitude = latitude;
            return this;
        }

        public double getLongitude()
        {
            return longitude;
        }

        public GeoPosition setLongitude(double longitude)
        {
            this.longitude = longitude;
            return this;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }
    }
}
