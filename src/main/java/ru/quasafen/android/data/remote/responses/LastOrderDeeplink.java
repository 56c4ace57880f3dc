/*
 * Wraps one string read from the deep_link key and carries it through a Parcel as a single string.
 * It can be built empty, from a string, or from a Parcel via CREATOR.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LastOrderDeeplink implements Parcelable
{
	/**
	 * The JSON key is deep_link with an underscore, while the field and its accessors use
	 * deeplink.
	 */
	@SerializedName("deep_link")
	private String deeplink;

	public LastOrderDeeplink()
	{
	}

	public LastOrderDeeplink(String deeplink)
	{
		this.deeplink = deeplink;
	}

	public LastOrderDeeplink(Parcel in)
	{
		deeplink = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(deeplink);
	}

	public static final Creator<LastOrderDeeplink> CREATOR = new Creator<LastOrderDeeplink>()
	{
		@Override
		public LastOrderDeeplink createFromParcel(Parcel in)
		{
			return new LastOrderDeeplink(in);
		}

		@Override
		public LastOrderDeeplink[] newArray(int size)
		{
			return new LastOrderDeeplink[size];
		}
	};

	public String getDeeplink()
	{
		return deeplink;
	}

	public void setDeeplink(String deeplink)
	{
		this.deeplink = deeplink;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
}
