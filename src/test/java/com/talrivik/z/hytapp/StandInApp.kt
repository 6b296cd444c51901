package com.talrivik.z.hytapp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import com.google.gson.Gson
import com.talrivik.z.hytapp.manager.User
import com.talrivik.z.hytapp.model.LoginModel
import com.talrivik.z.hytapp.util.DESUtils
import com.talrivik.z.stub.StandInServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Test plumbing: the stand-in backend in-process, the JVM's HTTP and HTTPS proxied to it, a signed-in User. */
class StandInApp {
    val server = StandInServer()
    private val http = OkHttpClient()

    fun start() {
        val port = server.start(0)
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", "$port")
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", "${server.httpsProxyPort}")
    }

    fun stop() {
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        System.clearProperty("https.proxyHost")
        System.clearProperty("https.proxyPort")
        server.stop()
    }

    fun get(url: String) = http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    private fun post(path: String, form: FormBody) = http.newCall(
        Request.Builder().url(ApiClient.BASE_URL + path).header("token", User.token).post(form).build()
    ).execute().use { it.body!!.string() }

    /** Password login as the app sends it; stores what the login screen stores. */
    fun signIn(phone: String, pwd: String) {
        val form = FormBody.Builder().add("loginName", DESUtils.encrypt(phone)!!).add("password", DESUtils.encrypt(pwd)!!)
            .add("type", DESUtils.encrypt("2")!!).add("wym", "").build()
        User.token = Gson().fromJson(post("loginApp", form), LoginModel::class.java).data.tokenKey
        User.phoneNum = phone
        User.isLogin = true
    }

    /** One uploaded row for this recording of the signed-in user, as the home screen's upload sends it. */
    fun record(videoId: Int) = post("api/increase", FormBody.Builder().add("method", DESUtils.encrypt("[{}]")!!)
        .add("videoId", DESUtils.encrypt("$videoId")!!).build())

    companion object {
        /** Runs the main looper (and its clock, for layout frames) until [done] holds (answers come from IO threads), at most 10 s. */
        fun waitFor(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                if (done()) return
                Thread.sleep(20)
            }
            assertTrue("timed out", done())
        }

        /** Text of the latest toast (ToastUtils shows it in its own view). */
        fun latestToast(): String? {
            shadowOf(Looper.getMainLooper()).idle()
            ShadowToast.getTextOfLatestToast()?.let { return it }
            fun find(v: View?): String? = when (v) {
                is TextView -> v.text.toString()
                is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
                else -> null
            }
            return find(ShadowToast.getLatestToast()?.view)
        }
    }
}
