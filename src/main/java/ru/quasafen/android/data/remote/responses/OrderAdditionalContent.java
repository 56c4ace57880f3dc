/*
 * Holds a message together with a button's text and URL, which Gson reads from the message,
 * button_text and button_url keys. CreateOrderData nests it as a Parcelable. It copies the three
 * strings through a Parcel in the order message, buttonText, buttonUrl.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderAdditionalContent implements Parcelable
{
	@SerializedName("message")
	private String message;

	@SerializedName("button_text")
	private String buttonText;

	@SerializedName("button_url")
	private String buttonUrl;

	public OrderAdditionalContent()
	{

	}

	/**
	 * Reads the strings in the order writeToParcel writes them, because a Parcel stores values
	 * without names. Swapping two reads would swap the button text and the URL.
	 */
	public OrderAdditionalContent(Parcel in)
	{
		message = in.readString();
		buttonText = in.readString();
		buttonUrl = in.readString();
	}

	public static final Creator<OrderAdditionalContent> CREATOR = new Creator<OrderAdditionalContent>()
	{
		@Override
		public OrderAdditionalContent createFromParcel(Parcel in)
		{
			return new OrderAdditionalContent(in);
		}

		@Override
		public OrderAdditionalContent[] newArray(int size)
		{
			return new OrderAdditionalContent[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(message);
		dest.writeString(buttonText);
		dest.writeString(buttonUrl);
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getButtonText()
	{
		return buttonText;
	}

	public void setButtonText(String buttonText)
	{
		this.buttonText = buttonText;
	}

	public String getButtonUrl()
	{
		return buttonUrl;
	}

	public void setButtonUrl(String buttonUrl)
	{
		this.buttonUrl = buttonUrl;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
}
