/*
 * Two cutlery states, each tied to a display string resource. Gson maps them from the JSON values
 * in SerializedName, and they pass through a Parcel as their constant name.
 */
package ru.quasafen.android.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import ru.quasafen.android.R

/** Статус столовых приборов */
enum class CutleryStatus(@StringRes val stringId: Int) : Parcelable {
    @SerializedName("enabled")
    ENABLED(R.string.cutlery_status_enabled),
    @SerializedName("disabled")
    DISABLED(R.string.cutlery_status_disabled);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel rebuilds the value with valueOf on this name, so renaming a constant
        // makes parcels written under the old name unreadable.
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<CutleryStatus> {
        override fun createFromParcel(parcel: Parcel): CutleryStatus {
            // valueOf throws for a name that matches no constant, and the !! throws on a null
            // string.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CutleryStatus?> {
            return arrayOfNulls(size)
        }
    }
}
