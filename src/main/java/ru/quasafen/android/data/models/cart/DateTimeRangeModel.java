/*
 * Holds a date range that Gson decodes from the keys min and max, and parcels it as two longs, min
 * first and then max. Either end may be null; in the parcel, -1 stands in for the epoch
 * milliseconds to mark it.
 */
package ru.quasafen.android.data.models.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class DateTimeRangeModel implements Parcelable {

    @SerializedName("min")
    private Date minDate;

    @SerializedName("max")
    private Date maxDate;

    /**
     * Reads min then max, matching writeToParcel; for example, the longs 1000 and -1 give minDate
     * = new Date(1000) and maxDate = null.
     */
    public DateTimeRangeModel(Parcel in) {
        long tmpMinTime = in.readLong();
        this.minDate = tmpMinTime == -1 ? null : new Date(tmpMinTime);

        long tmpMaxTime = in.readLong();
        this.maxDate =  tmpMaxTime == -1 ? null : new Date(tmpMaxTime);
    }

    public DateTimeRangeModel() {
    }

    public DateTimeRangeModel(Date minDate, Date maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    public Date getMinDate() {
        return minDate;
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public Date getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes epoch milliseconds, or -1 for null, which the Parcel constructor turns back into
        // null.
        dest.writeLong(this.minDate != null ? this.minDate.getTime() : -1);
        dest.writeLong(this.maxDate != null ? this.maxDate.getTime() : -1);
    }

    public static final Creator<DateTimeRangeModel> CREATOR = new Creator<DateTimeRangeModel>() {
        @Override
        public DateTimeRangeModel createFromParcel(Parcel source) {
            return new DateTimeRangeModel(source);
        }

        @Override
        public DateTimeRangeModel[] newArray(int size) {
            return new DateTimeRangeModel[size];
        }
    };
}
