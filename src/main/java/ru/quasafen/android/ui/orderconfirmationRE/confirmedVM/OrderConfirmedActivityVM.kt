package ru.quasafen.android.ui.orderconfirmationRE.confirmedVM

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import io.reactivex.subjects.PublishSubject

import java.util.Calendar

import javax.inject.Inject

import ru.quasafen.android.QuasafenApplication
import ru.quasafen.android.R
import ru.quasafen.android.analytics.AnalyticsManager
import ru.quasafen.android.data.local.cache.RealmDataService
import ru.quasafen.android.data.models.OrderInfo
import ru.quasafen.android.data.models.cart.ValidCart
import ru.quasafen.android.data.remote.responses.OrderAdditionalContent
import ru.quasafen.android.data.remote.responses.OrderInfoResponse
import ru.quasafen.android.data.remote.responses.baseVM.BaseResponseResource
import ru.quasafen.android.ui.NavigationManager
import ru.quasafen.android.ui.progressRE.EmptyBundle
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE
import ru.quasafen.android.utils.AppReviewBottomSheetDialog
import ru.quasafen.android.utils.DateUtils
import ru.quasafen.android.utils.Utils

import timber.log.Timber

class OrderConfirmedActivityVM : ToolbarActivityRE(), SubscriptionsAdapterVM.OnSubscriptionsInteractionListener {

    @Inject
    lateinit var navigationManager: NavigationManager
    @Inject
    lateinit var subscriptionsAdapterVM: SubscriptionsAdapterVM
    @Inject
    lateinit var realmDataService: RealmDataService
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @BindView(R.id.deliveryTime)
    lateinit var deliveryTime: TextView

    @BindView(R.id.titleOrderStatus)
    lateinit var titleOrderStatus: TextView

    @BindView(R.id.buttonToMainMenu)
    lateinit var buttonToMainMenu: AppCompatButton

    @BindView(R.id.rvSubscriptions)
    lateinit var rvSubscriptions: RecyclerView

    @BindView(R.id.textOrderInfoBlock)
    lateinit var textManagerCallNotifier: AppCompatTextView

    private lateinit var orderId: String
    private var deliveryType: String = ""
    private var validCart: ValidCart? = null
    private var needManagerCall = false
    private var shouldReview = false
    private var additionalContent: OrderAdditionalContent? = null

    override fun inject() {
        activityComponent().inject(this)
    }

    
    override fun getDataView(): Int {
        return R.layout.content_payment_successful_re
    }

    override fun attachView() {}

    override fun getEmptyBundle(): EmptyBundle {
        return EmptyBundle()
    }

    /**
     * Empty and error retries both reload with the orderId read from the intent.
     */
    override fun emptyButtonClick() {
        getOrderInfo(orderId)
    }

    override fun errorButtonClick() {
        getOrderInfo(orderId)
    }

    override fun onResume() {
        super.onResume()

        // This refreshes the notification state after returning from the settings opened by
        // onTurnOnPushNotifications. Only item 0 is rebound to pick it up.
        subscriptionsAdapterVM.isActiveNotifications = checkNotificationIsActive()
        subscriptionsAdapterVM.notifyItemChanged(0)
    }

    override fun initToolbar() {
        toolbar?.setBackgroundColor(ContextCompat.getColor(this@OrderConfirmedActivityVM, R.color.white_two))
        toolbar?.inflateMenu(R.menu.menu_order_confirmed_re)
        setWhiteColor()
        showToolbarLogo()
        toolbar?.setOnMenuItemClickListener{
            if (it.itemId == R.id.action_exit) {
                navigationManager.startNewMainActivity(this)
                finishActivity()
                true
            }
            else {
                false
            }
        }

        toolbar?.visibility = View.VISIBLE
    }

    /**
     * Order matters: observers go first so no result is missed, and getBundle must run before
     * anything reading orderId, validCart or additionalContent, since the lateinit orderId throws
     * if read before it is set.
     */
    override fun initViews() {
        setupObservers()
        getBundle()
        viewModel.clearCart(validCart)
        updateButtonOrder()
        showSubscriptionsBanners()
        getOrderInfo(orderId)
        // shouldReview is set before getSystemInfoData starts, because the redirectUrl observer
        // reads it when the result arrives.
        shouldReview = realmDataService.checkShouldReviewApp().isShouldReview
        if (shouldReview) getSystemInfoData()
    }

