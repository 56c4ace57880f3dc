/*
 * Sends a confirmation of the text mMsg through the dialog client that ClientFabric builds for
 * mUrl. The call returns nothing, so no result is stored and the handler is always told with null.
 * The two strings cross a Parcel in the same order in writeToParcel and in the Parcel constructor:
 * message first, then URL.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.apache.thrift.TException;

public class DialogConfirmMsg extends AClientRequest {

    public String mMsg;
    public String mUrl;

    @Override
    public void request() throws RequestException {
        try {
            // A Thrift failure is rethrown as RequestException carrying only e.getMessage().
            ClientFabric.buildDialogClient(mUrl).confirmTextMessage(mMsg);
        } catch (TException e) {
            throw new RequestException(e.getMessage());
        }
    }

    @Override
    public void onReceiveResult(Bundle resultData) {
        // saveResult puts nothing into the Bundle, so null is reported whatever resultData holds.
        this.mHandler.onResultRecieved(null);
    }

    @Override
    public void saveResult(Bundle resultData) {
        // intentionally left blank
    }

    /**
     * Reads must follow the write order exactly; swapping the two reads would put the URL into
     * mMsg.
     */
    public DialogConfirmMsg(Parcel in) {
        mMsg = in.readString();
        mUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMsg);
        dest.writeString(mUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DialogConfirmMsg> CREATOR
            = new Parcelable.Creator<DialogConfirmMsg>() {
        public DialogConfirmMsg createFromParcel(Parcel in) {
            return new DialogConfirmMsg(in);
        }

        public DialogConfirmMsg[] newArray(int size) {
            return new DialogConfirmMsg[size];
        }
    };
}
