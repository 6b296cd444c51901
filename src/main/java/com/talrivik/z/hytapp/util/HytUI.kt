/*
 * Exposes UiStyleUtil's hideNavigator extension as a static call for Java code.
 */
package com.talrivik.z.hytapp.util

import android.app.Activity
import com.lanrivo.lionel.z.util.UiStyleUtil

object HytUI {
    // 隐藏虚拟按键
    @JvmStatic
    fun hideNavigator(activity: Activity) = with(UiStyleUtil) { activity.hideNavigator() }
}
