/*
 * Sends the text msg through the dialog client built for mUrl. LTModelProcessor.process converts
 * the returned message into an LTTextMessage. That result reaches the handler through a Bundle
 * under "key_result_obj". The Parcel carries only the text and the URL, in that order.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.apache.thrift.TException;

import sdk.models.LTModelProcessor;
import sdk.models.LTTextMessage;

public class DialogSendMsgRequest extends AClientRequest {

    public String msg;
    public String mUrl;
    /**
     * Null until request() succeeds; a copy rebuilt from a Parcel does not carry it.
     */
    public LTTextMessage result;

    @Override
    public void request() throws RequestException {
        try {
            // A TException leaves result unchanged and surfaces as RequestException with the same
            // message.
            result = LTModelProcessor.process(ClientFabric.buildDialogClient(mUrl).sendTextMessage(msg));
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
        resultData.putSerializable("key_result_obj", result);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the constructor: message text first, then URL.
        dest.writeString(msg);
        dest.writeString(mUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DialogSendMsgRequest(Parcel in) {
        msg = in.readString();
        mUrl = in.readString();
    }

    public static final Parcelable.Creator<DialogSendMsgRequest> CREATOR
            = new Parcelable.Creator<DialogSendMsgRequest>() {
        public DialogSendMsgRequest createFromParcel(Parcel in) {
            return new DialogSendMsgRequest(in);
        }

        public DialogSendMsgRequest[] newArray(int size) {
            return new DialogSendMsgRequest[size];
        }
    };
}
