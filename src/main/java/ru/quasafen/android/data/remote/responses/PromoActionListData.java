/*
 * Holds a total count and a list of promo actions from the JSON keys total and actions, and
 * parcels them as an int followed by an untyped list. Unlike the typed-list classes here, it
 * writes elements with writeList. It reads them back with readList, using the PromoActionBase
 * class loader to resolve each element's class.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.models.PromoActionBase;

public class PromoActionListData implements Parcelable {
    @SerializedName("total")
    private int total;
    @SerializedName("actions")
    private List<PromoActionBase> actions;


    public PromoActionListData() {
    }

    private PromoActionListData(Parcel in) {
        this.total = in.readInt();
        // readList adds elements into the list it is given, so an empty list is created first.
        this.actions = new ArrayList<>();
        in.readList(actions, PromoActionBase.class.getClassLoader());
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<PromoActionBase> getActions() {
        return actions;
    }

    public void setActions(List<PromoActionBase> actions) {
        this.actions = actions;
    }

    static public final Parcelable.Creator<PromoActionListData> CREATOR = new Parcelable.Creator<PromoActionListData>() {
        public PromoActionListData createFromParcel(Parcel in) {
            return new PromoActionListData(in);
        }

        public PromoActionListData[] newArray(int size) {
            return new PromoActionListData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeList(this.actions);
    }
}
