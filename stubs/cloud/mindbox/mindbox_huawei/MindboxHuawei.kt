// Stand-in for cloud.mindbox.mindbox_huawei.MindboxHuawei (Mindbox Huawei push plugin): names Huawei
// Push Kit as the push service handed to Mindbox.init.
package cloud.mindbox.mindbox_huawei

object MindboxHuawei
