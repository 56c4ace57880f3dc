/*
 * Loads the destinations available to a token from a queue service. request() builds a queue
 * client from mUrl and keeps the returned list in result. saveResult() puts the list in the Bundle
 * under key_result_obj and onReceiveResult() passes that value to mHandler, so the two key strings
 * must stay identical.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import bradetro.queue_service.Destination;

import org.apache.thrift.TException;

public class QueueGetDestinationsRequest extends AClientRequest {
	
	public String mUrl;
	public String mToken;
	public ArrayList<Destination> result;

	public QueueGetDestinationsRequest(String url, String token) {
		mUrl = url;
		mToken = token;
	}
	
	/**
	 * Reads url, then token, mirroring writeToParcel(); changing one order without the other swaps
	 * the two values.
	 */
	public QueueGetDestinationsRequest(Parcel src) {
		mUrl = src.readString();
		mToken = src.readString();
	}

	@Override
	public void request() throws RequestException {
		try {
			// The cast needs the client to return an ArrayList, which putSerializable accepts
			// because ArrayList is Serializable.
			result = (ArrayList<Destination>)
					ClientFabric.buildQueueClient(mUrl).getDestinations(mToken);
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
		dest.writeString(mUrl);
		dest.writeString(mToken);
	}
	
	public static final Parcelable.Creator<QueueGetDestinationsRequest> CREATOR
	= new Parcelable.Creator<QueueGetDestinationsRequest>() {
		
		public QueueGetDestinationsRequest createFromParcel(Parcel src) {
			return new QueueGetDestinationsRequest(src);
		}
		
		public QueueGetDestinationsRequest[] newArray(int size) {
			return new QueueGetDestinationsRequest[size];
		}
	};
}
