/*
 * Reads the current dialog state with getState from the dialog client built for mUrl. It keeps the
 * client's DialogState unconverted. saveResult stores it under "key_result_obj", and
 * onReceiveResult reads it back and gives it to the handler. The URL is the only parcelled field.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import bradetro.dialog_state.DialogState;

import org.apache.thrift.TException;

public class DialogStateRequest extends AClientRequest {

    public String mUrl;
    /**
     * The raw client type, not an LT model, so handlers receive DialogState.
     */
    public DialogState mResult;

    @Override
    public void request() throws RequestException {
        try {
            mResult = ClientFabric.buildDialogClient(mUrl).getState();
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
        // Bundle.get returns the object untyped; a missing key gives null to the handler.
        mHandler.onResultRecieved(resultData.get("key_result_obj"));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the single string that writeToParcel writes.
     */
    public DialogStateRequest(Parcel in) {
        mUrl = in.readString();
    }


    public static final Parcelable.Creator<DialogStateRequest> CREATOR
            = new Parcelable.Creator<DialogStateRequest>() {
        public DialogStateRequest createFromParcel(Parcel in) {
            return new DialogStateRequest(in);
        }

        public DialogStateRequest[] newArray(int size) {
            return new DialogStateRequest[size];
        }
    };
}
