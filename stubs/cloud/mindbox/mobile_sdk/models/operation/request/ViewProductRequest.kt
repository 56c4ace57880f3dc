// Stand-in for cloud.mindbox.mobile_sdk.models.operation.request.ViewProductRequest (Mindbox SDK):
// the product of a product-view operation.
package cloud.mindbox.mobile_sdk.models.operation.request

data class ViewProductRequest(
    val product: ProductRequest? = null,
)
