/*
 * Submits the vote mVote, converted by LTModelProcessor.process, through the dialog client built
 * for mUrl. The call returns nothing, so saveResult stores nothing and onReceiveResult always
 * hands null to the handler. The vote and the URL cross the Parcel in that order.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.apache.thrift.TException;

import sdk.models.LTModelProcessor;
import sdk.models.LTVoteType;

public class DialogVoteRequest extends AClientRequest {

    /**
     * Written as Serializable, so the Parcel constructor casts it back to LTVoteType.
     */
    public LTVoteType mVote;
    public String mUrl;

    @Override
    public void request() throws RequestException {
        try {
            // The vote is converted from the LT model to the client's type before sending.
            ClientFabric.buildDialogClient(mUrl).vote(LTModelProcessor.process(mVote));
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
        mHandler.onResultRecieved(null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order vote, then URL, must match the reads in the constructor.
        dest.writeSerializable(mVote);
        dest.writeString(mUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DialogVoteRequest(Parcel in) {
        mVote = (LTVoteType) in.readSerializable();
        mUrl = in.readString();
    }

    public static final Parcelable.Creator<DialogVoteRequest> CREATOR
            = new Parcelable.Creator<DialogVoteRequest>() {
        public DialogVoteRequest createFromParcel(Parcel in) {
            return new DialogVoteRequest(in);
        }

        public DialogVoteRequest[] newArray(int size) {
            return new DialogVoteRequest[size];
        }
    };
}
