/*
 * Holds a gift id and amount that Gson writes under id and amount. It is built directly, from a
 * cached RealmGift, or from a parcel. Both fields are primitive ints, so a missing JSON key gives
 * 0, and the parcel is just two ints in a fixed order. Only the amount can change after
 * construction.
 */
package ru.quasafen.android.data.remote.params.sendorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ru.quasafen.android.data.local.cache.models.RealmGift;

/**
 * A gift chosen for a bonus: the gift product id and the amount.
 */
public class ValidatedCartGifts implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("amount")
    private int amount;

    public static final Parcelable.Creator<ValidatedCartGifts> CREATOR = new Parcelable.Creator<ValidatedCartGifts>() {
        @Override
        public ValidatedCartGifts createFromParcel(Parcel in) {
            return new ValidatedCartGifts(in);
        }

        @Override
        public ValidatedCartGifts[] newArray(int size) {
            return new ValidatedCartGifts[size];
        }
    };

    public ValidatedCartGifts() {
    }

    public ValidatedCartGifts(int id, int amount) {
        this.id = id;
        this.amount = amount;
    }

    /**
     * Copies id and amount out of the cached record. A null realmGift throws NullPointerException.
     */
    public ValidatedCartGifts(RealmGift realmGift) {
        this.id = realmGift.getId();
        this.amount = realmGift.getAmount();
    }

    /**
     * Same order as writeToParcel: id, then amount.
     */
    private ValidatedCartGifts(Parcel in) {
        // Plain ints with no null marker, so a round trip always gives back exactly the two
        // numbers written.
        id = in.readInt();
        amount = in.readInt();
    }

    public int getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * No range check, so zero or negative amounts are stored as given.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(amount);
    }
}
