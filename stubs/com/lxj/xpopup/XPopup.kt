// Stand-in for XPopup's com.lxj.xpopup.XPopup (popup options builder).
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

object XPopup {
    /** Status and navigation bar options have no effect: the popup lies inside the content view. */
    class Builder(private val context: Context) {
        private var hasShadowBg = true
        private var dismissOnTouchOutside = true

        fun hasShadowBg(enabled: Boolean) = apply { hasShadowBg = enabled }
        fun hasNavigationBar(enabled: Boolean) = this
        fun hasStatusBar(enabled: Boolean) = this
        fun isCenterHorizontal(enabled: Boolean) = this
        fun dismissOnTouchOutside(enabled: Boolean) = apply { dismissOnTouchOutside = enabled }

        fun asCustom(popup: BasePopupView): BasePopupView = popup.also {
            it.hasShadowBg = hasShadowBg
            it.dismissOnTouchOutside = dismissOnTouchOutside
        }
    }
}
