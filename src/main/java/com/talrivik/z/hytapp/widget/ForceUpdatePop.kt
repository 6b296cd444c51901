/*
 * A centered popup with a single button that runs an optional update callback and then closes
 * itself. showPop turns off outside-touch dismissal, so tapping around the popup leaves it open.
 */
package com.talrivik.z.hytapp.widget

import android.content.Context
import android.view.View
import android.widget.Button
import com.talrivik.z.hytapp.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

class ForceUpdatePop(context: Context) : CenterPopupView(context), View.OnClickListener {

    /**
     * Read when btn_force is tapped, so it can be assigned after showPop; if it is null, the tap
     * only dismisses the popup.
     */
    var onUpdateListener: (() -> Unit)? = null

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

                onUpdateListener?.invoke()

                dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.layout_force_update

    /**
     * The later hasShadowBg(true) replaces the earlier false, so the popup shows with a shadowed
     * background.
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
