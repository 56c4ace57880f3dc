/*
 * Holds an order rating sent under the JSON key rating. It is boxed as Integer so it can be left
 * unset, and it is Parcelable.
 */
package ru.quasafen.android.data.remote.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderRateParams implements Parcelable
{

    @SerializedName("rating")
    private Integer rating;

    public OrderRateParams()
    {
    }

    public OrderRateParams(Integer rating)
    {
        this.rating = rating;
    }

    /**
     * Unlike its neighbours this constructor is public. readValue pairs with writeValue, which
     * records the value's type before the value, so a null rating comes back as null, something
     * writeInt could not carry.
     */
    public OrderRateParams(Parcel in)
    {
        this.rating = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public Integer getRating()
    {
        return rating;
    }

    public void setRating(Integer rating)
    {
        this.rating = rating;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeValue(rating);
    }

    public static final Creator<OrderRateParams> CREATOR = new Creator<OrderRateParams>()
    {
        @Override
        public OrderRateParams createFromParcel(Parcel parcel)
        {
            return new OrderRateParams(parcel);
        }

        @Override
        public OrderRateParams[] newArray(int i)
        {
            return new OrderRateParams[i];
        }
    };
}
