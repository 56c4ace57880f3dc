/*
 * Tracks which gift products are chosen for one bonus, and how many of each, as LocalGift entries
 * matched by product id. updateGift is the edit path: it adds an entry, changes its count or
 * removes it. getGiftsSize totals the counts.
 */
package ru.quasafen.android.data.models.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.models.Product;

public class LocalCheckedGifts implements Parcelable {
    @SerializedName("gifts")
    private List<LocalGift> gifts;

    @SerializedName("id")
    private String bonusId;

    public LocalCheckedGifts() {
    }

    public LocalCheckedGifts(List<LocalGift> gifts, String bonusId) {
        this.gifts = gifts;
        this.bonusId = bonusId;
    }

    public LocalCheckedGifts(String bonusId) {
        this.bonusId = bonusId;
        this.gifts = new ArrayList<>();
    }

    public LocalCheckedGifts(Parcel in) {
        this.gifts = in.createTypedArrayList(LocalGift.CREATOR);
        this.bonusId = in.readString();
    }

    /**
     * Swaps a null or empty list for a new ArrayList, so add() always has a mutable list; an empty
     * list passed in stops being shared.
     */
    public List<LocalGift> getGifts() {
        if (gifts == null || gifts.isEmpty()) {
            gifts = new ArrayList<>();
        }
        return gifts;
    }

    public void setGifts(List<LocalGift> gifts) {
        this.gifts = gifts;
    }

    public String getBonusId() {
        return bonusId;
    }

    public void setBonusId(String bonusId) {
        this.bonusId = bonusId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw field, so a null list parcels and reads back as null until getGifts()
        // replaces it.
        dest.writeTypedList(this.gifts);
        dest.writeString(this.bonusId);
    }

    public static final Creator<LocalCheckedGifts> CREATOR = new Creator<LocalCheckedGifts>() {
        @Override
        public LocalCheckedGifts createFromParcel(Parcel source) {
            return new LocalCheckedGifts(source);
        }

        @Override
        public LocalCheckedGifts[] newArray(int size) {
            return new LocalCheckedGifts[size];
        }
    };

    /**
     * newValue is the new total, not a delta; with {A:2}, updateGift(A,5) sets 5, updateGift(A,0)
     * removes A, and updateGift(B,0) changes nothing.
     */
    public void updateGift(Product addedGift, int newValue) {
        LocalGift currentGift = getGift(addedGift);
        if (currentGift == null) {
            if (newValue > 0)
                getGifts().add(new LocalGift(addedGift, newValue));
        } else {
            if (newValue > 0) {
                currentGift.setCount(newValue);
            } else {
                getGifts().remove(currentGift);
            }
        }
    }

    // Поиск товара в подарках
    private LocalGift getGift(Product addedGift) {
        for (LocalGift localGift : getGifts()) {
            // Compares by product id with equals, so a different Product object with the same id
            // still finds the entry.
            if (localGift.getGift().getId().equals(addedGift.getId())) {
                return localGift;
            }
        }
        return null;
    }

    /**
     * Sums per-product counts, so {A:2, B:3} gives 5, not 2 entries.
     */
    public int getGiftsSize() {
        int count = 0;
        for (LocalGift localGift : getGifts()) {
            count += localGift.getCount();
        }
        return count;
    }
}
