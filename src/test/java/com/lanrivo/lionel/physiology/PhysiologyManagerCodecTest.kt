/*
 * Exercises the physiology capture chain under Robolectric: the codec-based manager, the H.264
 * encoders and mp4 muxer, the image-based PhysiologyManager and the HTTP client that sends
 * commands. setUp lists an AVC encoder in the shadow codec list and points the JVM's HTTP proxy at
 * a local StandInServer, and tearDown undoes both, so each test's requests reach that server. Most
 * tests start a manager, feed it frames from the test thread, then poll with waitFor until a
 * callback, a file or the working flag shows that the background work has happened.
 */
package com.lanrivo.lionel.physiology

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaFormat
import android.os.Environment
import org.robolectric.RuntimeEnvironment
import com.lanrivo.lionel.OnlyGetAppContext
import com.lanrivo.lionel.control.currentWorkMode
import com.lanrivo.lionel.physiology.codec.AvcEncoder
import com.lanrivo.lionel.physiology.codec.AvcEncoder2
import com.lanrivo.lionel.physiology.codec.AvcEncoder3
import com.lanrivo.lionel.physiology.codec.MyMediaMuxer
import com.lanrivo.lionel.physiology.codec.NV21ToNV12
import com.lanrivo.lionel.physiology.faceInfo.FaceInfoController
import com.lanrivo.lionel.physiology.http.PhysiologyServer
import com.lanrivo.lionel.physiology.http.bean.PhysiologyData
import com.talrivik.z.config.ConfigManager
import com.talrivik.z.config.Params
import com.talrivik.z.stub.StandInServer
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * Robolectric's MediaCodec is a stand-in codec: it copies each input buffer to an output buffer (no H.264 exists on
 * the JVM), so the "encoded" packets here are the NV12 frames themselves. The test registers a video/avc encoder
 * in the device's codec list, as a device lists its own.
 */
@RunWith(RobolectricTestRunner::class)
class PhysiologyManagerCodecTest {
    private val server = StandInServer()
    private val w = 16
    private val h = 16
    /**
     * One 16x16 frame at YUV 4:2:0 size, 16*16*3/2 = 384 bytes, every byte 0x40.
     */
    private val frame = ByteArray(w * h * 3 / 2) { 0x40 }

