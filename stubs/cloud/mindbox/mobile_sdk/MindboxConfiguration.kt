// Stand-in for cloud.mindbox.mobile_sdk.MindboxConfiguration (Mindbox SDK): the settings Mindbox is
// started with (taken and not kept: the Mindbox stand-in reads none).
package cloud.mindbox.mobile_sdk

import android.content.Context

class MindboxConfiguration private constructor() {

    class Builder(context: Context, domain: String, endpointId: String) {

        fun shouldCreateCustomer(shouldCreateCustomer: Boolean): Builder = this

        fun subscribeCustomerIfCreated(subscribe: Boolean): Builder = this

        fun build(): MindboxConfiguration = MindboxConfiguration()
    }
}
