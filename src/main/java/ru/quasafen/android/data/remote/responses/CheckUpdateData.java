/*
 * Holds the update-check reply parsed by Gson, a flag from the should_update key and a URL, and
 * lets it travel in a Parcel. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them: the flag first, then the URL.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CheckUpdateData implements Parcelable
{
	@SerializedName("should_update")
	private boolean status;

	@SerializedName("url")
	private String url;

	public CheckUpdateData(boolean status, String url)
	{
		this.status = status;
		this.url = url;
	}

	private CheckUpdateData(Parcel in)
	{
		// The flag is stored as a single byte, and any non-zero byte reads back as true.
		status = in.readByte() != 0;
		url = in.readString();
	}

	public static final Creator<CheckUpdateData> CREATOR = new Creator<CheckUpdateData>()
	{
		@Override
		public CheckUpdateData createFromParcel(Parcel in)
		{
			return new CheckUpdateData(in);
		}

		@Override
		public CheckUpdateData[] newArray(int size)
		{
			return new CheckUpdateData[size];
		}
	};

	public boolean getStatus()
	{
		return status;
	}

	public void setStatus(boolean status)
	{
		this.status = status;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Writes 1 for true and 0 for false, the one-byte form that the Parcel constructor
		// decodes.
		dest.writeByte((byte) (status ? 1 : 0));
		dest.writeString(url);
	}
}
