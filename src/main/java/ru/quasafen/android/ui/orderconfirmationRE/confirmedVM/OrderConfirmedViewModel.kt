/*
 * Backs the order-confirmed screen by loading order details and system update info through
 * DataManager with RxJava and exposing each result as a BaseResponseResource over LiveData. Each
 * load disposes its previous subscription, runs the request on the io scheduler and delivers
 * results on the main thread. On failure, doOnError posts an Error that carries a per-call
 * PublishSubject, and emitting on that subject makes retryWhen resubscribe to the request. The
 * cart stored by clearCart is read later when a successful order response is logged to analytics,
 * so it is null there unless clearCart ran first.
 */
package ru.quasafen.android.ui.orderconfirmationRE.confirmedVM

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.net.HttpURLConnection

import ru.quasafen.android.QuasafenApplication
import ru.quasafen.android.analytics.AnalyticsManager
import ru.quasafen.android.data.DataManager
import ru.quasafen.android.data.models.City
import ru.quasafen.android.data.models.cart.ValidCart
import ru.quasafen.android.data.remote.params.CheckUpdateRequest
import ru.quasafen.android.data.remote.responses.CheckUpdateData
import ru.quasafen.android.data.remote.responses.OrderInfoResponse
import ru.quasafen.android.data.remote.responses.SystemInfoData
import ru.quasafen.android.data.remote.responses.baseVM.BaseResponseResource
import ru.quasafen.android.utils.RxUtils

class OrderConfirmedViewModel(
    private val dataManager: DataManager,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {
    private val _orderInfo = MutableLiveData<BaseResponseResource<OrderInfoResponse>>()
    val orderInfo: LiveData<BaseResponseResource<OrderInfoResponse>>
        get() = _orderInfo

    private val _redirectUrl = MutableLiveData<BaseResponseResource<CheckUpdateData>>()
    val redirectUrl: LiveData<BaseResponseResource<CheckUpdateData>>
        get() = _redirectUrl

    private var orderInfoDisposable: Disposable? = null
    private var redirectUrlDisposable: Disposable? = null

    /**
     * Written only by clearCart and read only in the order-info success handler.
     */
    private var validCart: ValidCart? = null

    /**
     * Stores the cart for later analytics before the DataManager cart state is emptied.
     */
    fun clearCart(validCart: ValidCart?) {
        this.validCart = validCart
        dataManager.removeUnavailableIds()
        dataManager.removeUnavailableProducts()
        dataManager.clearCart()
        dataManager.resetCutleryAndSauces()
    }

    /**
     * Disposes the order-info subscription when the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        RxUtils.dispose(orderInfoDisposable)
    }

    /**
     * When offline it returns without posting anything, so orderInfo keeps whatever value it
     * already had.
     */
    fun getOrderInfo(isOnline: Boolean, orderId: String) {
        if (!isOnline) return
        // A fresh subject per call, handed to observers inside the Error so the screen can trigger
        // a retry.
        val retrySubject: PublishSubject<Any> = PublishSubject.create<Any>()
        RxUtils.dispose(orderInfoDisposable)
        val observableInfoOrder = dataManager.getOrderInfo(orderId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                _orderInfo.value = BaseResponseResource.Error(throwable, retrySubject)
            }
        // zipWith pairs each upstream error with the next subject emission, so the request
        // resubscribes only after a retry signal. For example, a first failure posts Error via
        // doOnError, the user emits once, and the pair releases one resubscription. Errors
        // therefore wait here instead of reaching onError.
        orderInfoDisposable = observableInfoOrder
            // Re-subscribe each time the retry subject emits
            .retryWhen { throwableObservable: Observable<Throwable> ->
                throwableObservable
                    .zipWith(retrySubject, { throwable, o -> throwable })
            }
            .subscribeWith(object : DisposableObserver<OrderInfoResponse>() {
                override fun onNext(response: OrderInfoResponse) {
                    // Responses that are not successful post nothing and log nothing.
                    if (response.isSuccess()) {
                        _orderInfo.value = BaseResponseResource.Success(response, response.code)
                        analyticsManager.logCheckoutStep3Event(response.data, validCart)
                    }
                }

                override fun onError(e: Throwable) {
                    _orderInfo.value = BaseResponseResource.Error(e, null)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Offline posts an Error with a null retry subject, so there is no retry handle. Online posts
     * Loading before the request starts.
     */
    fun getSystemInfoData(isOnline: Boolean, version: String?) {
        if (!isOnline) {
            _redirectUrl.value = BaseResponseResource.Error(Exception("Internet Error"), null)
            return
        }
        val retrySubject: PublishSubject<Any> = PublishSubject.create<Any>()
        _redirectUrl.value = BaseResponseResource.Loading()
        RxUtils.dispose(redirectUrlDisposable)
        val observableSystemInfo = dataManager
            .systemInfo(CheckUpdateRequest("android", version))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                _redirectUrl.value = BaseResponseResource.Error(throwable, retrySubject)
            }
        redirectUrlDisposable = observableSystemInfo
            // Re-subscribe each time the retry subject emits
            .retryWhen { throwableObservable: Observable<Throwable> ->
                throwableObservable.zipWith(retrySubject) { throwable, o -> throwable }
            }
            .subscribeWith(object : DisposableObserver<SystemInfoData>() {
                override fun onNext(response: SystemInfoData) {
                    // A null updateData posts nothing, leaving Loading as the last value. Success
                    // always reports HTTP_OK (200), not a code taken from the response.
                    if (response.updateData != null) {
                        _redirectUrl.value = BaseResponseResource.Success(
                            response.updateData, HttpURLConnection.HTTP_OK
                        )
                    }
                }

                // Unlike the order-info observer, this error keeps the retry subject attached.
                override fun onError(e: Throwable) {
                    _redirectUrl.value = BaseResponseResource.Error(e, retrySubject)
                }

                override fun onComplete() {}
            })
    }

    fun saveLastOrder(order: String?) = dataManager.saveLastOrder(order)

    val currentCity: City get() = dataManager.selectCity

    /**
     * toLong throws NumberFormatException when orderId is not a whole number.
     */
    fun logOnClickPushNotification(orderId: String) =
        analyticsManager.logPushSubscribeEvent(orderId.toLong())

    fun logPassToSocialEvent(social: String?) {
        analyticsManager.logPassToSocialEvent(social, "success_screen")
    }

    companion object {
        /**
         * Pulls the Application from CreationExtras. checkNotNull throws IllegalStateException if
         * it is absent, and the cast fails unless it is a QuasafenApplication. The result is an
         * unchecked cast to T, so it works only when OrderConfirmedViewModel is requested.
         */
        val Factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                val application = checkNotNull(
                    extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]
                ) as QuasafenApplication
                val dataManager = application.component.dataManager()
                val analyticsManager = application.component.analyticsManager()
                return OrderConfirmedViewModel(dataManager, analyticsManager) as T
            }
        }
    }
}
