// Stand-in for cloud.mindbox.mobile_sdk.models.operation.request.ProductCategoryRequest (Mindbox
// SDK): a product category given by its ids.
package cloud.mindbox.mobile_sdk.models.operation.request

import cloud.mindbox.mobile_sdk.models.operation.Ids

data class ProductCategoryRequest(
    val ids: Ids? = null,
)