    @Before
    fun setUp() {
        // Gives encoders a video/avc entry in the codec list at the test's 16x16 size, offering
        // the semi-planar and the flexible YUV 420 colour formats.
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("c2.device.avc.encoder").setIsEncoder(true).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                    .setMediaFormat(MediaFormat.createVideoFormat("video/avc", w, h))
                    .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420SemiPlanar, CodecCapabilities.COLOR_FormatYUV420Flexible))
                    .build()
            ).build()
        )
        // HTTP clients that follow the JVM's proxy properties send their plain requests through
        // the server, on the port that start(0) returns.
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", "${server.start(0)}")
    }

    @After
    fun tearDown() {
        // Cleared so that a proxy port set inside a test, such as port 1 in
        // failedStartLeavesTheManagerIdle, does not carry over to the next test.
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        server.stop()
    }

    /**
     * Polls every 50 ms until the condition holds or the time runs out, then asserts it once more,
     * so a timeout fails the test while a late success still passes.
     */
    private fun waitFor(seconds: Int, what: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!what() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(what())
    }

    @Test
    fun startPacksSixtyFramesEncodesUploadsAndStopEnds() {
        val app = RuntimeEnvironment.getApplication()
        PhysiologyManagerCodec.init(30, File(app.cacheDir, "codec").path)
        currentWorkMode.currentFaceCount = 1
        var started = false
        val answers = CopyOnWriteArrayList<PhysiologyData>()
        PhysiologyManagerCodec.start({ started = true }, { answers.add(it) })
        waitFor(10) { PhysiologyManagerCodec.isWorking() }

        // 59 frames and half a second give no answer: the upload waits for the 60th frame.
        repeat(59) { PhysiologyManagerCodec.receiveOriginData(frame, w, h) }
        Thread.sleep(500)
        assertTrue(answers.isEmpty())
        PhysiologyManagerCodec.receiveOriginData(frame, w, h)
        waitFor(20) { answers.isNotEmpty() }
        assertTrue(started)
        // an encoded packet is no feature file: the stand-in answers the series so far, nothing measured yet
        assertEquals(-1, answers.single().PhysiologyData.heart_rate)
        // 60 frames of 384 bytes make 23040 bytes, which is the frames end to end, since the
        // codec's output equals its input.
        val packet = File("${Environment.getExternalStorageDirectory().path}/com.lanrivo.lionel.z.faceDetector/dataFile/0.h264")
        assertEquals(60L * frame.size, packet.length())

        PhysiologyManagerCodec.stop()
        // a start right after stop, before the end command's answer, begins a new session
        PhysiologyManagerCodec.start({}, {})
        Thread.sleep(1000)
        assertTrue(PhysiologyManagerCodec.isWorking())
        PhysiologyManagerCodec.stop()
        waitFor(10) { !PhysiologyManagerCodec.isWorking() }
        PhysiologyManagerCodec.onDestroy()
    }

    @Test
    fun encodersAndMuxerWriteWhatTheCodecGives() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        // AvcEncoder: asynchronous, frames wait until the codec offers an input buffer
        val async = AvcEncoder(w, h, 30, 100_000)
        val got = CopyOnWriteArrayList<ByteArray>()
        async.encodeCallback = { got.add(it) }
        async.prepareEncoder()
        async.encode(frame)
        waitFor(10) { got.any { it.contentEquals(frame) } }
        async.close()

        // AvcEncoder2: synchronous, also muxed into an mp4 file; its NV21 frames become NV12 (U,V pairs) first
        val nv12 = ByteArray(12)
        // Input bytes 0..7 are luma and 8..11 become 100..103; the luma is kept, and each chroma
        // pair is swapped, giving 101,100 and 103,102.
        NV21ToNV12(ByteArray(12) { (if (it < 8) it else it + 92).toByte() }, nv12, 4, 2)
        assertArrayEquals(byteArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 101, 100, 103, 102), nv12)
        val sync = AvcEncoder2(w, h, 30)
        val out = CopyOnWriteArrayList<ByteArray>()
        sync.encodeCallback = { out.add(it) }
        val mp4 = File(dir, "a.mp4")
        sync.prepareEncoder(mp4.path)
        repeat(3) { sync.encode(frame, false) }
        sync.close()
        // Each of the three encode calls yields exactly one callback, so the synchronous encoder
        // hands out its output before encode returns.
        assertEquals(3, out.size)
        assertTrue(mp4.length() > 0)

        val muxer = MyMediaMuxer(MediaFormat.createVideoFormat("video/avc", w, h), File(dir, "b.mp4").path)
        // The muxer has not started, so the frame is not counted and frameCount stays 0.
        muxer.writeFrame(ByteBuffer.wrap(frame), MediaCodec.BufferInfo())
        assertEquals(0L, muxer.frameCount)
        muxer.start()
        // Timestamps of 0 and 33,333 microseconds, one frame apart at 30 fps.
        repeat(2) { muxer.writeFrame(ByteBuffer.wrap(frame), MediaCodec.BufferInfo().apply { set(0, frame.size, it * 33_333L, 0) }) }
        muxer.endwork()
        assertEquals(2L, muxer.frameCount)
        assertFalse(File(dir, "b.mp4").length() == 0L)

        // a muxer that never started cannot stop, but is released: it takes no track afterwards
        val idle = MyMediaMuxer(MediaFormat.createVideoFormat("video/avc", w, h), File(dir, "c.mp4").path)
        assertThrows(IllegalStateException::class.java) { idle.endwork() }
        assertThrows(IllegalStateException::class.java) { idle.mMuxer.addTrack(idle.format) }
        // closed before the codec gave its output format, so before the muxer started
        AvcEncoder2(w, h, 30).apply { prepareEncoder(File(dir, "d.mp4").path) }.close()
        // the end of stream drains the codec and returns
        val end = thread(isDaemon = true) {
            AvcEncoder2(w, h, 30).apply { prepareEncoder(File(dir, "e.mp4").path); encode(frame, true); close() }
            AvcEncoder3(w, h, 30).apply { prepareEncoder(File(dir, "f.mp4").path); encode(frame, true); close() }
        }
        end.join(10_000)
        assertFalse(end.isAlive)
    }

    @Test
    fun failedStartLeavesTheManagerIdle() {
        // nothing answers on port 1, so the start command fails
        System.setProperty("http.proxyPort", "1")
        // This runs with the proxy on port 1, so the start command gets no answer.
        val m = PhysiologyManager().apply { init(30, File(RuntimeEnvironment.getApplication().cacheDir, "face").path) }
        m.start({}, {})
        waitFor(10) { !m.isWorking() }
        m.onDestroy()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun restartSendsNoFrameOfTheLastSession() {
        OnlyGetAppContext.setContext(RuntimeEnvironment.getApplication())
        val dir = RuntimeEnvironment.getApplication().getExternalFilesDir("uploadFaceInfo")!!
        // Emptied first, so the files found later can only come from this test.
        dir.listFiles()!!.forEach { it.delete() }
        val m = PhysiologyManager().apply { init(30, dir.path) }
        // Sets face rectangles and two arrays of 32 points, so the manager has face data for the
        // bitmaps it is fed.
        FaceInfoController.updateFaceInfo(Rect(0, 0, 8, 8), Rect(8, 8, 16, 16), Array(32) { PointF() }, Array(32) { PointF() })
        val bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)
        m.start({}, {})
        Thread.sleep(1000)
        repeat(10) { m.processBitmap(bitmap) }
        Thread.sleep(1000)
        m.stop()
        waitFor(10) { !m.isWorking() }
        // Taken after the first session has fully stopped; any frame stamped earlier belongs to
        // that session.
        val restart = System.currentTimeMillis()
        m.start({}, {})
        Thread.sleep(1000)
        repeat(30) { m.processBitmap(bitmap) }
        // A file of at least 8 bytes holds one whole long; ByteBuffer reads it big-endian, and the
        // test expects it to be no earlier than the restart.
        waitFor(10) { dir.listFiles()!!.any { it.length() >= 8 } }
        // the batch file begins with its frames' timestamps
        assertTrue(ByteBuffer.wrap(dir.listFiles()!!.first { it.length() >= 8 }.readBytes()).long >= restart)
        m.onDestroy()
    }

    @Test
    fun serverAddressSetLaterReachesTheNextRequest() {
        // Loads the configuration from /cfg so that serverIp can be changed below.
        ConfigManager.init("/cfg", RuntimeEnvironment.getApplication())
        val answers = CopyOnWriteArrayList<String>()
        // The first address leads to a path the server does not know; the second is Params'
        // default address.
        listOf("api.configserver.example/none/", Params().serverIp).forEachIndexed { i, address ->
            ConfigManager.serverIp = address
            PhysiologyServer.sendResetCommand("end", "t", { answers.add(it) }, {})
            // Waits for answer i before changing the address, so each answer belongs to the
            // address set just before it.
            waitFor(10) { answers.size > i }
        }
        assertEquals("not found", answers[0])
        assertTrue(answers[1].contains("end"))
    }
}
