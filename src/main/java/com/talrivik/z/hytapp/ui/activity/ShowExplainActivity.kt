/*
 * Shows any web page whose URL and title come in through Intent extras, reusing the report layout
 * with its share and explanation buttons hidden. onCreate reads both extras before initView,
 * because initView sets the title from them and wires the retry button that reloads url. After the
 * WebView is configured, the page is loaded. When there is no network, the same no-network panel
 * and retry logic as the report screen apply.
 */
package com.talrivik.z.hytapp.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.View

import com.blankj.utilcode.util.NetworkUtils
import com.gyf.immersionbar.ImmersionBar
import com.talrivik.z.hytapp.R
import com.talrivik.z.hytapp.base.ui.BaseActivity2
import com.talrivik.z.hytapp.util.WebViewUtils

import kotlinx.android.synthetic.main.ac_report.*

const val Extra_Url = "extra_url"
const val Extra_Title = "extra_title"

class ShowExplainActivity:BaseActivity2() {
    private lateinit var mImmersionBar: ImmersionBar
    private lateinit var url: String
    private var mTitle: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ac_report)

        //初始化沉浸式
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.barAlpha(0.1f).statusBarDarkFont(true, 0.3f).init();

        url = intent.getStringExtra(Extra_Url)
        mTitle = intent.getStringExtra(Extra_Title)
        initView()


        WebViewUtils.getInstance().initSetting(webview)
        webview.loadUrl(url)



    }

    private fun initView() {
        // These buttons belong to the shared report layout, but they have no action on this
        // screen.
        toolbar_baogao.visibility = View.GONE
        toolbar_iv2.visibility = View.GONE
        Log.d("EZ", "initView: -->" + mTitle + "-->" + url)
        toolbar_title.text = mTitle
        toolbar.setNavigationOnClickListener { view: View? ->
            finish()
        }

        isConnectNet()
    }

    /**
     * When offline, the WebView is hidden, and retry reloads only once a connection is back.
     */
    private fun isConnectNet() {
        if (!NetworkUtils.isConnected()) {
            ll_no_net.visibility = View.VISIBLE
            webview.visibility = View.GONE
        }

        btn_retry.setOnClickListener {
            if (NetworkUtils.isConnected()) {
                webview.visibility = View.VISIBLE
                webview.loadUrl(url)
            }

        }
    }

}
