/*
 * Covers ReportActivity and two plain web pages, ShowExplainActivity and WebviewActivity, with
 * StandInApp supplying the server, the proxies and a signed-in user. The report test is one flow:
 * the offline view, retry once online, WeChat sharing through a proxied IWXAPI, the explanation
 * link and the page's finish call. The other test checks the title, toolbar icons and URL each web
 * page shows for its extras.
 */
package com.talrivik.z.hytapp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import com.talrivik.z.hytapp.R
import com.talrivik.z.hytapp.StandInApp
import com.talrivik.z.hytapp.Z
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.lang.reflect.Proxy
import kotlinx.android.synthetic.main.ac_report.btn_retry
import kotlinx.android.synthetic.main.ac_report.ll_no_net
import kotlinx.android.synthetic.main.ac_report.toolbar_baogao
import kotlinx.android.synthetic.main.ac_report.toolbar_iv2
import kotlinx.android.synthetic.main.ac_report.toolbar_title
import kotlinx.android.synthetic.main.ac_report.webview
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class ReportActivityTest {
    private val app = StandInApp()
    private val ctx = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = app.start()

    @After
    fun tearDown() = app.stop()

    /**
     * Sets the active network on the shadow ConnectivityManager to a connected Wi-Fi info, or to
     * null for no network.
     */
    private fun online(on: Boolean) = shadowOf(ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(
        if (on) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) else null
    )

    @Test
    fun reportPageOfflineRetryShareExplanationAndClose() {
        app.signIn("13800000002", "abc123")
        app.record(4242)
        // Z.is2Report is set before the report opens, and it is expected to be false again after
        // the activity is destroyed.
        Z.is2Report = true
        online(false)
        // The report id travels as the Report_Id int extra and appears as videoId in the report
        // URL.
        val ctl = Robolectric.buildActivity(ReportActivity::class.java, Intent(ctx, ReportActivity::class.java).putExtra(Report_Id, 4242)).setup()
        val a = ctl.get()
        assertEquals(View.VISIBLE, a.ll_no_net.visibility)
        assertEquals(View.GONE, a.webview.visibility)
        online(true)
        // After going online, retry shows the web view and loads the report page.
        a.btn_retry.performClick()
        assertEquals(View.VISIBLE, a.webview.visibility)
        val url = shadowOf(a.webview).lastLoadedUrl
        assertEquals("http://api.service.example/xw/system/sjd/fxbg?videoId=4242", url)
        // what the stand-in serves there: the report of the uploaded row
        assertTrue(app.get(url).contains("检测时长：1 秒"))

        // share: each icon of SharePop hands a request to the WeChat SDK. Robolectric's PNG encoder writes the 150x150
        // thumbnail uncompressed (90 KB), past the SDK's 64 KB limit, so the served SDK would refuse it in checkArgs
        // before starting WeChat: the request is caught at sendReq instead.
        val sent = ArrayList<SendMessageToWX.Req>()
        // Reflection replaces the api field with a java.lang.reflect.Proxy over IWXAPI. The proxy
        // records each sendReq request and answers true to every call.
        ReportActivity::class.java.getDeclaredField("api").apply { isAccessible = true }.set(a,
            Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, m, args ->
                if (m.name == "sendReq") sent += args[0] as SendMessageToWX.Req
                true
            })
        // Each pass opens SharePop from toolbar_iv2 and taps one icon. The icon no longer
        // resolving shows that the popup has closed.
        for (icon in listOf(R.id.iv_wechat_friend, R.id.iv_wechat)) {
            a.toolbar_iv2.performClick()
            a.findViewById<View>(icon).performClick()
            assertNull(a.findViewById(icon))
        }
        // The friend-circle icon sends the timeline scene and the chat icon sends the session
        // scene, in the order clicked.
        assertEquals(listOf(SendMessageToWX.Req.WXSceneTimeline, SendMessageToWX.Req.WXSceneSession), sent.map { it.scene })
        for (req in sent) {
            assertEquals("http://api.report-share.example/xw/system/sjd/page/fx?videoId=4242", (req.message.mediaObject as WXWebpageObject).webpageUrl)
            assertEquals("我的报告！录视频可以测心率、测情绪了。非接触普适身心健康计算", req.message.title)
            val thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.size)
            // The thumbnail is decoded back to check its 150 by 150 size.
            assertEquals(150 to 150, thumb.width to thumb.height)
        }

        a.toolbar_baogao.performClick()
        val explain = shadowOf(a).nextStartedActivity
        assertEquals(ShowExplainActivity::class.java.name, explain.component!!.className)
        assertEquals("报告说明", explain.getStringExtra(Extra_Title))
        assertEquals(Z.baseUrl + "system/sjd/page/bgsm", explain.getStringExtra(Extra_Url))

        // the page's script calls Android.finishPage()
        val js = shadowOf(a.webview).getJavascriptInterface("Android")
        // Invoked by reflection on the object registered under the name "Android".
        js.javaClass.getMethod("finishPage").apply { isAccessible = true }.invoke(js)
        assertTrue(a.isFinishing)
        // Destroying the controller ends the activity's lifecycle before is2Report is read.
        ctl.destroy()
        assertFalse(Z.is2Report)
    }

    @Test
    fun explanationAndPrivacyPages() {
        val url = Z.baseUrl + "system/sjd/page/bgsm"
        val ex = Robolectric.buildActivity(ShowExplainActivity::class.java, Intent(ctx, ShowExplainActivity::class.java)
            .putExtra(Extra_Url, url).putExtra(Extra_Title, "报告说明")).setup().get()
        assertEquals("报告说明", ex.toolbar_title.text.toString())
        // An explanation page hides the share and report icons and loads the URL it was given.
        assertEquals(View.GONE, ex.toolbar_iv2.visibility)
        assertEquals(View.GONE, ex.toolbar_baogao.visibility)
        assertEquals(url, shadowOf(ex.webview).lastLoadedUrl)

        // as the settings drawer opens it
        val web = Robolectric.buildActivity(WebviewActivity::class.java, Intent(ctx, WebviewActivity::class.java)
            .putExtra("title", "隐私政策")).setup().get()
        assertEquals("隐私政策", web.mBinding.ilToolbar.toolbarTitle.text.toString())
        // Without a url extra, WebviewActivity loads ysxy.html under Z.baseUrl.
        assertEquals(Z.baseUrl + "system/sjd/ysxy.html", shadowOf(web.mBinding.webview).lastLoadedUrl)
        // a caller that names the page
        val named = Robolectric.buildActivity(WebviewActivity::class.java, Intent(ctx, WebviewActivity::class.java)
            .putExtra("url", url).putExtra("title", "报告说明")).setup().get()
        assertEquals(url, shadowOf(named.mBinding.webview).lastLoadedUrl)
    }
}
