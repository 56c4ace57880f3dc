/*
 * Fetches the employees of one department from the presence client built for mUrl, passing
 * mDepartment.departmentId to getDepartmentEmployees. The reply is converted by
 * processEmployeeFromNative and kept as an ArrayList of LTEmployee. saveResult stores that list
 * under "key_result_obj", and onReceiveResult reads it back for the handler. The whole
 * LTDepartment is parcelled, although the call uses only its id.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.apache.thrift.TException;

import sdk.models.LTDepartment;
import sdk.models.LTEmployee;
import sdk.models.LTModelProcessor;

public class PresenceDepartmentOperatorRequest extends AClientRequest {

    public LTDepartment mDepartment;
    public String mUrl;
    /**
     * ArrayList rather than List so that putSerializable accepts it.
     */
    public ArrayList<LTEmployee> mResult;

    @Override
    public void request() throws RequestException {
        try {
            // mDepartment must be non-null here, since its departmentId is read directly. The raw
            // ArrayList cast requires processEmployeeFromNative to return an ArrayList; another
            // List type would throw ClassCastException.
            mResult = (ArrayList) LTModelProcessor.processEmployeeFromNative(ClientFabric.buildPresenceClient(mUrl)
                    .getDepartmentEmployees(mDepartment.departmentId));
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
        // The department goes first as Serializable, then the URL; the constructor casts and reads
        // in the same order.
        dest.writeSerializable(mDepartment);
        dest.writeString(mUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PresenceDepartmentOperatorRequest(Parcel in) {
        mDepartment = (LTDepartment) in.readSerializable();
        mUrl = in.readString();
    }

    public static final Parcelable.Creator<PresenceDepartmentOperatorRequest> CREATOR
            = new Parcelable.Creator<PresenceDepartmentOperatorRequest>() {
        public PresenceDepartmentOperatorRequest createFromParcel(Parcel in) {
            return new PresenceDepartmentOperatorRequest(in);
        }

        public PresenceDepartmentOperatorRequest[] newArray(int size) {
            return new PresenceDepartmentOperatorRequest[size];
        }
    };
}
