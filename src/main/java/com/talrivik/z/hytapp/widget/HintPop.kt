/*
 * A centered notice popup whose one button, btn_force, only dismisses it. No callback is exposed,
 * so callers are not told when it closes.
 */
package com.talrivik.z.hytapp.widget

import android.content.Context
import android.view.View
import android.widget.Button
import com.talrivik.z.hytapp.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

class HintPop(context: Context) : CenterPopupView(context), View.OnClickListener {

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        findViewById<Button>(R.id.btn_force).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.btn_force -> {

                dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.layout_hint

    /**
     * Outside touches are ignored, so the button closes it. The later hasShadowBg(true) overrides
     * the earlier false, which leaves a shadowed background.
     */
    fun showPop() {
        XPopup.Builder(context)
            .hasShadowBg(false)
            .hasNavigationBar(false).hasStatusBar(false)
            .isCenterHorizontal(true)
            .hasShadowBg(true)
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()
    }
}
