/*
 * Subclasses get only the position and must look up the bank themselves.
 */
package bank.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the bank list that shows the bank at a position. */
internal abstract class BankItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(position: Int)
}
