// Stand-in for cloud.mindbox.mobile_sdk.models.operation.request.ProductListItemRequest (Mindbox
// SDK): one cart line (count, product, price and whether that price is per item).
package cloud.mindbox.mobile_sdk.models.operation.request

data class ProductListItemRequest(
    val count: Double? = null,
    val product: ProductRequest? = null,
    val price: Double? = null,
    val isPricePerItem: Boolean? = null,
)
