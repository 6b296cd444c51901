/*
 * A centered optional-update prompt. btn_sure runs the update callback and dismisses, btn_cancel
 * only dismisses, and a touch outside also closes it without calling back.
 */
package com.talrivik.z.hytapp.widget

import android.content.Context
import android.view.View
import android.widget.Button
import com.talrivik.z.hytapp.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

class UpdateVersionPop(context: Context) : CenterPopupView(context), View.OnClickListener {

    /**
     * Read at tap time. When it is null, confirming behaves the same as cancel.
     */
    var onUpdateListener: (() -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        findViewById<Button>(R.id.btn_cancel).setOnClickListener(this)
        findViewById<Button>(R.id.btn_sure).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.btn_cancel -> {

                dismiss()
            }
            R.id.btn_sure -> {

                // Runs before dismiss(), so the caller starts its update while the popup is still
                // visible.
                onUpdateListener?.invoke()

                dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.layout_update_pop

    fun showPop() {
        XPopup.Builder(context)
            .hasShadowBg(false)
            .hasNavigationBar(false).hasStatusBar(false)
            .isCenterHorizontal(true)
            .hasShadowBg(true)
            .dismissOnTouchOutside(true)
            .asCustom(this)
            .show()
    }
}
