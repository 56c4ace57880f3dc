/*
 * Makes the same requestDepartment call as DialogDepartmentRequest but keeps the client's
 * DialogState reply as returned, without LTModelProcessor conversion. The reply reaches the
 * handler through a Bundle. saveResult stores it under "key_result_obj", and onReceiveResult reads
 * it back with getSerializable. Only the department, attributes and URL are parcelled.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import bradetro.dialog.DialogAttributes;
import bradetro.dialog_state.DialogState;

import org.apache.thrift.TException;

public class DialogDepartmentRequest1 extends AClientRequest {

    public String mDepartment;
    public DialogAttributes mAttrs;
    public String mUrl;
    /**
     * Raw client reply. A handler of this request receives DialogState, whereas
     * DialogDepartmentRequest delivers LTDialogState for the same call.
     */
    public DialogState mResult;

    @Override
    public void request() throws RequestException {
        try {
            // On TException only its message text is kept in the rethrown RequestException.
            mResult = ClientFabric.buildDialogClient(mUrl).requestDepartment(mDepartment, mAttrs);
        } catch (TException e) {
            throw new RequestException(e.getMessage());
        }
    }

    @Override
    public void onReceiveResult(Bundle resultData) {
        mHandler.onResultRecieved(resultData.getSerializable("key_result_obj"));
    }

    @Override
    public void saveResult(Bundle resultData) {
        resultData.putSerializable("key_result_obj", mResult);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mDepartment);
        dest.writeSerializable(mAttrs);
        dest.writeString(mUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors writeToParcel: department and attributes as Serializable, then the URL as a plain
     * string.
     */
    public DialogDepartmentRequest1(Parcel in) {
        mDepartment = (String) in.readSerializable();
        mAttrs = (DialogAttributes) in.readSerializable();
        mUrl = in.readString();
    }

    public static final Parcelable.Creator<DialogDepartmentRequest1> CREATOR
            = new Parcelable.Creator<DialogDepartmentRequest1>() {
        public DialogDepartmentRequest1 createFromParcel(Parcel in) {
            return new DialogDepartmentRequest1(in);
        }

        public DialogDepartmentRequest1[] newArray(int size) {
            return new DialogDepartmentRequest1[size];
        }
    };
}