    private val viewModel: OrderConfirmedViewModel by ViewModelLazy(OrderConfirmedViewModel::class, { viewModelStore }, { OrderConfirmedViewModel.Factory },
        { MutableCreationExtras().apply { set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, application) } })

    private fun setupObservers() {
        viewModel.orderInfo.observe(this) {
            // The 500 dialog is closed first, so a retry's result replaces it whether it succeeds
            // or fails.
            hide500ErrorDialog()
            checkOrderInfoResponse(it)
        }

        viewModel.redirectUrl.observe(this) { result ->
            when (result) {
                is BaseResponseResource.Error -> Timber.tag("REDIRECT_ERROR").d(result.throwable)
                is BaseResponseResource.Loading -> Timber.tag("REDIRECT_LOADING").d("LOADING")
                is BaseResponseResource.Success -> if (shouldReview) {
                    // The dialog appears only when the review check passed; the url it gets may be
                    // null.
                    AppReviewBottomSheetDialog(
                        analyticsManager,
                        realmDataService,
                        result.body?.url
                    ).show(
                        supportFragmentManager,
                        AppReviewBottomSheetDialog::class.java.name
                    )
                }
            }
        }
    }

    private fun getOrderInfo(orderId: String) {
        viewModel.getOrderInfo(
            QuasafenApplication.get(this).isOnline,
            orderId
        )
    }

    private fun getBundle() {
        // API 33 and later use the type-checked overload; older versions use the untyped one.
        validCart =
            if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra(EXTRA_VALIDATED_CART, ValidCart::class.java)
            else intent.getParcelableExtra(EXTRA_VALIDATED_CART)
        // A missing id becomes an empty string, and that empty id is still used for the request
        // and for retries.
        orderId = intent.getStringExtra(EXTRA_ORDER_ID) ?: ""
        additionalContent = intent.getParcelableExtra(EXTRA_ADDITIONAL_CONTENT)
        deliveryType = intent.getStringExtra(EXTRA_DELIVERY_TYPE) ?: ""
        // A missing extra defaults to true, so the manager-call message is shown instead of the
        // delivery time.
        needManagerCall = intent.getBooleanExtra(EXTRA_NEED_TO_CONFIRM, true)
    }

    private fun updateButtonOrder() {
        buttonToMainMenu.visibility = View.VISIBLE
        // Only this button saves the last order; the toolbar exit item leaves without saving.
        buttonToMainMenu.setOnClickListener {
            viewModel.saveLastOrder(orderId)
            navigationManager.startNewMainActivity(this)
            finishActivity()
        }
    }

    private fun checkOrderInfoResponse(orderInfo: BaseResponseResource<OrderInfoResponse>) {
        // Loading is ignored, and a Success with no data changes nothing.
        when (orderInfo) {
            is BaseResponseResource.Success -> orderInfo.body?.data?.let {
                showOrderInfo(it)
            }
            is BaseResponseResource.Error -> showError(orderInfo.throwable, orderInfo.retrySubject)
            is BaseResponseResource.Loading -> Unit
        }
    }

    private fun showOrderInfo(orderInfo: OrderInfo) {
        setStateData()

        // Only these three payment types get the paid title; a null, empty or other type gets the
        // plain confirmed title.
        val isOnlinePayed = !TextUtils.isEmpty(orderInfo.paymentType) &&
            (orderInfo.paymentType == "online" || orderInfo.paymentType == "google_pay" || orderInfo.paymentType == "sbp")

        // When a manager call is needed, the delivery date is never shown, even if the server sent
        // one; "5" is passed into that string's format.
        if (needManagerCall) { // this is order with manager call
            deliveryTime.text = String.format(getString(R.string.order_is_confirmed_manager_call), "5")
        } else if (orderInfo.deliveryDate != null) {
            setDeliveryTime(orderInfo)
        }

        setTitleOrderStatus(isOnlinePayed)
    }

    private fun showError(
        e: Throwable?,
        retrySubject: PublishSubject<Any>?
    ) {
        // Errors are checked in a fixed order: server 500 gives a retry dialog, then network
        // errors, then any non-empty message, and everything else falls back to the generic server
        // error.
        if (e == null) {
            setStateUnknownServerError()
        } else {
            if (Utils.is500Error(e)) {
                show500ErrorDialog(retrySubject)
            } else if (Utils.isInternetError(e)) {
                setStateInternetError()
            } else if (!TextUtils.isEmpty(e.message)) {
                setStateError(e.message)
            } else {
                setStateUnknownServerError()
            }
        }
    }

    private fun setDeliveryTime(orderInfo: OrderInfo) {
        val calendarDelivery = Calendar.getInstance()
        // Callers must check deliveryDate for null first; showOrderInfo does so before calling
        // this.
        calendarDelivery.time = orderInfo.deliveryDate!!

        val deliveryTemplate: String
        val deliveryText: String;
        when (deliveryType) {
            // set 'Delivery in'
            "nearest_time" -> {
                deliveryTemplate = getString(R.string.order_is_confirmed_delivery_time_nearest)
                deliveryText = DateUtils.getUserReadableTimeFrom(calendarDelivery, viewModel.currentCity)
            }
            // certain date
            "certain_time" -> {
                deliveryTemplate = getString(R.string.order_is_confirmed_delivery_time_certain)
                deliveryText = getString(
                    R.string.order_is_confirmed_delivery_time_certain_format,
                    DateUtils.getUserReadableDateMonthFrom(calendarDelivery, viewModel.currentCity),
                    DateUtils.getUserReadableTimeFrom(calendarDelivery, viewModel.currentCity)
                )
            }
            // unknown delivery type, show empty text
            else -> {
                deliveryTemplate = ""
                deliveryText = ""
            }
        }
        // An unknown deliveryType formats an empty template, which clears the text instead of
        // leaving an old value.
        deliveryTime.text = String.format(deliveryTemplate, deliveryText)
    }

    private fun setTitleOrderStatus(isOnlinePayed: Boolean) {
        if (isOnlinePayed) {
            titleOrderStatus.setText(R.string.order_is_confirmed_successfully_and_paid)
        } else {
            titleOrderStatus.setText(R.string.order_is_confirmed_successfully)
        }
    }

    private fun showSubscriptionsBanners() {
        subscriptionsAdapterVM.setOnCompilationInteractionListener(this)
        subscriptionsAdapterVM.isActiveNotifications = checkNotificationIsActive()
        subscriptionsAdapterVM.additionalContent = additionalContent

        val linearLayoutManager = LinearLayoutManager(this@OrderConfirmedActivityVM)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL

        rvSubscriptions.adapter = subscriptionsAdapterVM
        // Saved scroll state is restored only once the adapter has items, so it is not lost
        // against an empty list.
        rvSubscriptions.adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        rvSubscriptions.layoutManager = linearLayoutManager
    }

    private fun checkNotificationIsActive(): Boolean {
        val manager = NotificationManagerCompat.from(this)
        return manager.areNotificationsEnabled()
    }

    private fun getSystemInfoData(){
        // If the package lookup throws, a fixed version string is sent instead.
        val versionName: String = try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            packageInfo.versionName
        } catch (e: Exception) {
            e.printStackTrace()
            "2.37.0"
        }
        viewModel.getSystemInfoData(
            QuasafenApplication.get(this).isOnline,
            versionName
        )
    }

    override fun onTurnOnPushNotifications() {
        viewModel.logOnClickPushNotification(orderId)

        val intent = Intent()
        // From API 26 the documented action and package extra are used. Older versions get the
        // same action as a literal string, with package and uid extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
        }

        startActivity(intent)
    }

    override fun onOpenSocialVk() {
        openWebUrl("https://vk.com/example_delivery")
        viewModel.logPassToSocialEvent("Вконтакте")
    }

    override fun onOpenSocialTg() {
        openWebUrl("https://t.me/example_delivery")
        viewModel.logPassToSocialEvent("Телеграм")
    }

    override fun onOpenAdditionalContent(url: String) {
        openWebUrl(url)
    }

    /**
     * A null or empty url does nothing. When no app handles the link, or starting it throws, a
     * toast is shown instead of crashing.
     */
    private fun openWebUrl(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            val uri = Uri.parse(url)
            val launchIntent = Intent(Intent.ACTION_VIEW, uri)
            try {
                if (launchIntent.resolveActivity(packageManager) != null) {
                    startActivity(launchIntent)
                } else {
                    Toast.makeText(this, R.string.order_is_confirmed_app_not_found, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this, R.string.order_is_confirmed_app_not_found, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {

        const val EXTRA_VALIDATED_CART = "ru.quasafen.android.extras.extraValidatedCart"
        private const val EXTRA_ORDER_ID = "ru.quasafen.android.extras.order.id"
        private const val EXTRA_ADDITIONAL_CONTENT = "ru.quasafen.android.extras.additional_content"
        private const val EXTRA_NEED_TO_CONFIRM = "ru.quasafen.android.extras.extraNeedToConfirm"
        private const val EXTRA_DELIVERY_TYPE = "ru.quasafen.android.extras.extraDeliveryType"

        /**
         * These extras must use the same keys and types that getBundle reads.
         */
        fun createStartIntent(context: Context?,
                              orderId: String,
                              savedNeedToConfirm: Boolean,
                              additionalContent: OrderAdditionalContent?,
                              cart: ValidCart,
                              deliveryType: String) : Intent {
            return Intent(context, OrderConfirmedActivityVM::class.java).apply {
                putExtra(EXTRA_ORDER_ID, orderId)
                putExtra(EXTRA_NEED_TO_CONFIRM, savedNeedToConfirm)
                putExtra(EXTRA_ADDITIONAL_CONTENT, additionalContent)
                putExtra(EXTRA_VALIDATED_CART, cart)
                putExtra(EXTRA_DELIVERY_TYPE, deliveryType)
            }
        }
    }
}
