package com.talrivik.z.hytapp.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.talrivik.z.hytapp.MyApp
import com.talrivik.z.hytapp.R
import com.talrivik.z.hytapp.Z
import com.talrivik.z.hytapp.manager.User
import com.talrivik.z.stub.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** From the launcher: consent, one-key login and password login against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    private val server = StandInServer()
    /**
     * Declared as a getter, so each use calls MyApp.getApp() at that moment rather than once at
     * construction.
     */
    private val app get() = MyApp.getApp()

    @Before
    fun setUp() {
        val port = server.start(0)
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", "$port")
        firstLaunch()
    }

    /** User outlives one test in the sandbox: each test starts from, and leaves, a first launch. */
    private fun firstLaunch() {
        User.isAgreePrivacy = false; User.oneKeyLogin = false; User.isLogin = false; User.firstEnter = true
        User.token = ""; User.phoneNum = null
    }

    @After
    fun tearDown() {
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        server.stop()
        firstLaunch()
    }

    private fun <T : Activity> next(cls: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        // Building from the received intent keeps any extras the previous screen put on it.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun launch(agree: Boolean): LaunchActivity =
        Robolectric.buildActivity(LaunchActivity::class.java).setup().get().apply {
            // Clicks the consent popup's confirm or cancel button straight after the launcher is
            // set up.
            findViewById<View>(if (agree) R.id.btn_sure else R.id.btn_cancel).performClick()
        }

    /**
     * Checks the condition before each pass and idles the main looper between checks. After 10 s
     * it fails through check, raising an IllegalStateException rather than an assertion error.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "no answer in time" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Only the extras named in the map are compared; any other extras on the intent are ignored.
     */
    private fun assertStarted(cls: Class<*>, extras: Map<String, String> = emptyMap()) {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        extras.forEach { (k, v) -> assertEquals(v, intent.getStringExtra(k)) }
    }

    @Test
    fun consentDeclinedClosesTheLauncher() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // the popup's agreement page comes over TLS
        assertEquals("https://api.privacy-host.example/xw/system/sjd/ysxy", shadowOf(launch.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        launch.findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(launch.isFinishing)
        assertFalse(User.isAgreePrivacy)
        // No next activity was started, so declining opens no further screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun consentAgreedOneKeyLoginOpensMain() {
        // The device's own number, then MyApp's prefetch again (the first ran at app creation without it).
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setLine1Number("13800000009")
        app.prefetch()
        assertTrue(app.prefetchResult)

        assertTrue(launch(agree = true).isFinishing)
        assertTrue(User.isAgreePrivacy)
        next(SplashActivity::class.java)
        val oneKey = next(OneKeyLoginActivity::class.java)
        // The one-key screen shows the number masked, keeping the first three and the last four
        // digits.
        assertEquals("138****0009", oneKey.findViewById<TextView>(R.id.tv_phone).text.toString())
        oneKey.findViewById<View>(R.id.tv_other).performClick()
        assertStarted(RegisterUserInfoActivity::class.java)

        oneKey.findViewById<View>(R.id.btn_login).performClick()
        // Polls until the activity finishes after the server's answer; only then are MainActivity
        // and the stored User fields checked.
        await { oneKey.isFinishing }
        assertStarted(MainActivity::class.java)
        assertEquals("13800000009", User.phoneNum)
        assertTrue(User.token.isNotEmpty() && User.isLogin && User.oneKeyLogin)
    }

    @Test
    fun withoutNumberPasswordLogin() {
        // MyApp ran whole at app creation: no READ_PHONE_STATE, so the prefetch kept and toasted its reason.
        assertNotNull(app.dbManager)
        assertFalse(app.prefetchResult)
        assertEquals("未获得读取手机状态权限", MyApp.errorMsg)
        // ToastUtils shows its own view: the text sits in its android.R.id.message.
        assertEquals(MyApp.errorMsg, ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
        assertTrue(shadowOf(app).registeredReceivers.any {
            it.intentFilter.hasAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        })

        launch(agree = true)
        next(SplashActivity::class.java)
        val reg = next(RegisterUserInfoActivity::class.java)
        val phone = reg.findViewById<EditText>(R.id.tv_name)
        val pwd = reg.findViewById<EditText>(R.id.tv_pwd)
        // login clicks the submit button and, when a toast is expected, waits for that exact text.
        // Each call below fills in one more input, so each expected toast belongs to the first
        // check that still fails.
        fun login(expectToast: String?) {
            reg.findViewById<View>(R.id.btn_intent).performClick()
            if (expectToast != null) await { ShadowToast.getTextOfLatestToast() == expectToast }
        }
        login("请输入手机号")
        phone.setText("13800000001")
        login("请输入密码")
        pwd.setText("wrong")
        login("请阅读并勾选用户服务和隐私协议")
        reg.findViewById<CheckBox>(R.id.cb).isChecked = true
        // With the box checked the request reaches the server, which rejects the wrong password;
        // User.isLogin stays false.
        login("手机号或密码错误")
        assertFalse(User.isLogin)

        pwd.setText("123456")
        // login(null) skips the toast wait, and the activity finishing is awaited instead.
        login(null)
        await { reg.isFinishing }
        assertStarted(MainActivity::class.java)
        assertEquals("13800000001", User.phoneNum)
        // The password path ends with the same User flags as one-key login, oneKeyLogin included.
        assertTrue(User.token.isNotEmpty() && User.isLogin && User.oneKeyLogin)
    }

    @Test
    fun passwordLoginLinks() {
        val reg = Robolectric.buildActivity(RegisterUserInfoActivity::class.java).setup().get()
        fun click(id: Int) = reg.findViewById<View>(id).performClick()
        click(R.id.tv_service)
        // Each link opens ShowExplainActivity with a title and a URL built on Z.baseUrl. The three
        // links differ in title and path.
        assertStarted(ShowExplainActivity::class.java, mapOf(Extra_Title to "用户服务协议", Extra_Url to Z.baseUrl + "system/sjd/fwxy"))
        click(R.id.tv_privacy)
        assertStarted(ShowExplainActivity::class.java, mapOf(Extra_Title to "隐私协议", Extra_Url to Z.baseUrl + "system/sjd/ysxy"))
        click(R.id.toolbar_subtitle_iv)
        assertStarted(ShowExplainActivity::class.java, mapOf(Extra_Title to "帮助文档", Extra_Url to Z.baseUrl + "system/sjd/help"))

        // The WeChat SDK hands the auth request to WeChat's entry activity.
        click(R.id.iv_wechat)
        // The WeChat entry is checked by its package and by the auth scope extra, not by activity
        // class.
        val wx: Intent = shadowOf(app).nextStartedActivity
        assertEquals("com.tencent.mm", wx.component?.packageName)
        assertEquals("snsapi_userinfo", wx.getStringExtra("_wxapi_sendauth_req_scope"))

        click(R.id.tv_hint)
        assertStarted(OneKeyLoginActivity::class.java)
        // tv_hint both starts the one-key screen and finishes the password screen.
        assertTrue(reg.isFinishing)
    }

    @Test
    fun laterLaunchesRouteByUserFlags() {
        User.isAgreePrivacy = true
        // relaunch builds a new launcher each time and checks where it routes under the current
        // User flags.
        fun relaunch(cls: Class<*>) {
            Robolectric.buildActivity(LaunchActivity::class.java).setup()
            assertStarted(cls)
        }
        // The flags add up from one call to the next. Agreement alone leads to SplashActivity.
        // Adding oneKeyLogin, and then clearing firstEnter, both lead to RegisterUserInfoActivity.
        // Setting isLogin as well leads to MainActivity.
        relaunch(SplashActivity::class.java)
        User.oneKeyLogin = true
        relaunch(RegisterUserInfoActivity::class.java)
        User.firstEnter = false
        relaunch(RegisterUserInfoActivity::class.java)
        User.isLogin = true
        relaunch(MainActivity::class.java)
    }
}
