/*
 * Fetches the employees matching a status from a presence service and hands them back through a
 * Bundle. The request is rebuilt from a Parcel holding status, then URL. request() builds a client
 * from mUrl, converts the returned employees through LTModelProcessor and keeps them in mResult.
 * saveResult() stores that list under key_result_obj, where onReceiveResult() reads it for
 * mHandler.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.apache.thrift.TException;

import sdk.models.LTEmployee;
import sdk.models.LTModelProcessor;

public class PresenceOperatorRequest extends AClientRequest {

	public String mUrl;
	public String mStatus;
	/**
	 * Filled only by request() and never parceled, so it reaches the receiving side only through
	 * saveResult() and the Bundle.
	 */
	public ArrayList<LTEmployee> mResult;

	public PresenceOperatorRequest(Parcel src) {
		mStatus = src.readString();
		mUrl = src.readString();
	}

	@Override
	public void request() throws RequestException {
		try {
			// The cast requires LTModelProcessor to return an ArrayList, which is also what makes
			// the list Serializable for putSerializable.
			mResult = (ArrayList<LTEmployee>) 
					LTModelProcessor.processEmployeeFromNative(
							ClientFabric.buildPresenceClient(mUrl).getEmployees(mStatus));
		} catch (TException e) {
			// Only the Thrift error's message is carried over; the exception itself is not
			// attached.
			throw new RequestException(e.getMessage());
		}
	}

	@Override
	public void saveResult(Bundle data) {
		data.putSerializable("key_result_obj", mResult);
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
		dest.writeString(mStatus);
		dest.writeString(mUrl);
	}
	
	public static final Parcelable.Creator<PresenceOperatorRequest> CREATOR
	    = new Parcelable.Creator<PresenceOperatorRequest>() {
		
	public PresenceOperatorRequest createFromParcel(Parcel src) {
		return new PresenceOperatorRequest(src);
		}

	public PresenceOperatorRequest[] newArray(int size) {
			return new PresenceOperatorRequest[size];
		}
	};
}
