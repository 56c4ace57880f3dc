/*
 * Holds the integer list from the favorites key and copies it through a Parcel using the untyped
 * writeList and readList pair, one boxed value per element.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FavoritesData implements Parcelable {
    @SerializedName("favorites")
    private List<Integer> favorites = new ArrayList<>();

    public FavoritesData() {
    }

    private FavoritesData(Parcel in) {
        // readList fills an existing list, so a fresh one is made first. A list written as null
        // therefore reads back empty here, not null.
        favorites = new ArrayList();
        in.readList(favorites, Integer.class.getClassLoader());
    }

    public static final Creator<FavoritesData> CREATOR = new Creator<FavoritesData>() {
        @Override
        public FavoritesData createFromParcel(Parcel in) {
            return new FavoritesData(in);
        }

        @Override
        public FavoritesData[] newArray(int size) {
            return new FavoritesData[size];
        }
    };

    public List<Integer> getFavorites() {
        return favorites;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(favorites);
    }
}
