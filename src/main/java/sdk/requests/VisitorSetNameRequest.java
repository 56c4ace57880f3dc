/*
 * Sets the visitor's name through a visitor service at mUrl. The Parcel carries name, then url.
 * request() makes the call and keeps nothing, and onReceiveResult() reports completion by calling
 * mHandler with null.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.apache.thrift.TException;

public class VisitorSetNameRequest extends AClientRequest {

	public String mName;
	public String mUrl;

	public VisitorSetNameRequest(String name, String url) {
		mName = name;
		mUrl = url;
	}
	
	public VisitorSetNameRequest(Parcel src) {
		mName = src.readString();
		mUrl = src.readString();
	}

	@Override
	public void request() throws RequestException {
		try {
			ClientFabric.buildVisitorClient(mUrl).setName(mName);
		} catch (TException e) {
			throw new RequestException(e.getMessage());
		}
	}

	@Override
	public void saveResult(Bundle data) {

	}

	@Override
	public void onReceiveResult(Bundle data) {
		// Null is passed because nothing from setName is kept. For the same reason saveResult() is
		// empty, unlike the requests that fill key_result_obj.
		mHandler.onResultRecieved(null);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mName);
		dest.writeString(mUrl);
	}
	
	public static final Parcelable.Creator<VisitorSetNameRequest> CREATOR
	= new Parcelable.Creator<VisitorSetNameRequest>() {
		
	public VisitorSetNameRequest createFromParcel(Parcel src) {
		return new VisitorSetNameRequest(src);
		}

	public VisitorSetNameRequest[] newArray(int size) {
			return new VisitorSetNameRequest[size];
		}
	};
}
