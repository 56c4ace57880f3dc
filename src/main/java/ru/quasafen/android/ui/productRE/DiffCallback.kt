/*
 * DiffUtil callback that compares two lists with equals for both item identity and content; the
 * constructor takes the new list first and the old list second.
 */
package ru.quasafen.android.ui.productRE

import androidx.recyclerview.widget.DiffUtil

class DiffCallback<T>(val new: List<T>, val old: List<T>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = old.size
    override fun getNewListSize(): Int = new.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition] == new[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        return old[oldItemPosition] == new[newItemPosition]
    }
}
