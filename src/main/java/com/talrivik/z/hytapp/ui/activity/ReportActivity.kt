/*
 * Shows a server-rendered report for one video id in a WebView, with toolbar actions to share a
 * report link to WeChat or open an explanation page. onCreate wires the toolbar, handles the
 * offline case, sets up the WebView with a JavaScript bridge that lets the page close this
 * activity, and then loads a URL built from Z.baseUrl and the id. Each share choice first sets
 * mTargetScene and then calls share, which sends a webpage message with a small logo thumbnail
 * through the IWXAPI created in onCreate. Closing the screen resets Z.is2Report.
 */
package com.talrivik.z.hytapp.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface

import com.blankj.utilcode.util.NetworkUtils
import com.gyf.immersionbar.ImmersionBar
import com.talrivik.z.hytapp.R
import com.talrivik.z.hytapp.Z
import com.talrivik.z.hytapp.base.ui.BaseActivity2
import com.talrivik.z.hytapp.util.Util
import com.talrivik.z.hytapp.util.WebViewUtils
import com.talrivik.z.hytapp.widget.SharePop
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.ac_report.*

const val Report_Id = "report_id";

class ReportActivity : BaseActivity2() {

    private var mVideoId = 0
    private lateinit var mImmersionBar: ImmersionBar
    private lateinit var url: String
    private lateinit var api: IWXAPI
    var mTargetScene = SendMessageToWX.Req.WXSceneSession

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_report)

        // These run before url is assigned, which works because the retry listener reads url only
        // when clicked, after onCreate has finished.
        initView()
        isConnectNet()

        //初始化沉浸式
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.barAlpha(0.1f).statusBarDarkFont(true, 0.3f).init();

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)

        // A missing extra gives -1, and that value still goes into the page URL.
        mVideoId = intent.getIntExtra(Report_Id, -1)

        WebViewUtils.getInstance().initSetting(webview)
        webview.addJavascriptInterface(AndroidAndJsInterface(), "Android");

        // For example, id 42 gives Z.baseUrl followed by "system/sjd/fxbg?videoId=42".
        url = Z.baseUrl + "system/sjd/fxbg?videoId=${mVideoId}"
        webview.loadUrl(url)

    }

    /**
     * When offline, the WebView is hidden. Retry reloads url only if the connection is back, and
     * does nothing otherwise.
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

    private fun initView() {
        toolbar.setNavigationOnClickListener { view: View? ->
            finish()
        }

        toolbar_title.text = "报告"

        toolbar_iv2.setOnClickListener {
            var shareUrl = "http://api.report-share.example/xw/system/sjd/page/fx?videoId=${mVideoId}"
            val sharePop = SharePop(this)
            // share reads mTargetScene, so each listener sets the scene first: the timeline for
            // this option, the one-to-one chat for the other.
            sharePop.wechatFriendListener = {
                mTargetScene = SendMessageToWX.Req.WXSceneTimeline
                share(shareUrl)
            }

            sharePop.wechatListener = {
                mTargetScene = SendMessageToWX.Req.WXSceneSession
                share(shareUrl)
            }

            sharePop.showPop()
        }

        toolbar_baogao.setOnClickListener { view: View? ->
            var explainUrl = Z.baseUrl + "system/sjd/page/bgsm"
            val intent = Intent(this, ShowExplainActivity::class.java)
            intent.putExtra(Extra_Url, explainUrl)
            intent.putExtra(Extra_Title, "报告说明")
            startActivity(intent)
        }
    }

    fun share(url: String?) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url

        val msg = WXMediaMessage(webpage)
        msg.title = "我的报告！录视频可以测心率、测情绪了。非接触普适身心健康计算"
        msg.description = ""
        val thumb = BitmapFactory.decodeResource(resources, R.mipmap.ic_logo_new)
        // The logo is scaled to a 150 by 150 thumbnail, and the full-size bitmap is recycled once
        // the scaled copy exists.
        val thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true)
        thumb.recycle()
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true)

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        req.scene = mTargetScene
        api.sendReq(req)
    }

    /**
     * The id is the type followed by the current time in milliseconds, such as "webpage" plus the
     * millis, or only the millis when type is null.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis()
            .toString() else type + System.currentTimeMillis()
    }

    // Exposed to the page's JavaScript under the name "Android"
    private inner class AndroidAndJsInterface {

        @JavascriptInterface
        fun finishPage() {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears the shared flag whenever this report screen is destroyed.
        Z.is2Report = false
    }
}
