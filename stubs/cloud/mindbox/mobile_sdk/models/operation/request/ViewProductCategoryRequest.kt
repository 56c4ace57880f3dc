// Stand-in for cloud.mindbox.mobile_sdk.models.operation.request.ViewProductCategoryRequest (Mindbox
// SDK): the category of a category-view operation.
package cloud.mindbox.mobile_sdk.models.operation.request

data class ViewProductCategoryRequest(
    val productCategory: ProductCategoryRequest? = null,
)
