// Stand-in for cloud.mindbox.mobile_sdk.models.operation.request.ProductRequest (Mindbox SDK): a
// product given by its ids.
package cloud.mindbox.mobile_sdk.models.operation.request

import cloud.mindbox.mobile_sdk.models.operation.Ids

data class ProductRequest(
    val ids: Ids? = null,
)
