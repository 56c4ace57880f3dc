/*
 * Pages through a token's recent messages on a queue service. The Parcel carries token, url,
 * offset and limit, and request() passes them unchanged to getLastMessages, keeping the returned
 * list in result. saveResult() wraps that list in an LTSerializableHolder before storing it under
 * key_result_obj, so onReceiveResult() gives mHandler the holder rather than the list itself.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import bradetro.queue_service.Message;

import org.apache.thrift.TException;

import sdk.models.LTSerializableHolder;

public class QueueGetLastMessagesRequest extends AClientRequest {

	public String token;
	public String url;
	/**
	 * offset and limit are forwarded to the service without any range check here.
	 */
	public long offset;
	public long limit;
	
	public List<Message> result;

	public QueueGetLastMessagesRequest(String url, String token, long offset,
			long limit) {
		this.token = token;
		this.url = url;
		this.offset = offset;
		this.limit = limit;
	}
	
	public QueueGetLastMessagesRequest(Parcel src) {
		token = src.readString();
		url = src.readString();
		offset = src.readLong();
		limit = src.readLong();
	}

	@Override
	public void request() throws RequestException {
		try {
			result = ClientFabric.buildQueueClient(url).getLastMessages(token, offset, limit);
		} catch (TException e) {
			throw new RequestException(e.getMessage());
		}
	}

	@Override
	public void saveResult(Bundle data) {
		// result is declared as a List, which is not itself Serializable, so it is wrapped in a
		// holder to fit putSerializable.
		LTSerializableHolder holder = new LTSerializableHolder();
		holder.setSerializable(result);
		data.putSerializable("key_result_obj", holder);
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
		dest.writeLong(offset);
		dest.writeLong(limit);
	}
	
	public static final Parcelable.Creator<QueueGetLastMessagesRequest> CREATOR
	    = new Parcelable.Creator<QueueGetLastMessagesRequest>() {
		
		public QueueGetLastMessagesRequest createFromParcel(Parcel src) {
			return new QueueGetLastMessagesRequest(src);
		}
		
		public QueueGetLastMessagesRequest[] newArray(int size) {
			return new QueueGetLastMessagesRequest[size];
		}
	};
}
