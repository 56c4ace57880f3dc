/*
 * Sends one message to a queue service on behalf of a token and returns the service's
 * SendMessageResponse. The message is held as an LTMessageAttributes so it can be parceled with
 * writeSerializable. request() converts it to the Thrift MessageAttributes only at call time.
 * saveResult() and onReceiveResult() then pass the response to mHandler under key_result_obj.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import bradetro.queue_service.MessageAttributes;
import bradetro.queue_service.SendMessageResponse;

import org.apache.thrift.TException;

import sdk.models.LTMessageAttributes;

public class QueueSendMessageRequest extends AClientRequest {

	public String token;
	public LTMessageAttributes messageAttributes;
	public String url;

	public QueueSendMessageRequest(String url, String token,
			LTMessageAttributes message) {
		this.token = token;
		this.messageAttributes = message;
		this.url = url;
	}

	public SendMessageResponse result;

	/**
	 * Reads a string, a serializable, then a string, in the order writeToParcel() writes them;
	 * because the serializable sits between the two strings, reordering either side corrupts all
	 * three values.
	 */
	public QueueSendMessageRequest(Parcel src) {
		token = src.readString();
		messageAttributes = (LTMessageAttributes)src.readSerializable();
		url = src.readString();
	}

	@Override
	public void request() throws RequestException {
		try {
			// A null messageAttributes fails here with a NullPointerException, which the catch
			// does not turn into a RequestException.
			MessageAttributes att = messageAttributes.getMessageAttributes();
			result = ClientFabric.buildQueueClient(url).sendMessage(token, att);
		} catch (TException e) {
			throw new RequestException(e.getMessage());
		}
	}

	@Override
	public void saveResult(Bundle data) {
		data.putSerializable("key_result_obj", result);
	}

	@Override
	public void onReceiveResult(Bundle data) {
		mHandler.onResultRecieved(data.get("key_result_obj"));
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(token);
		dest.writeSerializable(messageAttributes);
		dest.writeString(url);
	}
	
	public static final Parcelable.Creator<QueueSendMessageRequest> CREATOR
	= new Parcelable.Creator<QueueSendMessageRequest>() {
		
	public QueueSendMessageRequest createFromParcel(Parcel src) {
		return new QueueSendMessageRequest(src);
	}
	
	public QueueSendMessageRequest[] newArray(int size) {
		return new QueueSendMessageRequest[size];
	}
};

}
