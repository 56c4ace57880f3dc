// Stand-in for cloud.mindbox.mobile_sdk.models.operation.request.OperationBodyRequest (Mindbox SDK):
// an operation body; every part is optional.
package cloud.mindbox.mobile_sdk.models.operation.request

data class OperationBodyRequest(
    val customer: CustomerRequest? = null,
    val viewProduct: ViewProductRequest? = null,
    val viewProductCategory: ViewProductCategoryRequest? = null,
    val lines: List<ProductListItemRequest>? = null,
) : OperationBodyRequestBase()
