/*
 * Calls requestDepartment on the dialog client built for mUrl with mDepartment and mAttrs. The
 * reply is converted by LTModelProcessor.process into an LTDialogState and kept in mResult.
 * saveResult puts mResult into a Bundle under "key_result_obj", and onReceiveResult reads that key
 * back and passes it to the handler. The result therefore travels by Bundle, while only the three
 * inputs travel by Parcel.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import bradetro.dialog.DialogAttributes;

import org.apache.thrift.TException;

import sdk.models.LTDialogState;
import sdk.models.LTModelProcessor;

public class DialogDepartmentRequest extends AClientRequest {

    public String mDepartment;
    public DialogAttributes mAttrs;
    public String mUrl;
    /**
     * Set only by request() and never parcelled. A copy rebuilt from a Parcel has it null, and
     * saveResult would store null, until request() runs on that copy.
     */
    public LTDialogState mResult;

    @Override
    public void request() throws RequestException {
        try {
            mResult = LTModelProcessor.process(ClientFabric.buildDialogClient(mUrl)
                    .requestDepartment(mDepartment, mAttrs));
        } catch (TException e) {
            throw new RequestException(e.getMessage());
        }
    }

    @Override
    public void onReceiveResult(Bundle resultData) {
        // The key must match the one saveResult writes, or the handler receives null.
        mHandler.onResultRecieved(resultData.getSerializable("key_result_obj"));
    }

    @Override
    public void saveResult(Bundle resultData) {
        resultData.putSerializable("key_result_obj", mResult);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // mDepartment goes out through writeSerializable rather than writeString, so the
        // constructor must use readSerializable and a String cast. All three fields are read back
        // in this same order.
        dest.writeSerializable(mDepartment);
        dest.writeSerializable(mAttrs);
        dest.writeString(mUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DialogDepartmentRequest(Parcel in) {
        mDepartment = (String) in.readSerializable();
        mAttrs = (DialogAttributes) in.readSerializable();
        mUrl = in.readString();
    }

    public static final Parcelable.Creator<DialogDepartmentRequest> CREATOR
            = new Parcelable.Creator<DialogDepartmentRequest>() {
        public DialogDepartmentRequest createFromParcel(Parcel in) {
            return new DialogDepartmentRequest(in);
        }

        public DialogDepartmentRequest[] newArray(int size) {
            return new DialogDepartmentRequest[size];
        }
    };
}
