/*
 * Robolectric tests of profile editing and account changes against StandInApp's server, started
 * and stopped around each test, with 13800000001 signed in first. One test edits
 * UpdateInfoActivity through its pickers and checks that an empty name is refused while a valid
 * save finishes the activity, posts one refresh_info event and updates the server. The other
 * drives ChangePhoneVM's requests through LiveData and follows an expired token to logout.
 */
package com.talrivik.z.hytapp.ui.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.NumberPicker
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melnono.tongzhigonggao.api.net.Resource
import com.melnono.tongzhigonggao.api.net.Status
import com.talrivik.z.hytapp.StandInApp
import com.talrivik.z.hytapp.StandInApp.Companion.latestToast
import com.talrivik.z.hytapp.StandInApp.Companion.waitFor
import com.talrivik.z.hytapp.manager.User
import com.talrivik.z.hytapp.util.DESUtils
import com.talrivik.z.hytapp.viewmodel.ChangePhoneVM
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UpdateInfoActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own StandInApp.
     */
    private val app = StandInApp()

    @Before
    fun setUp() = app.start()

    @After
    fun tearDown() = app.stop()

    /** The picker dialog just opened: set its wheel with [pick], then "确定". */
    private fun <V : View> pickIn(type: Class<V>, pick: (V) -> Unit) {
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        // Depth-first search of the dialog's view tree, children in index order, returning the
        // first view of type; it gives null when none matches, so the !! below fails the test.
        fun find(v: View): V? = if (type.isInstance(v)) type.cast(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        pick(find(d.window!!.decorView)!!)
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the main-looper tasks the click queued, so the field is updated before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun profileLoadsRefusesAnEmptyNameAndSaves() {
        app.signIn("13800000001", "123456")
        val posted = ArrayList<Any>()
        // Subscribed before the activity exists, so the event posted by the save is counted below.
        LiveEventBus.get<Any>("refresh_info").observeForever { posted += it }
        val a = Robolectric.buildActivity(UpdateInfoActivity::class.java).setup().get()
        val b = a.mBinding
        waitFor { b.tvName.text.toString() == "张三" }
        assertEquals("男", b.tvGender.text.toString())
        assertEquals("1990-01-01", b.tvBirthday.text.toString())

        b.tvGender.performClick()
        pickIn(NumberPicker::class.java) { it.value = 1 }
        assertEquals("女", b.tvGender.text.toString())
        b.tvBirthday.performClick()
        // DatePicker months count from zero, so month 4 is May: 1995-05-20.
        pickIn(DatePicker::class.java) { it.updateDate(1995, 4, 20) }
        assertEquals("1995-05-20", b.tvBirthday.text.toString())

        b.tvName.setText("")
        // The empty name is refused synchronously: the toast is already there and the activity
        // stays open.
        b.btnChange.performClick()
        assertEquals("请输入姓名", latestToast())
        assertFalse(a.isFinishing)

        b.tvName.setText("王五")
        b.btnChange.performClick()
        waitFor { a.isFinishing }
        assertEquals("更新成功", latestToast())
        assertEquals(1, posted.size)
        val u = app.server.user("13800000001")!!
        assertEquals(listOf("王五", "女", "1995-05-20"), listOf(u.name, u.gender, u.birthday))
    }

    @Test
    fun passwordChangeRefusedThenDoneAndExpiredTokenLogsOut() {
        app.signIn("13800000001", "123456")
        val vm = ChangePhoneVM()
        // Collects emissions until two have arrived, the LOADING state and the outcome.
        fun run(live: androidx.lifecycle.LiveData<Resource<Any>>): List<Resource<Any>> {
            val seen = ArrayList<Resource<Any>>()
            live.observeForever { seen += it }
            waitFor { seen.size == 2 }
            return seen
        }
        // Each value is DESUtils-encrypted; only the old password differs between the two calls,
        // and the new one is 654321 in both.
        fun pwd(old: String) = ArrayMap<String, String>().apply {
            put("sjh", DESUtils.encrypt("13800000001")); put("password", DESUtils.encrypt(old)); put("newPassword", DESUtils.encrypt("654321"))
        }
        val refused = run(vm.changePwd(pwd("wrong")))
        assertEquals(listOf(Status.LOADING, Status.ERROR), refused.map { it.status })
        assertEquals("原密码错误", refused[1].msg)
        assertEquals("123456", app.server.user("13800000001")!!.password)
        assertEquals(listOf(Status.LOADING, Status.SUCCESS), run(vm.changePwd(pwd("123456"))).map { it.status })
        assertEquals("654321", app.server.user("13800000001")!!.password)

        // 401 posts "login_first"; an open base activity logs out
        val ctx = RuntimeEnvironment.getApplication()
        // Kept open so the logout has an activity to start the sign-in screen from.
        val open = Robolectric.buildActivity(ShowExplainActivity::class.java, Intent(ctx, ShowExplainActivity::class.java)
            .putExtra(Extra_Url, "about:blank").putExtra(Extra_Title, "")).setup().get()
        // A token the server does not know, so the phone change below is answered unauthorised.
        User.token = "expired"
        val phone = ArrayMap<String, String>().apply { put("sjh", DESUtils.encrypt("13800000001")); put("newSjh", DESUtils.encrypt("13900000009")) }
        assertEquals(Status.ERROR, run(vm.changePhone(phone))[1].status)
        // Logout follows the error asynchronously, so it is polled.
        waitFor { !User.isLogin }
        assertEquals(RegisterUserInfoActivity::class.java.name, shadowOf(open).nextStartedActivity.component!!.className)
        assertEquals("登录过期，请重新登录", latestToast())
    }
}
