/*
 * A centered consent popup that loads a remote policy page into an embedded WebView and reports
 * the user's choice through two optional callbacks. btn_sure calls onAgreeListener and btn_cancel
 * calls onDisAgreeListener, and each then dismisses. Outside touches do not close it, so tapping
 * around it gives no answer.
 */
package com.talrivik.z.hytapp.widget

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.Button
import com.talrivik.z.hytapp.R
import com.talrivik.z.hytapp.util.WebViewUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

/**
 * 隐私政策
 */
class PrivacyPop(context: Context) : CenterPopupView(context), View.OnClickListener {

    var onAgreeListener: (() -> Unit)? = null

    var onDisAgreeListener: (() -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        findViewById<Button>(R.id.btn_cancel).setOnClickListener(this)
        findViewById<Button>(R.id.btn_sure).setOnClickListener(this)
        val webView = findViewById<WebView>(R.id.webview)
        // The WebView settings are applied before loadUrl, so the first load already uses them.
        WebViewUtils.getInstance().initSetting(webView)
        webView.loadUrl("https://api.privacy-host.example/xw/system/sjd/ysxy")
    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.btn_cancel -> {
                // The choice is reported before dismiss(). The listener is read at tap time, so
                // one assigned after showPop is still called.
                onDisAgreeListener?.invoke()
                dismiss()
            }
            R.id.btn_sure -> {
                onAgreeListener?.invoke()
                dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.pop_privacy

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
