/*
 * A centered confirm popup with two buttons. Confirm runs the optional logout callback and then
 * dismisses; cancel only dismisses.
 */
package com.talrivik.z.hytapp.widget

import android.content.Context
import android.view.View
import android.widget.Button
import com.talrivik.z.hytapp.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

class LogOutPop(context: Context) : CenterPopupView(context), View.OnClickListener {

    /**
     * Invoked only from btn_sure. If it is left null, confirming just closes the popup.
     */
    var onLogOutListener: (() -> Unit)? = null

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

                // The callback runs before dismiss(), so the caller acts while the popup is still
                // on screen.
                onLogOutListener?.invoke()

                dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.layout_log_out

    /**
     * A touch outside closes this popup, which ends the same way as cancel because no callback
     * runs.
     */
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
