/*
 * Sets where a token's dialog is routed on a queue service, along with whether the dialog is
 * visible. The destination and dialog settings are kept as serializable LTDestination and
 * LTDialogAttributes objects so they can cross the Parcel. request() turns them into Thrift
 * objects just before the call. No result is produced: saveResult() and onReceiveResult() are
 * empty, so mHandler is not called.
 */
package sdk.requests;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import bradetro.queue_service.DialogAttributes;

import org.apache.thrift.TException;

import sdk.models.LTDestination;
import sdk.models.LTDialogAttributes;

public class QueueSetDestinationRequest extends AClientRequest {

	public String token;
	public LTDestination destination;
	public String url;
	public LTDialogAttributes dialogAttrs;

	public QueueSetDestinationRequest(String url, String token,
			LTDestination destination, LTDialogAttributes dialog) {
		this.token = token;
		this.destination = destination;
		this.url = url;
		this.dialogAttrs = dialog;
	}

	/**
	 * The order token, destination, url, dialogAttrs must match writeToParcel() exactly, since
	 * both serializables are read positionally.
	 */
	public QueueSetDestinationRequest(Parcel src) {
		token = src.readString();
		destination = (LTDestination) src.readSerializable();
		url = src.readString();
		dialogAttrs = (LTDialogAttributes) src.readSerializable();
	}

	@Override
	public void request() throws RequestException {
		try {
			// Only the visible flag is set, taken from dialogAttrs; the other fields stay at their
			// Thrift defaults.
			DialogAttributes dialog = new DialogAttributes();
			dialog.setVisible(dialogAttrs.getDialogAttributes());
			// destination is converted to its Thrift form only here, at call time.
			ClientFabric.buildQueueClient(url).setDestination(token, destination.getDestination(), dialog);
		} catch (TException e) {
			throw new RequestException(e.getMessage());
		}
	}

	@Override
	public void onReceiveResult(Bundle data) {

	}

	@Override
	public void saveResult(Bundle data) {

	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(token);
		dest.writeSerializable(destination);
		dest.writeString(url);
		dest.writeSerializable(dialogAttrs);
	}

	public static final Parcelable.Creator<QueueSetDestinationRequest> CREATOR = 
			new Parcelable.Creator<QueueSetDestinationRequest>() {

				public QueueSetDestinationRequest createFromParcel(Parcel src) {
					return new QueueSetDestinationRequest(src);
				}

				public QueueSetDestinationRequest[] newArray(int size) {
					return new QueueSetDestinationRequest[size];
				}
			};
}
