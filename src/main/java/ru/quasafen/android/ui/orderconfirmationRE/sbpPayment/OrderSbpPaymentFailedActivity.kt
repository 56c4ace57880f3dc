/*
 * Shows a fixed error layout with one button that returns the user to the previous screen.
 * ToolbarActivityRE drives the hooks: getDataView supplies the layout, inject runs the activity
 * component, initViews sets state data and the click listener, and initToolbar makes the toolbar
 * white without a logo. There is no empty state, and the error and empty button hooks do nothing.
 * createIntent builds an intent with no extras.
 */
package ru.quasafen.android.ui.orderconfirmationRE.sbpPayment

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.AppCompatButton
import butterknife.BindView
import ru.quasafen.android.R
import ru.quasafen.android.ui.progressRE.EmptyBundle
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE

class OrderSbpPaymentFailedActivity : ToolbarActivityRE() {

    /**
     * Must be bound before initViews runs; reading the lateinit field earlier throws.
     */
    @BindView(R.id.buttonSbpBackToPay)
    lateinit var buttonSbpBackToPay: AppCompatButton

    override fun getDataView(): Int = R.layout.order_sbp_state_error
    override fun getEmptyBundle(): EmptyBundle? = null
    override fun attachView() = Unit

    override fun inject() {
        activityComponent().inject(this)
    }

    override fun initViews() {
        setStateData()
        setOnClickListeners()
    }

    override fun errorButtonClick() = Unit
    override fun emptyButtonClick() = Unit

    override fun initToolbar() {
        setWhiteColor()
        hideToolbarLogo()
    }

    fun setOnClickListeners() {
        buttonSbpBackToPay.setOnClickListener {
            // Going through the dispatcher lets any registered back callbacks run first; without
            // one, the activity finishes.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, OrderSbpPaymentFailedActivity::class.java)
        }
    }
}
