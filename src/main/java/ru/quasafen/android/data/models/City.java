/*
 * Holds one city that Gson reads from JSON through the SerializedName keys, and carries it between
 * Android components as a Parcelable. City writes its own fields and then hands its Bounds to
 * writeParcelable, which writes the two GeoPoint corners in turn, so the whole tree is flattened
 * and rebuilt through the three CREATOR objects. Each private Parcel constructor must read in
 * exactly the order writeToParcel writes. The parcel carries no field names, so a swapped or added
 * field shifts every later read.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * City served by the app: its code (the site subdomain), contact phone, time zone as an offset
 * from GMT in seconds, icon, and the map bounds shown when choosing an address.
 */
public class City implements Parcelable {

    /**
     * Android looks up this static field by name when unparceling a City, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    /**
     * Boxed, so a city with no id in its JSON keeps null rather than 0, and getId can return null.
     */
    @SerializedName("id")
    private Long id;
    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;
    @SerializedName("phone")
    private String phone;
    /**
     * Boxed like id, so an absent time zone stays null, and a caller that unboxes getTimeZone must
     * check for null first.
     */
    @SerializedName("time_zone")
    private Long timeZone;
    @SerializedName("city_icon_url")
    private String cityIconUrl;
    @SerializedName("bounds")
    private Bounds bounds;

    public City() {
    }

    /**
     * A city known only by its stored id and name; the other fields stay null.
     */
    public City(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Same order as writeToParcel. Boxed numbers use readValue, so null survives.
     */
    private City(Parcel in) {
        // readValue reads the type tag that writeValue put first, so a null id comes back as null
        // and not as 0.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        code = in.readString();
        phone = in.readString();
        timeZone = (Long) in.readValue(Long.class.getClassLoader());
        cityIconUrl = in.readString();
        // readParcelable gives null when writeToParcel wrote a null bounds, so a city without
        // bounds round-trips with null.
        bounds = in.readParcelable(Bounds.class.getClassLoader());
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getPhone() {
        return phone;
    }

    public Long getTimeZone() {
        return timeZone;
    }

    public String getCityIconUrl() {
        return cityIconUrl;
    }

    public Bounds getBounds() {
        return bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(phone);
        dest.writeValue(timeZone);
        dest.writeString(cityIconUrl);
        // The Bounds and its two corners are written in place here, so a field added after it must
        // also be read after the bounds in the Parcel constructor.
        dest.writeParcelable(bounds, flags);
    }

    /**
     * Map rectangle of the city by its north-east and south-west corners.
     */
    public static class Bounds implements Parcelable {

        public static final Creator<Bounds> CREATOR = new Creator<Bounds>() {
            @Override
            public Bounds createFromParcel(Parcel in) {
                return new Bounds(in);
            }

            @Override
            public Bounds[] newArray(int size) {
                return new Bounds[size];
            }
        };

        @SerializedName("ne")
        private GeoPoint ne;
        @SerializedName("sw")
        private GeoPoint sw;

        public Bounds() {
        }

        private Bounds(Parcel in) {
            // ne is read before sw to match writeToParcel. Both are GeoPoint, so swapping one side
            // would exchange the corners with no error.
            ne = in.readParcelable(GeoPoint.class.getClassLoader());
            sw = in.readParcelable(GeoPoint.class.getClassLoader());
        }

        public GeoPoint getNe() {
            return ne;
        }

        public GeoPoint getSw() {
            return sw;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(ne, flags);
            dest.writeParcelable(sw, flags);
        }
    }

    /**
     * A latitude and longitude pair used as a corner of Bounds. The fields are primitive doubles,
     * so values missing from the JSON become 0.0 rather than null.
     */
    public static class GeoPoint implements Parcelable {

        public static final Creator<GeoPoint> CREATOR = new Creator<GeoPoint>() {
            @Override
            public GeoPoint createFromParcel(Parcel in) {
                return new GeoPoint(in);
            }

            @Override
            public GeoPoint[] newArray(int size) {
                return new GeoPoint[size];
            }
        };

        @SerializedName("lat")
        private double lat;
        @SerializedName("lng")
        private double lng;

        public GeoPoint() {
        }

        private GeoPoint(Parcel in) {
            // Two raw doubles, lat then lng, with no null marker. Only a whole GeoPoint can be
            // null, through writeParcelable in Bounds.
            lat = in.readDouble();
            lng = in.readDouble();
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(lat);
            dest.writeDouble(lng);
        }
    }
}
