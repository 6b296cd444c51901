package com.talrivik.z.hytapp.ui.activity

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.lanrivo.lionel.control.EWorkMode
import com.talrivik.z.config.ConfigManager
import com.talrivik.z.hytapp.R
import com.talrivik.z.hytapp.Z
import com.talrivik.z.hytapp.manager.User
import com.talrivik.z.hytapp.ui.SettingView
import com.talrivik.z.hytapp.util.AppManager
import com.talrivik.z.hytapp.widget.ForceUpdatePop
import com.talrivik.z.hytapp.widget.HintPop
import com.talrivik.z.hytapp.widget.LogOutPop
import com.talrivik.z.hytapp.widget.UpdateVersionPop
import com.talrivik.z.stub.StandInServer
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * MainActivity against the stand-in server. The stand-in's licence server always refuses, so MainActivity toasts and
 * finishes when that answer arrives; Robolectric keeps a finishing activity's views alive until the test destroys it,
 * so the tests of what lies behind the check drive the screen after the refusal (they begin behind the check).
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = StandInServer()

    @Before
    fun setUp() {
        proxy(server.start(0))
        User.firstEnter = false
        User.phoneNum = ""
        User.token = ""
    }

    @After
    fun tearDown() {
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        System.clearProperty("https.proxyHost")
        System.clearProperty("https.proxyPort")
        server.stop()
    }

    private fun proxy(port: Int) {
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", "$port")
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", "${server.httpsProxyPort}")
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Runs the main looper until [get] gives a value (server answers come from IO threads). */
    private fun <T : Any> until(get: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /**
     * takeIf turns false into null, so until keeps polling until cond returns true.
     */
    private fun waitFor(cond: () -> Boolean) = until { cond().takeIf { it } }

    /** Plain toasts keep their text; ToastUtils' toasts carry it in their view. */
    private fun toasted(msg: String) = ShadowToast.showedToast(msg) ||
        shadowOf(RuntimeEnvironment.getApplication()).shownToasts.any { t ->
            t.view?.let { v -> ArrayList<View>().also { v.findViewsWithText(it, msg, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() } == true
        }

    /**
     * Returns the last matching child, so the newest popup of that type is the one found. Only
     * direct children of the content view are searched.
     */
    private inline fun <reified T : View> pop(a: Activity): T? =
        a.findViewById<ViewGroup>(android.R.id.content).children.filterIsInstance<T>().lastOrNull()

    private fun click(v: View, id: Int) = v.findViewById<View>(id).performClick()

    @Test
    fun refusedLicenceToastsAndCloses() {
        val unknown = start()
        waitFor { unknown.isFinishing }
        assertTrue(toasted("您未授权，请联系管理员！"))

        User.phoneNum = "13800000001"
        val known = start()
        waitFor { known.isFinishing }
        assertTrue(toasted("授权到期，请联系管理员！"))
        // the drawer shows the date the answer carries ("dead_date")
        assertEquals("授权到期: ${LocalDate.now().minusDays(1)}", known.findViewById<TextView>(R.id.tv_dead_date).text.toString())
    }

    @Test
    fun unreachableServerStaysAndTenSettingTapsExit() {
        // Binding a ServerSocket to port 0 and then closing it gives a local port with nothing
        // listening, so plain HTTP calls fail to connect.
        proxy(ServerSocket(0).use { it.localPort })
        val a = start()
        waitFor { toasted("服务器异常，请联系管理员！") }
        assertFalse(a.isFinishing)
        // Clears the toast record so the count checked below starts from zero.
        ShadowToast.reset()

        val nav = a.findViewById<NavigationView>(R.id.nav_view)
        assertEquals("版本号: 1.0.0_release", nav.getHeaderView(0).findViewById<TextView>(R.id.id_drawer_version_name).text)
        val tap = { nav.menu.performIdentifierAction(R.id.nav_setting, 0) }
        tap()
        val drawer = a.findViewById<DrawerLayout>(R.id.container)
        // computeScroll plus a 20 ms clock advance step the drawer's animation until the end
        // drawer reports open.
        waitFor { drawer.computeScroll(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); drawer.isDrawerOpen(GravityCompat.END) }
        // The first tap opened the drawer, and taps two to four show no toast. Taps five to nine
        // each toast the remaining count, 10 - n (the fifth tap reports 5), and the tenth tap
        // exits.
        repeat(3) { tap() }
        assertEquals(0, ShadowToast.shownToastCount())
        for (n in 5..9) {
            tap()
            assertTrue(toasted("再点击${10 - n}次, 将退出app!!"))
        }
        assertFalse(a.isFinishing)
        tap()
        // HomeFragment's receiver turns the broadcast into closing the app
        waitFor { a.isFinishing }
    }

    @Test
    fun updatesDownloadAndInstall() {
        // Z keeps the storage path of the first test run in this JVM; the device's storage is pointed there for FileProvider
        ShadowEnvironment.setExternalStorageDirectory(File(Z.downloadApkPath).parentFile!!.parentFile!!.toPath())
        // With latestVersion "2" the update popup appears on start. The 5000-byte array is the apk
        // body, compared byte for byte after the download.
        server.latestVersion = "2"
        server.apk = ByteArray(5000) { it.toByte() }
        val a = start()
        // only the install intents count (the home screen's permission request is left out)
        shadowOf(a).clearNextStartedActivities()
        val drawer = a.findViewById<SettingView>(R.id.nav_view_right)
        // installs waits for the next started activity, expects a VIEW intent with the apk MIME
        // type, and checks that the progress dialog has closed by then.
        val installs = {
            val i = until { shadowOf(a).nextStartedActivity }
            assertEquals(Intent.ACTION_VIEW, i.action)
            assertEquals("application/vnd.android.package-archive", i.type)
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }

        click(until { pop<UpdateVersionPop>(a) }, R.id.btn_sure)
        assertTrue((ShadowDialog.getLatestDialog() as ProgressDialog).isShowing)
        installs()
        // The file is saved as Z.downloadApkPath plus the version and ".apk", and it was fetched
        // over TLS from the server's android path.
        assertArrayEquals(server.apk, File(Z.downloadApkPath + "2.apk").readBytes())
        assertTrue(server.tlsPaths.contains("/xw/" + server.androidPath))

        // the drawer's "check for update" entry asks by hand
        server.latestVersion = "3"
        // With sfqzgx "1" the manual check shows ForceUpdatePop instead of UpdateVersionPop.
        server.sfqzgx = "1"
        click(drawer, R.id.tv_setting_update)
        click(until { pop<ForceUpdatePop>(a) }, R.id.btn_force)
        installs()

        click(drawer, R.id.tv_setting_update)
        val force = until { pop<ForceUpdatePop>(a) }
        // Lowering the served version while the popup is open makes the download answer 404. This
        // shows as a toast, and the progress dialog closes.
        server.latestVersion = "1"
        click(force, R.id.btn_force)
        waitFor { toasted("HTTP 404") }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // With version "1" served, the manual check ends in a toast and no popup.
        click(drawer, R.id.tv_setting_update)
        waitFor { toasted("暂无更新") }
    }

    @Test
    fun hintPopOnFirstEntryOnly() {
        User.firstEnter = true
        // The first start shows HintPop and clears User.firstEnter, so the second start shows
        // none.
        assertTrue(pop<HintPop>(start()) != null)
        assertFalse(User.firstEnter)
        assertNull(pop<HintPop>(start()))
    }

    @Test
    fun settingsDrawerEntriesReachTheirTargets() {
        // begins behind the licence check: the refusal has closed the screen, whose views stay alive
        val a = start()
        waitFor { a.isFinishing }
        val s = a.findViewById<SettingView>(R.id.nav_view_right)
        val opens = { id: Int, cls: Class<*> ->
            click(s, id)
            assertEquals(cls.name, shadowOf(a).nextStartedActivity.component!!.className)
        }
        opens(R.id.tv_setting_info, UpdateInfoActivity::class.java)
        opens(R.id.tv_setting_history, HistroyActivity::class.java)
        opens(R.id.tv_setting_privacy, WebviewActivity::class.java)
        val camera = User.cameraId
        click(s, R.id.tv_setting_camera)
        // The camera entry switches User.cameraId to 1 minus its old value.
        assertEquals(1 - camera, User.cameraId)

        // opening the drawer fills it, closing it keeps what was edited
        val drawer = a.findViewById<DrawerLayout>(R.id.container)
        // edit sets an address and picks the sustained mode between an unanimated open and close
        // of the drawer.
        val edit = { address: String ->
            drawer.openDrawer(s, false)
            s.findViewById<EditText>(R.id.et_server_ip).setText(address)
            s.findViewById<RadioButton>(R.id.rb_mode_sustained).isChecked = true
            drawer.closeDrawer(s, false)
        }
        edit("192.168.1.5:8000")
        // A valid host:port is stored with "/ph/" appended.
        assertEquals("192.168.1.5:8000/ph/", ConfigManager.serverIp)
        assertEquals(EWorkMode.WORK_MODE_SUSTAINED.index, ConfigManager.work_mode)
        // An octet of 256 is rejected with a toast, and the stored address keeps its earlier
        // value.
        edit("192.168.1.256")
        assertTrue(toasted("服务器地址格式错误"))
        assertEquals("192.168.1.5:8000/ph/", ConfigManager.serverIp)

        User.isLogin = true
        User.token = "t"
        val other = Robolectric.buildActivity(Activity::class.java).create().get()
        // A second, plain Activity is registered with AppManager so the test can see logout finish
        // other screens.
        AppManager.getInstance().addActivity(other)
        click(s, R.id.tv_setting_logout)
        click(pop<LogOutPop>(a)!!, R.id.btn_sure)
        // Confirming logout clears isLogin and the token and returns to the password screen.
        assertFalse(User.isLogin)
        assertEquals("", User.token)
        assertEquals(RegisterUserInfoActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(other.isFinishing)
    }
}
