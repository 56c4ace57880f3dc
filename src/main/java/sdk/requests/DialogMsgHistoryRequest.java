/*
 * Asks the dialog client built for mUrl for message history, passing mLimit and mOffset. It keeps
 * the returned list, which reaches the handler through a Bundle under "key_result_obj". The two
 * shorts cross the Parcel as decimal strings and are parsed back in the constructor.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import bradetro.message.TextMessage;

import org.apache.thrift.TException;

public class DialogMsgHistoryRequest extends AClientRequest {

    public short mLimit;
    public short mOffset;
    public String mUrl;
    /**
     * Typed as ArrayList so that putSerializable in saveResult accepts it; a plain List is not
     * Serializable.
     */
    public ArrayList<TextMessage> result;

    @Override
    public void request() throws RequestException {
        try {
            // The cast requires messageHistory to return an ArrayList; any other List type would
            // throw ClassCastException here.
            result = (ArrayList<TextMessage>) ClientFabric.buildDialogClient(mUrl).messageHistory(mLimit, mOffset);
        } catch (TException e) {
            throw new RequestException(e.getMessage());
        }
    }

    @Override
    public void onReceiveResult(Bundle resultData) {
        // Bundle.get returns the stored object untyped; the handler gets the ArrayList that
        // saveResult put in.
        mHandler.onResultRecieved(resultData.get("key_result_obj"));
    }

    @Override
    public void saveResult(Bundle resultData) {
        resultData.putSerializable("key_result_obj", result);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each short is written as decimal text, so a limit of 20 becomes "20" and Short.valueOf
        // turns it back into 20. The order limit, offset, URL must match the constructor's reads.
        dest.writeString(String.valueOf(mLimit));
        dest.writeString(String.valueOf(mOffset));
        dest.writeString(mUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DialogMsgHistoryRequest(Parcel in) {
        mLimit = Short.valueOf(in.readString());
        mOffset = Short.valueOf(in.readString());
        mUrl = in.readString();
    }

    public static final Parcelable.Creator<DialogMsgHistoryRequest> CREATOR
            = new Parcelable.Creator<DialogMsgHistoryRequest>() {
        public DialogMsgHistoryRequest createFromParcel(Parcel in) {
            return new DialogMsgHistoryRequest(in);
        }

        public DialogMsgHistoryRequest[] newArray(int size) {
            return new DialogMsgHistoryRequest[size];
        }
    };
}
