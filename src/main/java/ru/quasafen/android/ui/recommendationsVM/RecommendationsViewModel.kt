/*
 * Loads recommended products for a personal profile block and exposes each request's outcome as
 * Loading, Success or Error states through LiveData, alongside cart and favorites actions that
 * delegate to DataManager and log analytics events. A recommendations request runs on the io
 * scheduler and delivers on the main thread. Each failure publishes an Error holding a retry
 * subject, and an emission on that subject resubscribes to the source. The single active
 * subscription is kept in a field, which is disposed both before a new request starts and when the
 * ViewModel is cleared.
 */
package ru.quasafen.android.ui.recommendationsVM

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import ru.quasafen.android.QuasafenApplication
import ru.quasafen.android.analytics.AnalyticsManager
import ru.quasafen.android.data.DataManager
import ru.quasafen.android.data.models.Product
import ru.quasafen.android.data.models.ProductGroup
import ru.quasafen.android.data.remote.responses.ProductsResponse
import ru.quasafen.android.data.remote.responses.baseVM.BaseResponseResource
import ru.quasafen.android.utils.RxUtils

class RecommendationsViewModel(
    val dataManager: DataManager,
    val analyticsManager: AnalyticsManager,
) : ViewModel() {

    companion object {
        val Factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // checkNotNull throws if the extras carry no application, and the cast fails
                // unless the application is a QuasafenApplication.
                val application = checkNotNull(extras[APPLICATION_KEY]) as QuasafenApplication
                val dataManager = application.component.dataManager()
                val analyticsManager = application.component.analyticsManager()

                return RecommendationsViewModel(
                    dataManager = dataManager,
                    analyticsManager = analyticsManager,
                ) as T
            }
        }
    }

    /**
     * Holds the current recommendations subscription so that a repeat request or onCleared can
     * dispose it.
     */
    private var recommendedItemsDisposable: Disposable? = null

    private val _recommendedItems = MutableLiveData<BaseResponseResource<ProductsResponse>>()
    val recommendedItems: LiveData<BaseResponseResource<ProductsResponse>>
        get() = _recommendedItems

    override fun onCleared() {
        super.onCleared()
        RxUtils.dispose(recommendedItemsDisposable)
    }

    fun getRecommendedItems(isOnline: Boolean) {
        // Loading is posted before the online check, so an offline caller sees Loading immediately
        // followed by Error.
        _recommendedItems.value = BaseResponseResource.Loading()

        if (isOnline) {
            // A fresh subject is made for each request; the Error states of this request hand it
            // to the UI as the way to trigger a retry.
            val retry = PublishSubject.create<Any>()
            // Disposing the earlier subscription first leaves only one stream writing to
            // _recommendedItems.
            RxUtils.dispose(recommendedItemsDisposable)
            val source = dataManager
                .getRecommendedItems("app-personal-profile-block")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            // doOnError runs before retryWhen receives the throwable, so every failure posts an
            // Error with the retry handle while the stream waits for that handle to emit.
            val errors = source.doOnError { error ->
                _recommendedItems.value = BaseResponseResource.Error(error, retry)
            }
            // Resubscribe each time the retry subject emits after an error
            recommendedItemsDisposable = errors.retryWhen { throwableObservable ->
                throwableObservable.zipWith(retry, BiFunction { o: Throwable, o2: Any -> o })
            }.subscribeWith(object :
                DisposableObserver<ProductsResponse>() {
                // Responses whose isSuccess is false post nothing, so the state posted last,
                // Loading or an earlier one, stays in place.
                override fun onNext(@NonNull recommendedItemsResponse: ProductsResponse) {
                    if (recommendedItemsResponse.isSuccess) {
                        _recommendedItems.value =
                            BaseResponseResource.Success(
                                recommendedItemsResponse,
                                recommendedItemsResponse.code
                            )
                    }
                }

                // This Error carries no retry subject, unlike those posted by doOnError.
                override fun onError(@NonNull e: Throwable) {
                    _recommendedItems.value = BaseResponseResource.Error(e, null)
                }

                override fun onComplete() {}
            })
        } else {
            // Offline requests end with an Error that has neither a throwable nor a retry subject.
            _recommendedItems.value = BaseResponseResource.Error(null, null)
        }
    }

    fun getProductGroupsFromCart(): List<ProductGroup> {
        // A null cart yields an empty list instead of null.
        return dataManager.cart?.productGroups ?: emptyList()
    }

    fun getLocalFavorites(): ArrayList<Int> {
        return dataManager.localFavorites
    }

    fun addRecommendedProductToCart(localProduct: ProductGroup?) {
        // With no scheduler set, the callable runs on the calling thread during subscribe(), and
        // its result is discarded.
        Observable.fromCallable {
            dataManager.addOrUpdateProduct(
                localProduct,
                "personal_reco_block",
                "",
                null
            )
        }
            .subscribe()

        // The cart call receives the product even when it is null, but an analytics event is
        // logged only for a non-null product.
        if (localProduct != null) {
            analyticsManager.logAddProductToCartFromRecommendationsEvent(
                localProduct,
                dataManager.getCategoryNameById(localProduct.categoryId),
                "from_personal"
            )
        }
    }

    fun openProductAnalytics() {
        analyticsManager.logScreenViewEvent("personal_reco_block_product")
    }

    fun removeRecommendedProductFromCart(localProduct: ProductGroup?) {
        // Runs synchronously on the calling thread, like the add path, and ignores the result.
        Observable.fromCallable { dataManager.removeOrUpdateProduct(localProduct) }.subscribe()

        if (localProduct != null) {
            analyticsManager.logRemoveProductFromCartEvent(
                localProduct,
                dataManager.getCategoryNameById(localProduct.categoryId),
                "from_personal",
                "delete",
                1
            )
        }
    }

    fun onFavoriteClick(product: Product) {
        // Toggles membership: a product already in favorites is removed, otherwise it is added,
        // and each branch logs its matching analytics event.
        if (containInFavorites(product)) {
            dataManager.removeLocalFavorite(product.id.toInt())
            analyticsManager.logRemoveFromFavorites(
                product,
                dataManager.getCategoryNameById(product.categoryId),
                "personal_reco_block",
                null
            )

        } else {
            dataManager.addLocalFavorite(product.id.toInt())
            analyticsManager.logAddToFavorites(
                product,
                dataManager.getCategoryNameById(product.categoryId),
                "personal_reco_block",
                null
            )
        }
    }

    /**
     * Linear scan over the local favorite ids: a product whose id converts to 42 matches a stored
     * 42.
     */
    fun containInFavorites(product: Product): Boolean {
        val localFavorites = dataManager.localFavorites
        for (localFavorite in localFavorites) {
            if (product.id.toInt() == localFavorite) {
                return true
            }
        }
        return false
    }
}
