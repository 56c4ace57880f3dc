/*
 * Shows recommended products in a two-column grid where the user can open a product, add it to the
 * cart, remove it or mark it as a favorite. Data comes from the view model's recommendedItems
 * LiveData. initViews registers the observer, then sets up the list, then requests the items, and
 * each emission is mapped to a loading, data or error screen state. Each time the list is bound,
 * the adapter also gets the current cart product groups and local favorites, so every cart or
 * favorite action and every resume rebinds the same products with fresh cart and favorite state.
 */
package ru.quasafen.android.ui.recommendationsVM

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ru.quasafen.android.QuasafenApplication
import ru.quasafen.android.R
import ru.quasafen.android.data.models.Product
import ru.quasafen.android.data.models.ProductGroup
import ru.quasafen.android.data.remote.responses.ProductsResponse
import ru.quasafen.android.data.remote.responses.baseVM.BaseResponseResource
import ru.quasafen.android.ui.NavigationManager
import ru.quasafen.android.ui.progressRE.EmptyBundle
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE
import ru.quasafen.android.utils.Utils

class RecommendationsActivityVM :
    ToolbarActivityRE(),
    RecommendedItemsAdapterVM.OnRecommendationsInteractionListener {

    @Inject
    lateinit var navigationManager: NavigationManager

    @Inject
    lateinit var recommendedItemsAdapterVM: RecommendedItemsAdapterVM

    val viewModel: RecommendationsViewModel by viewModels { RecommendationsViewModel.Factory }

    @BindView(R.id.rvRecommendations)
    lateinit var rvRecommendations: RecyclerView

    companion object {
        fun createStartIntent(context: Context?) =
            Intent(context, RecommendationsActivityVM::class.java)
    }

    override fun inject() {
        activityComponent().inject(this)
    }

    override fun attachView() {
    }

    override fun getDataView(): Int = R.layout.content_recommendations

    override fun getEmptyBundle(): EmptyBundle = EmptyBundle()

    /**
     * The empty screen and the error screen both retry by requesting the items again.
     */
    override fun emptyButtonClick() {
        getRecommendedItems()
    }

    override fun errorButtonClick() {
        getRecommendedItems()
    }

    override fun onResume() {
        super.onResume()

        // Rebinds the last loaded products on resume so that cart or favorite changes made on
        // other screens show up; before the first load the value is null and an empty list is
        // bound.
        val recommendedItems = viewModel.recommendedItems.value
        val products = recommendedItems?.body?.data
        setAdapterData(products?.products ?: listOf())
    }

    override fun initToolbar() {
        toolbar?.apply {
            setBackgroundColor(ContextCompat.getColor(this@RecommendationsActivityVM, R.color.white_two))
            setNavigationIcon(R.drawable.ic_back_blueberry)
            setNavigationOnClickListener { finishActivity() }
            visibility = View.VISIBLE
        }
        setWhiteColor()
        setTitle(R.string.recommendations_activity_toolbar_title)
    }

    override fun initViews() {
        setupObservers()
        initRecyclerView()
        getRecommendedItems()
    }

    private fun initRecyclerView() {
        recommendedItemsAdapterVM.setOnCompilationInteractionListener(this)
        val gridLayoutManager = GridLayoutManager(this@RecommendationsActivityVM, 2)
        rvRecommendations.apply {
            adapter = recommendedItemsAdapterVM
            // The scroll position is restored only once the adapter holds items, not while the
            // list is still empty before data arrives.
            adapter?.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            layoutManager = gridLayoutManager
        }
    }

    private fun setupObservers() {
        // Each emission, including the loading state of a retry, first closes any 500 error dialog
        // still on screen and then applies the new state.
        viewModel.recommendedItems.observe(this) { resource ->
            hide500ErrorDialog()
            this.checkRecommendedItemsResponse(resource as BaseResponseResource<ProductsResponse>)
        }
    }

    private fun getRecommendedItems() {
        viewModel.getRecommendedItems(QuasafenApplication.get(this).isOnline())
    }

    private fun checkRecommendedItemsResponse(products: BaseResponseResource<ProductsResponse>) {
        if (products is BaseResponseResource.Success) {
            val response = products.body?.data
            // A Success whose body or data is null leaves the current screen state unchanged.
            response?.let {
                val item = it.products
                setAdapterData(item)
                showRecommendedItems()
            }
        } else if (products is BaseResponseResource.Error) {
            showError(products.throwable, products.retrySubject)
        } else if (products is BaseResponseResource.Loading) {
            setStateLoading()
        }
    }

    private fun showRecommendedItems() {
        setStateData()
    }

    /**
     * Checks run in order. No throwable gives the unknown server error state. A 500 error opens a
     * dialog that can retry through retrySubject. A network error shows the internet error state.
     * A non-empty message is shown as is. Anything else falls back to the unknown server error
     * state.
     */
    private fun showError(e: Throwable?, retrySubject: PublishSubject<Any>?) {
        if (e == null) {
            setStateUnknownServerError()
        } else if (Utils.is500Error(e)) {
            show500ErrorDialog(retrySubject)
        } else if (Utils.isInternetError(e)) {
            setStateInternetError()
        } else if (!TextUtils.isEmpty(e.message)) {
            setStateError(e.message)
        } else {
            setStateUnknownServerError()
        }
    }

    /**
     * Passes the tapped product's id and category, together with the whole list, to the carousel
     * screen with a fixed source label, then reports the open to analytics.
     */
    override fun onOpenProduct(product: Product, itemProducts: List<Product>) {
        navigationManager.startCarouselActivity(
            this@RecommendationsActivityVM,
            product.id,
            product.categoryId,
            itemProducts,
            null,
            true,
            "personal_reco_block_product_card"
        )
        viewModel.openProductAnalytics()
    }

    override fun onProductAdd(productGroup: ProductGroup) {
        // The cart change goes through the view model first, so the rebind below reads the updated
        // cart groups.
        viewModel.addRecommendedProductToCart(productGroup)
        val recommendedItems = viewModel.recommendedItems.value
        val products = recommendedItems?.body?.data
        setAdapterData(products?.products ?: listOf())
    }

    override fun onProductRemove(productGroup: ProductGroup) {
        viewModel.removeRecommendedProductFromCart(productGroup)
        val recommendedItems = viewModel.recommendedItems.value
        val products = recommendedItems?.body?.data
        setAdapterData(products?.products ?: listOf())
    }

    override fun onFavoriteClick(product: Product) {
        viewModel.onFavoriteClick(product)
        val recommendedItems = viewModel.recommendedItems.value
        val products = recommendedItems?.body?.data
        setAdapterData(products?.products ?: listOf())
    }

    /**
     * Combines the given products with the view model's current cart groups and favorites, so the
     * adapter's view of the cart is only as fresh as the last call here.
     */
    private fun setAdapterData(products: List<Product>) {
        recommendedItemsAdapterVM.setData(
            products,
            viewModel.getProductGroupsFromCart(),
            viewModel.getLocalFavorites()
        )
    }
}
