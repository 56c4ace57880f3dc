// Stand-in for cloud.mindbox.mobile_sdk.inapp.presentation.InAppCallback (Mindbox SDK): the in-app
// message callbacks.
package cloud.mindbox.mobile_sdk.inapp.presentation

interface InAppCallback {

    fun onInAppClick(id: String, redirectUrl: String, payload: String)

    fun onInAppDismissed(id: String)
}
