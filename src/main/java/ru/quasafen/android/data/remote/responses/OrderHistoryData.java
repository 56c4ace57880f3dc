/*
 * Holds a paged list of orders, filled by Gson from the JSON keys total and orders, and passes it
 * between Android components as a Parcelable. The Parcel constructor must read the fields in the
 * order writeToParcel writes them, an int count and then a typed list, because a Parcel stores no
 * field names.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.models.OrderInList;

public class OrderHistoryData implements Parcelable {
    @SerializedName("total")
    private int total;
    @SerializedName("orders")
    private List<OrderInList> orders = new ArrayList<>();


    public OrderHistoryData() {
    }

    public OrderHistoryData(Parcel in) {
        this.total = in.readInt();
        // Returns null here if a null list was written by writeToParcel.
        this.orders = in.createTypedArrayList(OrderInList.CREATOR);
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<OrderInList> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderInList> orders) {
        this.orders = orders;
    }

    static public final Parcelable.Creator<OrderHistoryData> CREATOR = new Parcelable.Creator<OrderHistoryData>() {
        public OrderHistoryData createFromParcel(Parcel in) {
            return new OrderHistoryData(in);
        }

        public OrderHistoryData[] newArray(int size) {
            return new OrderHistoryData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeTypedList(this.orders);
    }
}
