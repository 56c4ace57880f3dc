/*
 * Asks a queue service for the dialog state of a token. request() keeps the returned DialogState
 * in result. saveResult() places it directly in the Bundle under key_result_obj, and
 * onReceiveResult() forwards that object to mHandler.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import bradetro.queue_service.DialogState;

import org.apache.thrift.TException;

public class QueueGetStateRequest extends AClientRequest {

	public String token;
	public String url;

	public QueueGetStateRequest(String url, String token) {
		this.token = token;
		this.url = url;
	}
	
	/**
	 * Not parceled; it travels only through the Bundle written by saveResult().
	 */
	public DialogState result;
	
	/**
	 * Reads token before url to match writeToParcel(), whereas the other constructor takes url
	 * first.
	 */
	public QueueGetStateRequest(Parcel src) {
		token = src.readString();
		url = src.readString();
	}

	@Override
	public void request() throws RequestException {
		try {
			result = ClientFabric.buildQueueClient(url).getState(token);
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
		dest.writeString(url);
	}
	
	public static final Parcelable.Creator<QueueGetStateRequest> CREATOR
	= new Parcelable.Creator<QueueGetStateRequest>() {
		
	public QueueGetStateRequest createFromParcel(Parcel src) {
		return new QueueGetStateRequest(src);
	}

	public QueueGetStateRequest[] newArray(int size) {
			return new QueueGetStateRequest[size];
		}
	};
}
