/*
 * Tells a queue service that the message identified by messageId has been confirmed for a token.
 * The request carries no result: request() only makes the call, and saveResult() and
 * onReceiveResult() are both empty, so mHandler is not notified on success.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.apache.thrift.TException;

public class QueueConfirmRequest extends AClientRequest {

	public String token;
	public String url;
	public String messageId;

	public QueueConfirmRequest(String url, String token, String messageId) {
		this.token = token;
		this.url = url;
		this.messageId = messageId;
	}
	
	/**
	 * Reads token, url, messageId in the order writeToParcel() writes them; note this differs from
	 * the other constructor, which takes url first.
	 */
	public QueueConfirmRequest(Parcel src) {
		token = src.readString();
		url = src.readString();
		messageId = src.readString();
	}

	@Override
	public void request() throws RequestException {
		try {
			ClientFabric.buildQueueClient(url).confirmMessage(token, messageId);
		} catch (TException e) {
			throw new RequestException(e.getMessage());
		}
	}

	@Override
	public void onReceiveResult(Bundle data) {

	}

	@Override
	public void saveResult(Bundle data) {

	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(token);
		dest.writeString(url);
		dest.writeString(messageId);
	}
	
	public static final Parcelable.Creator<QueueConfirmRequest> CREATOR
	    = new Parcelable.Creator<QueueConfirmRequest>() {
		
	public QueueConfirmRequest createFromParcel(Parcel src) {
		return new QueueConfirmRequest(src);
	}

	public QueueConfirmRequest[] newArray(int size) {
			return new QueueConfirmRequest[size];
		}
	};
}
