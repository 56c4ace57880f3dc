// Stand-in for cloud.mindbox.mobile_sdk.models.operation.request.CustomerRequest (Mindbox SDK): the
// customer an operation is about.
package cloud.mindbox.mobile_sdk.models.operation.request

data class CustomerRequest(
    val phone: String? = null,
)
