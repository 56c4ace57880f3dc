/*
 * Asks the dialog client built for url for a file-upload address with getFileUploadUrl and keeps
 * the returned string in result. saveResult stores that string under "key_result_obj", and
 * onReceiveResult reads it back for the handler. Only url is parcelled.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.apache.thrift.TException;

public class OfflineUploadFileUrlRequest extends AClientRequest {

    /**
     * The only parcelled field; it addresses the client and is restored by the Parcel constructor.
     */
    public String url;
    /**
     * Filled by request(); null on a freshly unparcelled instance.
     */
    public String result;

    public OfflineUploadFileUrlRequest(Parcel in) {
        this.url = in.readString();
    }

    @Override
    public void request() throws RequestException {
        try {
            result = ClientFabric.buildDialogClient(this.url).getFileUploadUrl();
        } catch (TException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveResult(Bundle resultData) {
        // Stored with putString under the same key the other requests use.
        resultData.putString("key_result_obj", result);
    }

    @Override
    public void onReceiveResult(Bundle resultData) {
        // getSerializable still returns the value stored by putString, because String is
        // Serializable.
        mHandler.onResultRecieved(resultData.getSerializable("key_result_obj"));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<OfflineUploadFileUrlRequest> CREATOR
            = new Parcelable.Creator<OfflineUploadFileUrlRequest>() {
        public OfflineUploadFileUrlRequest createFromParcel(Parcel in) {
            return new OfflineUploadFileUrlRequest(in);
        }

        public OfflineUploadFileUrlRequest[] newArray(int size) {
            return new OfflineUploadFileUrlRequest[size];
        }
    };
}
