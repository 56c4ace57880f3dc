/*
 * Sends a typing notification to the dialog client built for mUrl. It passes mTypingMsg, converted
 * by LTModelProcessor.process, together with token. Nothing is returned, so no result is saved and
 * the handler gets null. Instances come either from the field constructor or from a Parcel. The
 * Parcel carries message, URL and token in that order.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.apache.thrift.TException;

import sdk.models.LTModelProcessor;
import sdk.models.LTTypingMessage;

public class DialogTypingRequest extends AClientRequest {

    public LTTypingMessage mTypingMsg;
    public String mUrl;
    public String token;

    /**
     * Sets every field directly; the Parcel constructor rebuilds the same three fields instead.
     */
    public DialogTypingRequest(LTTypingMessage typingMsg, String token, String url) {
        super();
        mTypingMsg = typingMsg;
        this.token = token;
        mUrl = url;
    }

    @Override
    public void request() throws RequestException {
        try {
            // The LT model is converted to the client's type just before the call; token is passed
            // as the second argument.
            ClientFabric.buildDialogClient(mUrl).typing(LTModelProcessor.process(mTypingMsg), this.token);
        } catch (TException e) {
            throw new RequestException(e.getMessage());
        }
    }

    @Override
    public void saveResult(Bundle resultData) {
        // intentionally left blank
    }

    @Override
    public void onReceiveResult(Bundle resultData) {
        // No result is stored by saveResult, so null is always delivered.
        mHandler.onResultRecieved(null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The typing message goes first as Serializable, then URL, then token. The constructor
        // reads back in exactly this order.
        dest.writeSerializable(mTypingMsg);
        dest.writeString(mUrl);
        dest.writeString(this.token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DialogTypingRequest(Parcel in) {
        mTypingMsg = (LTTypingMessage) in.readSerializable();
        mUrl = in.readString();
        this.token = in.readString();
    }

    public static final Parcelable.Creator<DialogTypingRequest> CREATOR
            = new Parcelable.Creator<DialogTypingRequest>() {
        public DialogTypingRequest createFromParcel(Parcel in) {
            return new DialogTypingRequest(in);
        }

        public DialogTypingRequest[] newArray(int size) {
            return new DialogTypingRequest[size];
        }
    };
}
