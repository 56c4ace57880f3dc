/*
 * Wraps the list of City objects under the cities key and moves it through a Parcel as a typed
 * list that City.CREATOR rebuilds.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.quasafen.android.data.models.City;

public class ContactsData implements Parcelable
{
	@SerializedName("cities")
	private List<City> cities;

	public ContactsData()
	{
	}

	public ContactsData(List<City> cities)
	{
		this.cities = cities;
	}

	private ContactsData(Parcel in)
	{
		// createTypedArrayList returns null when the list was written as null, so cities can stay
		// null after a round trip.
		cities = in.createTypedArrayList(City.CREATOR);
	}

	public static final Creator<ContactsData> CREATOR = new Creator<ContactsData>()
	{
		@Override
		public ContactsData createFromParcel(Parcel in)
		{
			return new ContactsData(in);
		}

		@Override
		public ContactsData[] newArray(int size)
		{
			return new ContactsData[size];
		}
	};

	public List<City> getCities()
	{
		return cities;
	}

	public void setCities(List<City> cities)
	{
		this.cities = cities;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeTypedList(cities);
	}
}
