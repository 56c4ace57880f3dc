/*
 * Holds the reply to creating an order, as parsed by Gson: an order id, a payment URL, extra
 * content and a QR-code lifetime in seconds. It nests an OrderAdditionalContent, which it writes
 * and reads as a Parcelable. The Parcel constructor reads the four fields in the order that
 * writeToParcel writes them.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CreateOrderData implements Parcelable
{
	@SerializedName("order_id")
	private String orderId;

	@SerializedName("payment_url")
	private String paymentUrl;

	@SerializedName("additional_content")
	private OrderAdditionalContent additionalContent;

	/**
	 * A whole number of seconds from the reply, which stays 0 when the key is missing.
	 */
	@SerializedName("qr_code_exprires_in_seconds")
	private int qrCodeExpriresInSeconds;

	public CreateOrderData()
	{

	}

	public CreateOrderData(Parcel in)
	{
		orderId = in.readString();
		paymentUrl = in.readString();
		// The class loader of OrderAdditionalContent lets readParcelable find that class's
		// CREATOR. A null written on the other side reads back as null.
		additionalContent = in.readParcelable(OrderAdditionalContent.class.getClassLoader());
		qrCodeExpriresInSeconds = in.readInt();
	}

	public static final Creator<CreateOrderData> CREATOR = new Creator<CreateOrderData>()
	{
		@Override
		public CreateOrderData createFromParcel(Parcel in)
		{
			return new CreateOrderData(in);
		}

		@Override
		public CreateOrderData[] newArray(int size)
		{
			return new CreateOrderData[size];
		}
	};

	public String getOrderId()
	{
		return orderId;
	}

	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

	public String getPaymentUrl()
	{
		return paymentUrl;
	}

	public void setPaymentUrl(String paymentUrl)
	{
		this.paymentUrl = paymentUrl;
	}

	public OrderAdditionalContent getAdditionalContent()
	{
		return additionalContent;
	}

	public void setAdditionalContent(OrderAdditionalContent additionalContent)
	{
		this.additionalContent = additionalContent;
	}

	public int getQrCodeExpriresInSeconds()
	{
		return qrCodeExpriresInSeconds;
	}

	public void setQrCodeExpriresInSeconds(int qrCodeExpriresInSeconds)
	{
		this.qrCodeExpriresInSeconds = qrCodeExpriresInSeconds;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(orderId);
		dest.writeString(paymentUrl);
		// The flags are passed on so the nested object is written under the same conditions as its
		// parent.
		dest.writeParcelable(additionalContent, flags);
		dest.writeInt(qrCodeExpriresInSeconds);
	}
}
