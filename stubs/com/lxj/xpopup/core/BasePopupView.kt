// Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView: a popup laid over the activity's content view.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Shown by adding itself (full size, over an optional dim background) to the activity's
 * android.R.id.content; the inflated [getImplLayoutId] sits at [contentGravity].
 */
abstract class BasePopupView(context: Context, private val contentGravity: Int) : FrameLayout(context) {
    internal var hasShadowBg = true
    internal var dismissOnTouchOutside = true
    private var created = false

    protected open fun getImplLayoutId(): Int = 0

    /** Called once, the first time the popup is shown, after its layout is inflated. */
    protected open fun onCreate() {}

    val isShow: Boolean get() = parent != null

    fun show(): BasePopupView {
        if (isShow) return this
        var ctx = context
        while (ctx !is Activity && ctx is ContextWrapper) ctx = ctx.baseContext
        val root = (ctx as Activity).findViewById<ViewGroup>(android.R.id.content)
        setBackgroundColor(if (hasShadowBg) 0x7F000000 else 0)
        isClickable = true
        setOnClickListener { if (dismissOnTouchOutside) dismiss() }
        root.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        if (!created) {
            created = true
            val content = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false)
            content.isClickable = true
            (content.layoutParams as LayoutParams).gravity = contentGravity
            addView(content)
            onCreate()
        }
        return this
    }

    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }
}

open class CenterPopupView(context: Context) : BasePopupView(context, Gravity.CENTER)

open class BottomPopupView(context: Context) : BasePopupView(context, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
