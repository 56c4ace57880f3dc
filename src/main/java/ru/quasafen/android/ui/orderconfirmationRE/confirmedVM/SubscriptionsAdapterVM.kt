/*
 * Shows a fixed list of four cards on the order confirmation screen. Each card's view type equals
 * its position, and the companion constants map positions 0 to 3 to layouts. onCreateViewHolder
 * inflates the layout for the type, and onBindViewHolder picks a bind method by binding class.
 * Those methods read the public fields additionalContent and isActiveNotifications and send clicks
 * to onSubscriptionsInteractionListener. Set the fields and the listener before the list is bound,
 * because a bound card only changes when it is bound again. A card that should not appear is not
 * removed; its root gets 0x0 layout params.
 */
package ru.quasafen.android.ui.orderconfirmationRE.confirmedVM

import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import javax.inject.Inject
import ru.quasafen.android.R
import ru.quasafen.android.data.remote.responses.OrderAdditionalContent
import ru.quasafen.android.databinding.ItemConfirmedScreenAdditionalContentBinding
import ru.quasafen.android.databinding.ItemConfirmedScreenPushSubscriptionBinding
import ru.quasafen.android.databinding.ItemConfirmedScreenReviewBinding
import ru.quasafen.android.databinding.ItemConfirmedScreenSocialBinding

class SubscriptionsAdapterVM @Inject constructor() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onSubscriptionsInteractionListener: OnSubscriptionsInteractionListener? = null
    var additionalContent: OrderAdditionalContent? = null
    var isActiveNotifications: Boolean = false

    /**
     * The view type is the position itself, so position 1 gives SUBSCR_AD. Card order is fixed by
     * the constant values, and reordering cards means renumbering the constants.
     */
    override fun getItemViewType(position: Int): Int = position

    /**
     * Any viewType outside 0 to 3 throws RuntimeException. That cannot happen while getItemCount
     * returns cardsCount, because positions then stay within 0 to 3.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionsViewHolder {
        val binding = when (viewType) {
            SUBSCR_PUSH -> ItemConfirmedScreenPushSubscriptionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            SUBSCR_AD -> ItemConfirmedScreenAdditionalContentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            SUBSCR_REVIEW -> ItemConfirmedScreenReviewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            SUBSCR_SOC -> ItemConfirmedScreenSocialBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            else -> throw RuntimeException("Error in ViewType $viewType")
        }
        return SubscriptionsViewHolder(binding)
    }

    /**
     * The count is always four, even when additionalContent is null; empty cards are collapsed
     * rather than left out.
     */
    override fun getItemCount(): Int = cardsCount

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns SubscriptionsViewHolder; any
        // other holder type would throw ClassCastException.
        holder as SubscriptionsViewHolder

        // The review binding matches no branch, so that card is shown exactly as inflated.
        when (val binder = holder.binding) {
            is ItemConfirmedScreenPushSubscriptionBinding -> bindPushSubscription(binder)
            is ItemConfirmedScreenSocialBinding -> bindSocial(binder)
            is ItemConfirmedScreenAdditionalContentBinding -> bindAdditionalContent(binder)
        }
    }

    fun bindPushSubscription(binding: ItemConfirmedScreenPushSubscriptionBinding) {
        // When notifications are already active, the card is collapsed to 0x0, but the click
        // listener and background below are still set.
        if (isActiveNotifications) binding.root.layoutParams = hideBanner()
        binding.buttonTurnOnPushNotifications.setOnClickListener {
            onSubscriptionsInteractionListener?.onTurnOnPushNotifications()
        }

        // On API 24 and above the drawable is loaded through AppCompatResources; below that,
        // VectorDrawableCompat inflates it as a vector. A null result clears the background.
        val background: Drawable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AppCompatResources.getDrawable(
                binding.root.context,
                R.drawable.background_push_subscription
            )
        } else {
            VectorDrawableCompat.create(
                binding.root.context.resources,
                R.drawable.background_push_subscription,
                null
            )
        }
        binding.pushLayout.background = background
    }

    fun bindSocial(binding: ItemConfirmedScreenSocialBinding) {
        binding.buttonVk.setOnClickListener {
            onSubscriptionsInteractionListener?.onOpenSocialVk()
        }

        binding.buttonTelegram.setOnClickListener {
            onSubscriptionsInteractionListener?.onOpenSocialTg()
        }
    }

    fun bindAdditionalContent(binding: ItemConfirmedScreenAdditionalContentBinding) {
        // A null additionalContent goes to the run branch and collapses the whole card.
        additionalContent?.let {
            val message = it.message
            // The message is hidden only when it is null or empty, so a whitespace-only message is
            // still shown. The button text check below uses isNullOrBlank instead.
            if (!message.isNullOrEmpty()) {
                binding.adTextView.visibility = View.VISIBLE
                binding.adTextView.text = it.message
            } else {
                binding.adTextView.visibility = View.GONE
            }

            val text = it.buttonText
            if (text.isNullOrBlank()) {
                binding.buttonWithLink.visibility = View.GONE
            } else {
                binding.buttonWithLink.visibility = View.VISIBLE
                binding.buttonWithLink.text = it.buttonText

                // A click listener is attached only when the URL is non-empty. The click reads
                // additionalContent again when it fires, and a null field there sends an empty
                // string.
                if (!it.buttonUrl.isNullOrEmpty()) {
                    binding.buttonWithLink.setOnClickListener {
                        onSubscriptionsInteractionListener?.onOpenAdditionalContent(
                            additionalContent?.buttonUrl ?: ""
                        )
                    }
                }
            }
        } ?: run {
            binding.root.layoutParams = hideBanner()
        }
    }

    /**
     * Creates new params with width and height 0, so the item takes no space but still counts as
     * one of the four items.
     */
    fun hideBanner(): ViewGroup.LayoutParams = ViewGroup.LayoutParams(0, 0)

    /**
     * Has the same effect as assigning onSubscriptionsInteractionListener directly.
     */
    fun setOnCompilationInteractionListener(onSubscriptionsInteractionListener: OnSubscriptionsInteractionListener) {
        this.onSubscriptionsInteractionListener = onSubscriptionsInteractionListener
    }

    companion object {
        private const val SUBSCR_PUSH = 0
        private const val SUBSCR_AD = 1
        private const val SUBSCR_REVIEW = 2
        private const val SUBSCR_SOC = 3

        /**
         * Must equal the number of view type constants above, or onCreateViewHolder throws for the
         * extra position.
         */
        private const val cardsCount = 4
    }

    /**
     * Implemented by the host. Each method runs only from a button click in one of the bound
     * cards.
     */
    interface OnSubscriptionsInteractionListener {
        fun onTurnOnPushNotifications()
        fun onOpenSocialVk()
        fun onOpenSocialTg()
        fun onOpenAdditionalContent(url: String)
    }

}
