/*
 * Holds one delivery option that Gson reads from JSON and screens pass to each other as a
 * Parcelable. The parcel carries the code, the title, an availability byte and the typed list of
 * time ranges, in that order. The list is written with writeTypedList and rebuilt with
 * DateTimeRangeModel.CREATOR, so each range must parcel itself symmetrically too.
 */
package ru.quasafen.android.data.models.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Delivery type offered for the cart ("nearest_time", "certain_time"): its title, whether it can
 * be chosen now, and the time ranges a certain time may be picked from.
 */
public class DeliveryTypeModel implements Parcelable {

    public static final Creator<DeliveryTypeModel> CREATOR = new Creator<DeliveryTypeModel>() {
        @Override
        public DeliveryTypeModel createFromParcel(Parcel in) {
            return new DeliveryTypeModel(in);
        }

        @Override
        public DeliveryTypeModel[] newArray(int size) {
            return new DeliveryTypeModel[size];
        }
    };

    @SerializedName("code")
    private String code;
    @SerializedName("title")
    private String title;
    /**
     * Primitive, so a missing is_available key leaves false.
     */
    @SerializedName("is_available")
    private boolean isAvailable;
    @SerializedName("delivery_time_ranges")
    private List<DateTimeRangeModel> deliveryTimeRanges;

    public DeliveryTypeModel() {
    }

    /**
     * Same order as writeToParcel.
     */
    private DeliveryTypeModel(Parcel in) {
        code = in.readString();
        title = in.readString();
        // The boolean is stored as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        isAvailable = in.readByte() != 0;
        // A null list written by writeTypedList reads back as null, so getDeliveryTimeRanges can
        // return null as well as an empty list.
        deliveryTimeRanges = in.createTypedArrayList(DateTimeRangeModel.CREATOR);
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public List<DateTimeRangeModel> getDeliveryTimeRanges() {
        return deliveryTimeRanges;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(title);
        dest.writeByte((byte) (isAvailable ? 1 : 0));
        dest.writeTypedList(deliveryTimeRanges);
    }
}
