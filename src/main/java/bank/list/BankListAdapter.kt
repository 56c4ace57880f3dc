/*
 * Shows BankDictionary entries in a RecyclerView, one row per bank inflated from item_bank with
 * the bank's name and a logo loaded by Glide. Items arrive through ListAdapter's list submission
 * and are diffed off the main thread with BankDiffCallback. A tap looks up the bank at the
 * holder's current position and passes it to the click callback given at construction.
 */
package bank.list

import android.graphics.Color
import android.graphics.drawable.shapes.RectShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bank.util.LetterTileDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import sbp.payments.sdk.R
import sbp.payments.sdk.entity.BankDictionary

internal class BankListAdapter(
        private val onBankClickListener: (BankDictionary) -> Unit
) : ListAdapter<BankDictionary, RecyclerView.ViewHolder>(
        AsyncDifferConfig.Builder(BankDiffCallback()).build()
) {

    /**
     * There is a single row type, so viewType is ignored and every row gets a BankViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            BankViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_bank, parent, false)
            )

    /**
     * The cast holds because onCreateViewHolder only ever creates BankViewHolder, which extends
     * BankItemHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BankItemHolder).bind(position)
    }

    private inner class BankViewHolder(
            itemView: View
    ) : BankItemHolder(itemView) {

        private val logo: ImageView = itemView.findViewById(R.id.logo)
        private val bankName: TextView = itemView.findViewById(R.id.bankName)
        /**
         * Read once per holder, in pixels, and used as the corner radius for RoundedCorners when
         * binding.
         */
        private val logoRadius = itemView.context.resources.getDimensionPixelSize(R.dimen.sbp_logo_radius)

        init {
            // Registered once per holder rather than on each bind; the bank is looked up at click
            // time, so a recycled holder reports its current item.
            itemView.setOnClickListener {
                handleClick(it)
            }
        }

        /**
         * adapterPosition is NO_POSITION while the holder is being removed or its position is
         * pending after a data change; such clicks are dropped instead of reaching the callback.
         */
        private fun handleClick(view: View) = adapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                ?.let { getBank(it) }?.let(onBankClickListener)

        override fun bind(position: Int) {
            getBank(position)?.let {
                bankName.text = it.bankName
                // bankName must be non-empty, since first() throws on an empty string.
                val firstLetter = it.bankName.first()
                val style = LetterTileDrawable.LetterTileStyle()
                val letter = firstLetter.toString()
                style.shape = RectShape()
                style.color = Color.RED
                style.text = letter
                // The red tile with the bank's first letter is shown while the logo loads and
                // stays in place if logoURL fails to load.
                val drawable = LetterTileDrawable(style)
                // FitCenter runs before RoundedCorners, so corners are rounded on the already
                // scaled image.
                Glide.with(logo)
                        .load(it.logoURL)
                        .placeholder(drawable)
                        .error(drawable)
                        .transform(FitCenter(), RoundedCorners(logoRadius))
                        .into(logo)
            }
        }

    }

    private fun getBank(position: Int) = getItem(position)

}
