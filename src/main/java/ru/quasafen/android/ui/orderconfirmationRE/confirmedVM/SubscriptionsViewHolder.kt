package ru.quasafen.android.ui.orderconfirmationRE.confirmedVM

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Holder for every card of the order-confirmed list; the adapter tells the cards apart by the type
 * of binding it keeps.
 */
class SubscriptionsViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
