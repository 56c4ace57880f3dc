/*
 * Describes one dashboard banner parsed by Gson: an image address, its aspect value, a link and an
 * int array under the cities key. It can pass through a Parcel, and writeToParcel and the Parcel
 * constructor share the order image, imageAspect, url, cities.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DashboardBanner implements Parcelable
{
	@SerializedName("image")
	private String image;

	/**
	 * Defaults to 0.0 when the key is missing from the reply.
	 */
	@SerializedName("image_aspect")
	private double imageAspect;

	@SerializedName("url")
	private String url;
	
	/**
	 * The C-style brackets still make this an int[]. Gson fills it from a JSON number array and
	 * leaves it null when the key is absent.
	 */
	@SerializedName("cities")
	private int cities[];

	public DashboardBanner()
	{
	}
	
	public DashboardBanner(String image, double imageAspect, String url, int[] cities)
	{
		this.image = image;
		this.imageAspect = imageAspect;
		this.url = url;
		this.cities = cities;
	}

	public DashboardBanner(Parcel in)
	{
		image = in.readString();
		imageAspect = in.readDouble();
		url = in.readString();
		// createIntArray returns null if a null array was written, so an absent array stays
		// distinct from an empty one.
		cities = in.createIntArray();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(image);
		dest.writeDouble(imageAspect);
		dest.writeString(url);
		dest.writeIntArray(cities);
	}

	public static final Creator<DashboardBanner> CREATOR = new Creator<DashboardBanner>()
	{
		@Override
		public DashboardBanner createFromParcel(Parcel in)
		{
			return new DashboardBanner(in);
		}

		@Override
		public DashboardBanner[] newArray(int size)
		{
			return new DashboardBanner[size];
		}
	};

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public double getImageAspect()
	{
		return imageAspect;
	}

	public void setImageAspect(double imageAspect)
	{
		this.imageAspect = imageAspect;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}
	
	public int[] getCities() {
		return cities;
	}
	
	public void setCities(int[] cities) {
		this.cities = cities;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
}
