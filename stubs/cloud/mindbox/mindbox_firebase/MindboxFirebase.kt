// Stand-in for cloud.mindbox.mindbox_firebase.MindboxFirebase (Mindbox Firebase push plugin): names
// Firebase as the push service handed to Mindbox.init.
package cloud.mindbox.mindbox_firebase

object MindboxFirebase
