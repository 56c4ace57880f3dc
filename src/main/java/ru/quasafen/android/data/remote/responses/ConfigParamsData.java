/*
 * Carries three configuration values that Gson reads from the chat_enabled, chat_view and
 * dashboard_banner keys, all kept as raw strings, and copies them through a Parcel. writeToParcel
 * and the Parcel constructor must list the fields in the same order (chatEnabled, chatView,
 * dashboardBanner) because a Parcel stores values without their names.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ConfigParamsData implements Parcelable
{
	/**
	 * Kept as a String rather than a boolean, so callers must interpret the text themselves.
	 */
	@SerializedName("chat_enabled")
	private String chatEnabled;

	@SerializedName("chat_view")
	private String chatView;

	@SerializedName("dashboard_banner")
	private String dashboardBanner;

	/**
	 * All fields start null until they are set or parsed.
	 */
	public ConfigParamsData()
	{
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(chatEnabled);
		dest.writeString(chatView);
		dest.writeString(dashboardBanner);
	}

	private ConfigParamsData(Parcel in)
	{
		chatEnabled = in.readString();
		chatView = in.readString();
		dashboardBanner = in.readString();
	}

	public static final Creator<ConfigParamsData> CREATOR = new Creator<ConfigParamsData>()
	{
		@Override
		public ConfigParamsData createFromParcel(Parcel in)
		{
			return new ConfigParamsData(in);
		}

		@Override
		public ConfigParamsData[] newArray(int size)
		{
			return new ConfigParamsData[size];
		}
	};

	public String getChatEnabled()
	{
		return chatEnabled;
	}

	public void setChatEnabled(String chatEnabled)
	{
		this.chatEnabled = chatEnabled;
	}

	public String getChatView()
	{
		return chatView;
	}

	public void setChatView(String chatView)
	{
		this.chatView = chatView;
	}

	public String getDashboardBanner()
	{
		return dashboardBanner;
	}

	public void setDashboardBanner(String dashboardBanner)
	{
		this.dashboardBanner = dashboardBanner;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
}
