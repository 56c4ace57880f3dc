/*
 * Calls request on the dialog client built for mUrl with only mAttrs. LTModelProcessor.process
 * converts the reply into the LTDialogState kept in mResult. saveResult and onReceiveResult move
 * that result through a Bundle under "key_result_obj" to the handler. Only the attributes and URL
 * cross the Parcel.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import bradetro.dialog.DialogAttributes;

import org.apache.thrift.TException;

import sdk.models.LTDialogState;
import sdk.models.LTModelProcessor;

public class DialogRequest extends AClientRequest {

    public DialogAttributes mAttrs;
    public String mUrl;
    /**
     * Null until request() succeeds; saveResult stores whatever is here at the time.
     */
    public LTDialogState mResult;

    @Override
    public void request() throws RequestException {
        try {
            mResult = LTModelProcessor.process(ClientFabric.buildDialogClient(mUrl).request(mAttrs));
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
        // Attributes go first as Serializable and the URL second; the constructor reads them back
        // in that order.
        dest.writeSerializable(mAttrs);
        dest.writeString(mUrl);
    }

    public DialogRequest(Parcel in) {
        mAttrs = (DialogAttributes) in.readSerializable();
        mUrl = in.readString();
    }

    public static final Parcelable.Creator<DialogRequest> CREATOR
            = new Parcelable.Creator<DialogRequest>() {
        public DialogRequest createFromParcel(Parcel in) {
            return new DialogRequest(in);
        }

        public DialogRequest[] newArray(int size) {
            return new DialogRequest[size];
        }
    };

    /**
     * Returns 0 because the parcelled content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
