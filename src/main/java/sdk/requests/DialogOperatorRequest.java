/*
 * Calls requestEmployee on the dialog client built for mUrl with mOperator and mAttrs.
 * LTModelProcessor.process turns the reply into an LTDialogState held in mResult. The result goes
 * to the handler through a Bundle under "key_result_obj", while only the operator id, attributes
 * and URL are parcelled. The class follows the same pattern as DialogDepartmentRequest, with a
 * different client call.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import bradetro.dialog.DialogAttributes;

import org.apache.thrift.TException;

import sdk.models.LTDialogState;
import sdk.models.LTModelProcessor;

public class DialogOperatorRequest extends AClientRequest {

    public String mOperator;
    public DialogAttributes mAttrs;
    public String mUrl;
    /**
     * Filled only by request(); a Parcel-rebuilt copy holds null until request() runs on it.
     */
    public LTDialogState mResult;

    @Override
    public void request() throws RequestException {
        try {
            // The raw client reply is converted before storing, so the handler sees the LT model
            // type, not the client's own type.
            mResult = LTModelProcessor.process(ClientFabric.buildDialogClient(mUrl)
                    .requestEmployee(mOperator, mAttrs));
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
        // mOperator is written as Serializable even though it is a String. The constructor must
        // read it the same way, in the order operator, attributes, URL.
        dest.writeSerializable(mOperator);
        dest.writeSerializable(mAttrs);
        dest.writeString(mUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DialogOperatorRequest(Parcel in) {
        mOperator = (String) in.readSerializable();
        mAttrs = (DialogAttributes) in.readSerializable();
        mUrl = in.readString();
    }

    public static final Parcelable.Creator<DialogOperatorRequest> CREATOR
            = new Parcelable.Creator<DialogOperatorRequest>() {
        public DialogOperatorRequest createFromParcel(Parcel in) {
            return new DialogOperatorRequest(in);
        }

        public DialogOperatorRequest[] newArray(int size) {
            return new DialogOperatorRequest[size];
        }
    };
}
