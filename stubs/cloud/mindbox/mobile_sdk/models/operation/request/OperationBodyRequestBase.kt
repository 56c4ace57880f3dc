// Stand-in for cloud.mindbox.mobile_sdk.models.operation.request.OperationBodyRequestBase (Mindbox
// SDK): the base of the bodies passed to Mindbox.executeAsyncOperation.
package cloud.mindbox.mobile_sdk.models.operation.request

abstract class OperationBodyRequestBase
