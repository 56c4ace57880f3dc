/*
 * Carries the string from the token key of a guest-token reply and copies it through a Parcel as
 * one string. The Parcel constructor reads back exactly what writeToParcel wrote, including null.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GuestTokenData implements Parcelable
{
	@SerializedName("token")
	private String token;

	public GuestTokenData()
	{
	}

	/**
	 * Private, so other code rebuilds the object from a Parcel only through CREATOR.
	 */
	private GuestTokenData(Parcel in)
	{
		token = in.readString();
	}

	public static final Creator<GuestTokenData> CREATOR = new Creator<GuestTokenData>()
	{
		@Override
		public GuestTokenData createFromParcel(Parcel in)
		{
			return new GuestTokenData(in);
		}

		@Override
		public GuestTokenData[] newArray(int size)
		{
			return new GuestTokenData[size];
		}
	};

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(token);
	}
}
