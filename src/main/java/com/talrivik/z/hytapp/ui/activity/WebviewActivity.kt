/*
 * Shows a web page in a WebView under a centred toolbar title, taking the url and title from the
 * intent extras. WebViewUtils configures the WebView before the page loads. When no url extra is
 * present, a fallback page built from Z.baseUrl is shown instead.
 */
package com.talrivik.z.hytapp.ui.activity

import android.os.Bundle
import android.util.Log
import com.lanrivo.lionel.z.faceDetector.R
import com.talrivik.z.hytapp.Z
import com.talrivik.z.hytapp.base.ui.BaseActivityToolbar
import com.talrivik.z.hytapp.databinding.AcWebviewBinding
import com.talrivik.z.hytapp.util.ToolbarUtils
import com.talrivik.z.hytapp.util.WebViewUtils
import kotyoxutils.EzLog

/**
 * @Description: 要加载的页面
 */
class WebviewActivity : BaseActivityToolbar<AcWebviewBinding>() {
    override fun initToolBarUtils(): ToolbarUtils {
        return ToolbarUtils(this, mBinding.ilToolbar.toolbar, mBinding.ilToolbar.toolbarTitle)
    }

    override fun beforeInitView(savedInstanceState: Bundle?) {

    }

    override fun getLayoutId() = com.talrivik.z.hytapp.R.layout.ac_webview
    override fun initImmersionBar() {
        super.initImmersionBar()
        // The toolbar id here comes from the imported faceDetector R, while the layout on the
        // getLayoutId line uses the hytapp R.
        mImmersionBar!!.titleBar(R.id.toolbar).fitsSystemWindows(true).statusBarDarkFont(true, 0.3f).init()
    }
    override fun afterInitView(savedInstanceState: Bundle?) {
        super.afterInitView(savedInstanceState)
        val url = intent.getStringExtra("url")
        val title = intent.getStringExtra("title")
        WebViewUtils.getInstance().initSetting(mBinding.webview)
        // Only a null url triggers the fallback; an empty string is loaded as given.
        var u = url ?: Z.baseUrl + "system/sjd/ysxy.html"
        Log.d("OkHttpClient", "afterInitView: --->$u")
        mBinding.webview.loadUrl(u)
        // The title extra may be null when the caller does not supply one.
        toolbarUtils!!.setActionBarCenterTitle(title)
        EzLog.d("url--->" + u)
        EzLog.d("title--->" + title)
    }

}
