/*
 * Stores a delivery address: street, building, wing, apartment and porch as strings, and floor as
 * an Integer. Gson fills it from JSON and it travels as a Parcelable. isEmpty and getAddressString
 * share one rule: a null or "" string and a null or zero floor count as absent. getAddressString
 * turns the present parts into one comma-separated line, using localized labels from Context
 * resources.
 */
package ru.quasafen.android.data.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

import ru.quasafen.android.R;

public class QuasafenAddress implements Parcelable {

    public static final Creator<QuasafenAddress> CREATOR = new Creator<QuasafenAddress>() {
        @Override
        public QuasafenAddress createFromParcel(Parcel in) {
            return new QuasafenAddress(in);
        }

        @Override
        public QuasafenAddress[] newArray(int size) {
            return new QuasafenAddress[size];
        }
    };

    @SerializedName("street")
    private String street;
    /**
     * Gson accepts either "building" or "house" for this field, but the primary name "building" is
     * the one used when writing JSON.
     */
    @SerializedName(value = "building", alternate = "house")
    private String building;
    @SerializedName("wing")
    private String wing;
    @SerializedName("apartment")
    private String apartment;
    @SerializedName("porch")
    private String porch;
    @SerializedName("floor")
    private Integer floor;

    public QuasafenAddress() {
    }

    /**
     * Private, so only CREATOR calls it. Reads the fields in writeToParcel order; floor goes
     * through readValue so that null survives.
     */
    private QuasafenAddress(Parcel in) {
        street = in.readString();
        building = in.readString();
        wing = in.readString();
        apartment = in.readString();
        porch = in.readString();
        floor = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getWing() {
        return wing;
    }

    public void setWing(String wing) {
        this.wing = wing;
    }

    public String getApartment() {
        return apartment;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public String getPorch() {
        return porch;
    }

    public void setPorch(String porch) {
        this.porch = porch;
    }

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    /**
     * Floor 0 counts as empty, so an address holding only floor 0 reports true.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(street) && TextUtils.isEmpty(building) && TextUtils.isEmpty(wing) && TextUtils.isEmpty(apartment) && TextUtils.isEmpty(porch) && ((floor == null || floor == 0));
    }

    /**
     * Appends the present parts in the fixed order street, building, wing, apartment, porch,
     * floor. Every part except street is prefixed by its lower-cased resource label. A ", "
     * separator is added only when text already precedes the part. For example, street "Main",
     * building "5" and floor 3 give "Main, " followed by the building label and "5", then ", ",
     * the floor label and "3". An empty address returns "".
     */
    public String getAddressString(Context context) {
        String result = "";
        if(!TextUtils.isEmpty(street)) {
            result += street;
        }
        if(!TextUtils.isEmpty(building)) {
            if(!TextUtils.isEmpty(result)) {
                result += ", ";
            }
            // The label is lower-cased with the device's default locale, so the result depends on
            // the current locale settings.
            result += context.getString(R.string.building).toLowerCase(Locale.getDefault()) + " " + building;
        }
        if(!TextUtils.isEmpty(wing)) {
            if(!TextUtils.isEmpty(result)) {
                result += ", ";
            }
            result += context.getString(R.string.wing).toLowerCase(Locale.getDefault()) + " " + wing;
        }
        if(!TextUtils.isEmpty(apartment)) {
            if(!TextUtils.isEmpty(result)) {
                result += ", ";
            }
            result += context.getString(R.string.apartment).toLowerCase(Locale.getDefault()) + " " + apartment;
        }
        if(!TextUtils.isEmpty(porch)) {
            if(!TextUtils.isEmpty(result)) {
                result += ", ";
            }
            result += context.getString(R.string.porch).toLowerCase(Locale.getDefault()) + " " + porch;
        }
        // Zero is skipped, using the same rule as isEmpty; negative floors are still shown.
        if(floor != null && floor != 0) {
            if(!TextUtils.isEmpty(result)) {
                result += ", ";
            }
            result += context.getString(R.string.floor).toLowerCase(Locale.getDefault()) + " " + floor;
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(street);
        dest.writeString(building);
        dest.writeString(wing);
        dest.writeString(apartment);
        dest.writeString(porch);
        // writeValue is used because floor is a nullable Integer, which writeInt could not carry.
        dest.writeValue(floor);
    }
}
