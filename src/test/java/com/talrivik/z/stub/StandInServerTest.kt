package com.talrivik.z.stub

import android.util.ArrayMap
import com.google.gson.Gson
import com.lanrivo.lionel.physiology.http.bean.convertToPhysiologyDataFromJsonStr
import com.talrivik.z.hytapp.api.IService
import com.talrivik.z.hytapp.model.LoginModel
import com.talrivik.z.hytapp.util.DESUtils
import com.valvirel.dblib.bean.Emotion
import java.nio.ByteBuffer
import kotlin.math.PI
import kotlin.math.sin
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The stand-in server reached the way the app reaches it: absolute URLs on the app's hosts through the JVM proxy
 * settings, with the fields the app sends (the screens' own tests drive it through the app's RxHttp calls).
 */
@RunWith(RobolectricTestRunner::class)
class StandInServerTest {
    private val server = StandInServer()
    private val http = OkHttpClient()
    private val base = "http://api.service.example/xw/"

    @Before
    fun setUp() {
        val port = server.start(0)
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", "$port")
    }

    @After
    fun tearDown() {
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        server.stop()
    }

    private fun call(url: String, body: RequestBody? = null, token: String = ""): Pair<Int, String> {
        val req = Request.Builder().url(url).header("token", token)
        if (body != null) req.post(body)
        return http.newCall(req.build()).execute().use { it.code to it.body!!.string() }
    }

    private fun login(phone: String, pwd: String): LoginModel {
        val form = FormBody.Builder().add("loginName", DESUtils.encrypt(phone)!!).add("password", DESUtils.encrypt(pwd)!!)
            .add("type", DESUtils.encrypt("2")!!).add("wym", "").build()
        return Gson().fromJson(call(base + "loginApp", form).second, LoginModel::class.java)
    }

    @Test
    fun desEncryptedPasswordLogin() {
        assertNull(DESUtils.encrypt(null))
        assertEquals(500, login("13800000001", "wrong").code)
        val ok = login("13800000001", "123456")
        assertEquals(200, ok.code)
        assertTrue(ok.data.tokenKey.isNotEmpty())
    }

    @Test
    fun uploadedRowsMakeTheReportAndHistory() {
        val token = login("13800000002", "abc123").data.tokenKey
        val rows = listOf(70, 74, 78).map {
            Emotion(null, 1, 2, 3, 4, 50, 6, 30, it, 80, 16, 120, 40, 0.2f, "2024-01-01 10:00:0$it", "13800000002")
        }
        val form = FormBody.Builder().add("method", DESUtils.encrypt(Gson().toJson(rows))!!)
            .add("videoId", DESUtils.encrypt("4242")!!).build()
        assertEquals(401, call(base + "api/increase", form, "nobody").first)
        assertEquals(200, call(base + "api/increase", form, token).first)

        val report = call(base + "system/sjd/fxbg?videoId=4242").second
        assertTrue(report, report.contains("检测时长：3 秒") && report.contains("<td>心率(次/分)</td><td>74.0</td><td>70.0 – 78.0</td>"))
        assertTrue(call(base + "system/sjd/fxbg?videoId=1").second.contains("暂无报告"))

        val api = Retrofit.Builder().baseUrl(base).client(http).callbackExecutor { it.run() }
            .addConverterFactory(GsonConverterFactory.create()).build().create(IService::class.java)
        val map = ArrayMap<String, String>().apply {
            put("page", "0"); put("size", "10"); put("loginType", DESUtils.encrypt("1")!!); put("sjh", DESUtils.encrypt("13800000002")!!)
            put("loginWxCode", "")
        }
        val history = runBlocking { api.personProfile(map, token) }.body()!!.data!!
        assertEquals(4242, history.content.single().VIDEO_ID)
    }

    @Test
    fun pulseInTheGreenChannelGivesItsHeartRate() {
        val code = "T1"
        assertEquals(200, call("http://api.configserver.example/ph//JudgeFlag?flag=start&code=$code").first)
        var answer = ""
        // ten 30-frame files at 30 fps, green = 72 bpm sine
        for (b in 0 until 10) {
            val n = 30
            val buf = ByteBuffer.allocate(8 * n + 2 * (8 + 8 * 32 * n) + 24 * n)
            val t = LongArray(n) { 1_700_000_000_000L + (b * n + it) * 1000L / 30 }
            t.forEach { buf.putLong(it) }
            for (flag in 1..2) {
                buf.putInt(flag).putInt(32 * n)
                repeat(n) { for (eye in 0 until 2) for (k in 0 until 16) {
                    val a = 2 * PI * k / 16
                    buf.putFloat((100 * eye + 15 * kotlin.math.cos(a)).toFloat()).putFloat((6 * sin(a)).toFloat())
                } }
            }
            repeat(2) { for (ch in 0 until 3) t.forEach { ms ->
                buf.putFloat(if (ch == 1) (120 + 2 * sin(2 * PI * 1.2 * ms / 1000.0)).toFloat() else 100f)
            } }
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("feature", "$b.txt", buf.array().toRequestBody("multipart/form-data".toMediaType())).build()
            answer = call("http://api.configserver.example/ph/PhysiologyIndexModel?code=$code", body).second
            if (b == 0) assertEquals(-1, convertToPhysiologyDataFromJsonStr(answer)!!.PhysiologyData.heart_rate)
        }
        val data = convertToPhysiologyDataFromJsonStr(answer)!!
        assertTrue(answer, data.PhysiologyData.heart_rate in 69..75)
        assertEquals(-1.0, data.PhysiologyData.spo2, 0.0)
        assertEquals(0.0, data.FatigueData.single().fatigue, 0.0)
        assertTrue(answer, data.needUpdateSnr())
    }
}
