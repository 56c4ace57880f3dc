/*
 * Sends Mindbox operations for category views, product views, cart updates and cart clearing. Each
 * public method builds an OperationBodyRequest and hands it, with an operation name, to
 * Mindbox.executeAsyncOperation through logEvent. The customer phone from PreferencesHelper is
 * attached when one is stored. Categories and products are identified by their guid under
 * MindboxParams.productCatalog, sent as an empty string when the guid is null.
 */
package ru.quasafen.android.analytics.loggers

import android.content.Context
import cloud.mindbox.mobile_sdk.Mindbox
import cloud.mindbox.mobile_sdk.models.operation.Ids
import cloud.mindbox.mobile_sdk.models.operation.request.CustomerRequest
import cloud.mindbox.mobile_sdk.models.operation.request.OperationBodyRequest
import cloud.mindbox.mobile_sdk.models.operation.request.OperationBodyRequestBase
import cloud.mindbox.mobile_sdk.models.operation.request.ProductCategoryRequest
import cloud.mindbox.mobile_sdk.models.operation.request.ProductListItemRequest
import cloud.mindbox.mobile_sdk.models.operation.request.ProductRequest
import cloud.mindbox.mobile_sdk.models.operation.request.ViewProductCategoryRequest
import cloud.mindbox.mobile_sdk.models.operation.request.ViewProductRequest
import javax.inject.Inject
import javax.inject.Singleton
import ru.quasafen.android.data.local.PreferencesHelper
import ru.quasafen.android.data.models.Cart
import ru.quasafen.android.data.models.Category
import ru.quasafen.android.data.models.Product

@Singleton
class MindboxLogger @Inject constructor(
  private val context: Context,
  private val preferencesHelper: PreferencesHelper,
) {
  /**
   * A blank stored phone gives null, so the request goes out without a customer; otherwise the
   * stored phone is sent with "7" prepended.
   */
  private fun getCustomer(): CustomerRequest? =
    preferencesHelper.userPhone.takeIf { it.isNotBlank() }?.let { CustomerRequest(phone = "7" + it) }

  /**
   * The operation runs asynchronously, so this returns without waiting for a result.
   */
  private fun logEvent(operationSystemName: String, operationBodyRequest: OperationBodyRequestBase) {
    Mindbox.executeAsyncOperation(context, operationSystemName, operationBodyRequest)
  }

  fun logViewCategoryEvent(category: Category) {
    val customer = getCustomer()
    val operationSystemName = "CategoryView"
    // A null guid is still sent, as an empty identifier.
    val productCatalog = category.guid ?: ""
    val ids = Ids(MindboxParams.productCatalog to productCatalog)
    val productCategoryRequest = ProductCategoryRequest(ids)
    val viewProductCategoryRequest = ViewProductCategoryRequest(productCategoryRequest)
    logEvent(
      operationSystemName,
      OperationBodyRequest(
        customer = customer,
        viewProductCategory = viewProductCategoryRequest,
      )
    )
  }

  fun logViewProductEvent(product: Product) {
    val customer = getCustomer()
    val operationSystemName = "ProductView"
    val productCatalog = product.guid ?: ""
    val ids = Ids(MindboxParams.productCatalog to productCatalog)
    val productRequest = ProductRequest(ids)
    val viewProductRequest = ViewProductRequest(productRequest)
    logEvent(
      operationSystemName,
      OperationBodyRequest(
        customer = customer,
        viewProduct = viewProductRequest,
      )
    )
  }

  fun logSetCart(cart: Cart) {
    val customer = getCustomer()
    val operationSystemName = "SetCart"
    // Each product group becomes one line carrying its amount as a Double, the product's guid and
    // price, and a final argument that is always true.
    val lines = cart.productGroups
      .map {
        ProductListItemRequest(
          it.amount.toDouble(),
          ProductRequest(Ids(MindboxParams.productCatalog to (it.product.guid ?: ""))),
          it.product.price,
          true
        )
      }
    logEvent(
      operationSystemName,
      OperationBodyRequest(
        customer = customer,
        lines = lines
      )
    )
  }

  fun logClearCart() {
    // Unlike the other operations, no customer is attached here.
    logEvent(
      "ClearCart",
      OperationBodyRequest()
    )
  }

}
