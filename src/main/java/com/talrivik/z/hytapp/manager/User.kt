/*
 * Holds app-wide user and connection settings as mutable properties. Each one is delegated to the
 * parent's string, boolean or int helper, and a default is passed where given.
 */
package com.talrivik.z.hytapp.manager

object User :SharedPreferencesUtils.Delegates() {
    /**
     * Resolves to "User", the object's simple class name, so renaming the object changes this
     * value.
     */
    override val sharedPreferencesName: String
        get() = javaClass.simpleName
    var ipAddress: String by string("http://api.service.example/xw/")
    var ipPort: String by string("8000")
    var oneKeyLogin: Boolean by boolean(false)
    var firstEnter: Boolean by boolean(true)
    var showLogo: Boolean by boolean(false)
    var userName: String? by string()
    var phoneNum: String? by string()
    var dw: String? by string()
    var isLogin: Boolean by boolean(false)
    var androidId: String? by string()

    var token: String by string("")

    var cameraId: Int by int(1)
    var isAgreePrivacy: Boolean by boolean(false)
    var isAgreePermission: Boolean by boolean(false)
    var isAgreePermission2: Boolean by boolean(false)
}
