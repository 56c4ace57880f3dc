/*
 * Modifier group id and title. Gson fills it from JSON, it can be built from the cached
 * RealmModifierGroup, and it is written to and read from a Parcel in the order id, then title.
 */
package ru.quasafen.android.data.models.modifiers

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.quasafen.android.data.local.cache.models.RealmModifierGroup

data class ModifierGroup(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("title")
    var title: String = ""
) : Parcelable {
    constructor(modifierGroup: RealmModifierGroup) : this(
        id = modifierGroup.id,
        title = modifierGroup.title
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<ModifierGroup> {
        override fun createFromParcel(parcel: Parcel): ModifierGroup {
            // Arguments are evaluated left to right, so the id is read before the title, matching
            // writeToParcel. A null title throws.
            return ModifierGroup(parcel.readLong(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ModifierGroup?> {
            return arrayOfNulls(size)
        }

    }
}
