package com.talrivik.z.hytapp.ui.home

import android.Manifest
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.hardware.Camera
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lanrivo.lionel.facedetect.view.OverlayView
import com.lanrivo.lionel.z.camera1.view.AutoFitTextureView
import com.talrivik.z.config.ConfigManager
import com.talrivik.z.hytapp.ApiClient
import com.talrivik.z.hytapp.MyApp
import com.talrivik.z.hytapp.R
import com.talrivik.z.hytapp.StandInApp
import com.talrivik.z.hytapp.manager.User
import com.talrivik.z.hytapp.ui.activity.MainActivity
import com.talrivik.z.hytapp.ui.activity.RegisterUserInfoActivity
import com.talrivik.z.hytapp.ui.activity.ReportActivity
import com.talrivik.z.hytapp.widget.VerticalProgressBar
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import kotlin.math.PI
import kotlin.math.sin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowTextureView

/**
 * HomeFragment in MainActivity against the stand-in server; frames come from the test through the camera's preview
 * callback. The stand-in's licence server always refuses, so MainActivity toasts and finishes when that answer
 * arrives; Robolectric keeps the finishing activity's fragment alive, so these tests drive the home screen behind
 * the check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HomeFragmentTest.DisplayedTextureView::class, HomeFragmentTest.CountedCamera::class], qualifiers = "w720dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeFragmentTest {

    /** The device's display: Robolectric composes no TextureView, so the preview it would show is drawn here. */
    @Implements(TextureView::class)
    class DisplayedTextureView : ShadowTextureView() {
        @Implementation
        protected fun isAvailable() = true

        /** A grey gradient whose green pulses at 1.2 Hz (72 a minute), as a face's skin does. */
        @Implementation
        protected fun getBitmap(): Bitmap {
            val w = 160
            val h = 120
            val pulse = (12 * sin(2 * PI * 1.2 * System.currentTimeMillis() / 1000.0)).toInt()
            return Bitmap.createBitmap(IntArray(w * h) { val l = 60 + 120 * (it / w) / h; Color.rgb(l, l + 40 + pulse, l) },
                w, h, Bitmap.Config.ARGB_8888)
        }
    }

    /** The device's cameras, noting whose preview each one fed when it was let go. */
    @Implements(Camera::class)
    class CountedCamera : ShadowCamera() {
        private var client: Camera.PreviewCallback? = null

        @Implementation
        override fun setPreviewCallback(cb: Camera.PreviewCallback?) {
            client = cb ?: client
            super.setPreviewCallback(cb)
        }

        @Implementation
        override fun release() {
            releases += client
            super.release()
        }

        companion object {
            val releases = ArrayList<Camera.PreviewCallback?>()
        }
    }

    private val app = StandInApp()
    private lateinit var activity: MainActivity
    private lateinit var fragment: HomeFragment
    private lateinit var camera: Camera
    private var w = 0
    private var h = 0

    @Before
    fun setUp() {
        app.start()
        app.signIn("13800000001", "123456")
        User.firstEnter = false
        User.isAgreePermission2 = true
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        // the device: a back and a front camera and an H.264 encoder that keeps the first bytes of each frame
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT; orientation = 270 })
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 640, 480)).setIsEncoder(true)
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)).build()).build())
        ShadowMediaCodec.addEncoder("avc.encoder", ShadowMediaCodec.CodecConfig(1 shl 20, 2048) { i, o ->
            while (i.hasRemaining() && o.hasRemaining()) o.put(i.get())
        })
    }

    @After
    fun tearDown() = app.stop()

    /** MainActivity with its HomeFragment, the start button clicked (that wires the camera frames to the pipeline). */
    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.single() as HomeFragment
        camera = fragment.recordingView.recorderClient.videoClient.camera!!
        camera.parameters.previewSize.let { w = it.width; h = it.height }
        view<View>(R.id.btn_start).performClick()
    }

    private fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()

    /** An NV21 frame, dark but for bright patches (faces to the face engine). */
    private fun frame(vararg faces: Rect) = ByteArray(w * h * 3 / 2) { i ->
        if (i >= w * h) 128.toByte() else if (faces.any { it.contains(i % w, i / w) }) 200.toByte() else 30.toByte()
    }

    /** Feeds [frame] every ~50 ms while the main looper runs along, until [done] holds; false when [ms] pass first. */
    private fun feed(frame: ByteArray, ms: Long, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(camera).invokePreviewCallback(frame)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    private fun report(videoId: Int) = app.get(ApiClient.BASE_URL + "system/sjd/fxbg?videoId=$videoId")

    private fun chart(id: Int) = view<LineChart>(id).data?.dataSets.orEmpty().flatMap { it.values }.map { it.y.toInt() }

    private fun rows() = Executors.newSingleThreadExecutor().submit<Int> { MyApp.getApp().dbManager.countPerson() ?: 0 }.get()

    @Test
    fun tipsZoomBarAndExpiredLogin() {
        start()
        assertTrue(feed(frame(), 8000) { text(R.id.id_tv_timer) == "未检测到人脸" })
        val two = frame(Rect(w / 10, h / 4, w / 10 + w / 4, h / 4 + w / 4), Rect(w * 6 / 10, h / 4, w * 6 / 10 + w / 4, h / 4 + w / 4))
        assertTrue(feed(two, 8000) { text(R.id.id_tv_timer) == "检测到多人!!" })

        // the zoom bar scales the preview and shows the factor; a pinch on the preview moves the bar
        val texture = view<AutoFitTextureView>(R.id.id_surface_main_activity)
        val bar = view<SeekBar>(R.id.id_bar_gesture)
        val t = SystemClock.uptimeMillis()
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) / 4f
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.height / 2f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, bar.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val scale = bar.progress / 100f * 4 + 1
        assertTrue("${bar.progress}", bar.progress in 20..30)
        assertEquals(scale, texture.getmScaleFactor(), 0.001f)
        assertEquals("0x" + String.format("%.2f", scale), text(R.id.id_tv_timer))
        pinch(texture)
        assertTrue(texture.getmScaleFactor() > scale)
        assertEquals((100 * (texture.getmScaleFactor() - 1) / 4.0).toInt(), bar.progress)

        // a second click ends the recording and uploads; an expired login answers 401 and logs out
        User.token = "expired"
        view<View>(R.id.btn_start).performClick()
        assertTrue(feed(frame(), 8000) { shadowOf(activity).nextStartedActivity?.component?.className == RegisterUserInfoActivity::class.java.name })
        assertEquals("", User.token)
    }

    @Test
    fun viewMadeAgainOnTheSameFragment() {
        start()
        assertTrue(feed(frame(), 8000) { text(R.id.id_tv_timer) == "未检测到人脸" })
        val fm = fragment.parentFragmentManager
        fm.beginTransaction().detach(fragment).commitNow()
        // the settings drawer changes the work mode while the home view is gone
        ConfigManager.work_mode = 1 - ConfigManager.work_mode
        fm.beginTransaction().attach(fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // one camera change swaps the camera once
        val client = fragment.recordingView.recorderClient.videoClient
        LiveEventBus.get<Any>("camera_change").post(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, CountedCamera.releases.count { it === client })
    }

    private fun pinch(v: View) {
        val t = SystemClock.uptimeMillis()
        var n = 0L
        fun ev(action: Int, d: Float, count: Int = 2) = MotionEvent.obtain(t, t + 10 * n++, action, count,
            Array(count) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } },
            Array(count) { MotionEvent.PointerCoords().apply { x = 400f + (if (it == 0) -d else d); y = 300f } },
            0, 0, 1f, 1f, 0, 0, 0, 0)
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 150f, 1))
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150f))
        for (d in 160..300 step 20) v.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, d.toFloat()))
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300f))
    }

    @Test
    fun onePersonIsMeasuredRecordedUploadedAndReported() {
        start()
        val videoId = fragment.videoId
        val one = frame(Rect(w / 3, h / 4, w / 3 + w / 3, h / 4 + w / 3))
        val seen = HashSet<String>()
        val data = fragment.homeViewModel.getLiveData()
        // the 3-2-1 countdown, then the physiology stand-in's heart rate in its text and the emotion model's scores in
        // the bars, the glad value and both charts
        assertTrue(feed(one, 20_000) {
            seen.add(text(R.id.id_tv_timer))
            val hr = text(R.id.id_image_value_00).toIntOrNull()
            hr != null && data.value!!.emotionState.glad >= 0 && chart(R.id.id_my_chart_2).contains(hr * 2 - 100) &&
                chart(R.id.id_my_chart_1).contains(data.value!!.emotionState.evaluate)
        })
        assertTrue(seen.toString(), seen.containsAll(listOf("3", "2", "1")))
        assertTrue(text(R.id.id_image_value_00).toInt() in 60..85)
        assertEquals("-", text(R.id.id_image_value_01))
        val glad = data.value!!.emotionState.glad
        assertEquals("$glad", fragment.mViewBinding.homeData!!.gladValue)
        val bar = view<RecyclerView>(R.id.id_recycle_emotion_state).children.single { (it as ViewGroup).getChildAt(1).let { t -> (t as TextView).text == "高兴" } }
        assertEquals(glad, VerticalProgressBar::class.java.getDeclaredField("progress").apply { isAccessible = true }.getInt((bar as ViewGroup).getChildAt(0)))
        // the overlay holds the face box it draws, and a row is stored each second
        assertEquals(1, view<OverlayView>(R.id.id_view_overlay).faceInfos.size)
        assertTrue(rows() > 0)

        // 15 s: the clip reaches the backend and is deleted here
        val clip = File(fragment.recordingView.saveVideoPath)
        assertTrue(clip.length() > 0)
        assertTrue(feed(one, 15_000) { !clip.exists() })
        // 30 s: the stored rows reach the backend, are deleted here, and the prompt opens that report
        assertTrue(feed(one, 20_000) { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing })
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("报告已生成！是否查看？", prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(Regex("检测时长：[1-9]\\d* 秒</p><p>视频大小：[1-9]\\d* 字节").containsMatchIn(report(videoId)))
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val report = shadowOf(activity).nextStartedActivity
        assertEquals(ReportActivity::class.java.name, report.component!!.className)
        assertEquals(videoId, report.getIntExtra("report_id", -2))
        assertTrue(feed(one, 5000) { rows() == 0 })
    }
}
