/*
 * Carries the id of a chosen city, serialized as city_id, and passes through a Parcel as one long.
 */
package ru.quasafen.android.data.remote.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SelectCityParams implements Parcelable
{

    @SerializedName("city_id")
    private long cityId;

    /**
     * cityId stays 0 here, and since a primitive is never null, a request built without setCityId
     * sends 0 rather than omitting the key.
     */
    public SelectCityParams()
    {
    }

    public SelectCityParams(long cityId)
    {
        this.cityId = cityId;
    }

    private SelectCityParams(Parcel in)
    {
        // Reads a long to match writeLong; reading another width would misplace any value read
        // after it.
        cityId = in.readLong();
    }

    public long getCityId()
    {
        return cityId;
    }

    public void setCityId(long cityId)
    {
        this.cityId = cityId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeLong(cityId);
    }

    public static final Creator<SelectCityParams> CREATOR = new Creator<SelectCityParams>()
    {
        @Override
        public SelectCityParams createFromParcel(Parcel parcel)
        {
            return new SelectCityParams(parcel);
        }

        @Override
        public SelectCityParams[] newArray(int i)
        {
            return new SelectCityParams[i];
        }
    };
}
