/*
 * A modifier that points to its group by the group id and carries a list of allowed ids. Gson
 * fills it from JSON, and a constructor converts the cached RealmModifier form. It crosses Parcels
 * through a hand-written writeToParcel and Creator, which must read the fields in exactly the
 * order they are written.
 */
package ru.quasafen.android.data.models.modifiers

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.quasafen.android.data.local.cache.models.RealmModifier

data class Modifier(
    @SerializedName("id")
    var id: Long,
    @SerializedName("title")
    var title: String,
    @SerializedName("group")
    var group: Long,
    @SerializedName("allowed")
    var allowed: List<Long>
) : Parcelable {
    constructor(modifier: RealmModifier) : this(
        id = modifier.id.toLong(),
        title = modifier.title,
        group = modifier.group.toLong(),
        allowed = modifier.allowed.map { it }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeLong(group)
        // The count goes first so that createFromParcel knows how many longs follow. For example,
        // allowed [5, 9] is written as 2, 5, 9.
        parcel.writeInt(allowed.size)
        allowed.forEach { parcel.writeLong(it) }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<Modifier> {
        override fun createFromParcel(parcel: Parcel): Modifier {
            val id = parcel.readLong()
            val title = parcel.readString()
            val group = parcel.readLong()
            val size = parcel.readInt()
            val allowed = ArrayList<Long>(size)
            for (i in 0 until size) {
                allowed.add(parcel.readLong())
            }
            // If the title read from the parcel is null, this throws.
            return Modifier(id, title!!, group, allowed)
        }

        override fun newArray(size: Int): Array<Modifier?> {
            return arrayOfNulls(size)
        }
    }
}
