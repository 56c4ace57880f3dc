/*
 * Passes mStatus to getDepartments on the presence client built for mUrl.
 * processDepartmentFromNative converts the reply into an ArrayList of LTDepartment. The list
 * reaches the handler through a Bundle under "key_result_obj". The Parcel carries only the status
 * string and the URL.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.apache.thrift.TException;

import sdk.models.LTDepartment;
import sdk.models.LTModelProcessor;

public class PresenceDepartmentRequest extends AClientRequest {

    public String mStatus;
    public String mUrl;
    /**
     * Null until request() succeeds; not written to the Parcel.
     */
    public ArrayList<LTDepartment> mResult;

    @Override
    public void request() throws RequestException {
        try {
            // The raw ArrayList cast requires processDepartmentFromNative to return an ArrayList;
            // another List type would throw ClassCastException.
            mResult = (ArrayList) LTModelProcessor.processDepartmentFromNative(ClientFabric.buildPresenceClient(mUrl)
                    .getDepartments(mStatus));
        } catch (TException e) {
            throw new RequestException(e.getMessage());
        }
    }

    @Override
    public void saveResult(Bundle resultData) {
        resultData.putSerializable("key_result_obj", mResult);
    }

    @Override
    public void onReceiveResult(Bundle resultData) {
        mHandler.onResultRecieved(resultData.get("key_result_obj"));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Status first, then URL; the constructor reads them in this order.
        dest.writeString(mStatus);
        dest.writeString(mUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PresenceDepartmentRequest(Parcel in) {
        mStatus = in.readString();
        mUrl = in.readString();
    }

    public static final Parcelable.Creator<PresenceDepartmentRequest> CREATOR
            = new Parcelable.Creator<PresenceDepartmentRequest>() {
        public PresenceDepartmentRequest createFromParcel(Parcel in) {
            return new PresenceDepartmentRequest(in);
        }

        public PresenceDepartmentRequest[] newArray(int size) {
            return new PresenceDepartmentRequest[size];
        }
    };
}
