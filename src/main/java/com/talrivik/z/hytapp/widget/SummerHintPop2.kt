/*
 * A centered prompt with agree and disagree buttons whose message comes from showPop. The text is
 * saved in mHint, showing the popup triggers onCreate, and initView writes the text into tv_hint.
 * Each button fires its optional callback and then dismisses.
 */
package com.talrivik.z.hytapp.widget

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.talrivik.z.hytapp.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

class SummerHintPop2(context: Context) : CenterPopupView(context), View.OnClickListener {

    private var mHint = ""

    var onAgreeListener: (() -> Unit)? = null

    var onDisAgreeListener: (() -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        findViewById<Button>(R.id.btn_cancel).setOnClickListener(this)
        findViewById<Button>(R.id.btn_sure).setOnClickListener(this)
        val tvHint = findViewById<TextView>(R.id.tv_hint)
        // mHint is read once, at creation, so changing it later does not refresh the view from
        // here.
        tvHint.text = mHint
    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.btn_cancel -> {
                onDisAgreeListener?.invoke()
                dismiss()
            }
            R.id.btn_sure -> {
                onAgreeListener?.invoke()
                dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.layout_summer_hint_pop2

    fun showPop(txt: String = "") {
        mHint = txt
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
