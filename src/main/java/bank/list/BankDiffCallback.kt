/*
 * Lets ListAdapter diff bank lists: rows match by dboLink and redraw when equals differs, so two
 * banks sharing a dboLink count as one row.
 */
package bank.list

import androidx.recyclerview.widget.DiffUtil
import sbp.payments.sdk.entity.BankDictionary

/** A bank is the same item when its app scheme is the same. */
internal class BankDiffCallback : DiffUtil.ItemCallback<BankDictionary>() {

    override fun areItemsTheSame(oldItem: BankDictionary, newItem: BankDictionary): Boolean =
        oldItem.dboLink == newItem.dboLink

    override fun areContentsTheSame(oldItem: BankDictionary, newItem: BankDictionary): Boolean =
        oldItem == newItem
}
