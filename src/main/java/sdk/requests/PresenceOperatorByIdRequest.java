/*
 * Looks up a single Employee by operatorId through the presence client built for mUrl. It keeps
 * the client's Employee unconverted. That object goes to the handler through a Bundle under
 * "key_result_obj". The Parcel carries the id and the URL as two strings.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import bradetro.employee.Employee;

import org.apache.thrift.TException;

public class PresenceOperatorByIdRequest extends AClientRequest {

    public String operatorId;
    public String mUrl;
    /**
     * The raw client type, so handlers receive Employee, not an LT model.
     */
    public Employee mResult;

    @Override
    public void request() throws RequestException {
        try {
            mResult = ClientFabric.buildPresenceClient(mUrl).getEmployee(operatorId);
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
        // Bundle.get returns the object untyped; if saveResult stored null, the handler gets null.
        mHandler.onResultRecieved(resultData.get("key_result_obj"));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Id first, then URL, matching the reads in the Parcel constructor.
        dest.writeString(operatorId);
        dest.writeString(mUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PresenceOperatorByIdRequest(Parcel in) {
        operatorId = in.readString();
        mUrl = in.readString();
    }

    public static final Parcelable.Creator<PresenceOperatorByIdRequest> CREATOR
            = new Parcelable.Creator<PresenceOperatorByIdRequest>() {
        public PresenceOperatorByIdRequest createFromParcel(Parcel in) {
            return new PresenceOperatorByIdRequest(in);
        }

        public PresenceOperatorByIdRequest[] newArray(int size) {
            return new PresenceOperatorByIdRequest[size];
        }
    };
}
