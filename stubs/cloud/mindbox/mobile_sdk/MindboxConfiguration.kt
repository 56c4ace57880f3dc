// Stand-in for cloud.mindbox.mobile_sdk.MindboxConfiguration (Mindbox SDK): the settings Mindbox is
// started with.
package cloud.mindbox.mobile_sdk

import android.content.Context

class MindboxConfiguration private constructor(
    val domain: String,
    val endpointId: String,
    val shouldCreateCustomer: Boolean,
    val subscribeCustomerIfCreated: Boolean,
) {

    class Builder(context: Context, private val domain: String, private val endpointId: String) {

        private var shouldCreateCustomer = true
        private var subscribeCustomerIfCreated = false

        fun shouldCreateCustomer(shouldCreateCustomer: Boolean): Builder = apply {
            this.shouldCreateCustomer = shouldCreateCustomer
        }

        fun subscribeCustomerIfCreated(subscribe: Boolean): Builder = apply {
            this.subscribeCustomerIfCreated = subscribe
        }

        fun build(): MindboxConfiguration =
            MindboxConfiguration(domain, endpointId, shouldCreateCustomer, subscribeCustomerIfCreated)
    }
}
