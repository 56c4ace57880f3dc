/*
 * Carries one source-to-current id mapping. Gson reads it from JSON through the annotated keys,
 * and it can be written to a Parcel to pass between Android components.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Pair of ids from the analog lookup: the id in the source city and its analog in the current
 * one. currentId is null when there is no analog.
 */
public class AnalogIds implements Parcelable {

    public static final Creator<AnalogIds> CREATOR = new Creator<AnalogIds>() {
        @Override
        public AnalogIds createFromParcel(Parcel in) {
            return new AnalogIds(in);
        }

        @Override
        public AnalogIds[] newArray(int size) {
            return new AnalogIds[size];
        }
    };

    @SerializedName("source_id")
    private String sourceId;
    @SerializedName("current_id")
    private String currentId;

    public AnalogIds() {
    }

    /**
     * Reads sourceId and then currentId, the order writeToParcel writes them. Swapping the order
     * on either side would swap the two ids.
     */
    private AnalogIds(Parcel in) {
        sourceId = in.readString();
        currentId = in.readString();
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getCurrentId() {
        return currentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing currentId comes back from the Parcel as null.
        dest.writeString(sourceId);
        dest.writeString(currentId);
    }
}
