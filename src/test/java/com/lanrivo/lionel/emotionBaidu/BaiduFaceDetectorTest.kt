/*
 * Feeds two identical frames in quick succession and expects exactly one detection result, a saved
 * image file and a reply with one face.
 */
package com.lanrivo.lionel.emotionBaidu

import org.robolectric.RuntimeEnvironment
import com.lanrivo.lionel.OnlyGetAppContext
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BaiduFaceDetectorTest {
    @Test
    fun frameAtMostEveryThreeSecondsBecomesABitmapSavedAndAsked() {
        val app = RuntimeEnvironment.getApplication()
        OnlyGetAppContext.setContext(app)
        BaiduFaceDetector.init(app)
        // 320x240 NV21: dark, with one bright 120x120 block (a face to the stand-in)
        val w = 320
        val h = 240
        // Luma 30 everywhere, with chroma bytes 128 (neutral) from index w*h onward; the frame is
        // 115200 bytes.
        val nv21 = ByteArray(w * h * 3 / 2) { if (it >= w * h) 128.toByte() else 30 }
        // Rows 60 to 179 and columns 100 to 219 get luma 220.
        for (y in 60 until 180) for (x in 100 until 220) nv21[y * w + x] = 220.toByte()
        fun results() = ShadowLog.getLogsForTag("zc").filter { it.msg.startsWith("baidu_emotion_detect:  result:") }

        BaiduFaceDetector.receiveBitmapArrayData(nv21, w, h)
        BaiduFaceDetector.receiveBitmapArrayData(nv21, w, h)
        val end = System.currentTimeMillis() + 10_000
        while (results().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
        // Extra wait so that a second, unwanted result would have time to appear before the count
        // is checked.
        Thread.sleep(300)
        val answer = results().single().msg
        assertTrue(answer, answer.contains("\"face_num\": 1") && answer.contains("\"emotion\""))
        // The frame is expected as the file aaa in the app's external header directory.
        assertTrue(File(app.getExternalFilesDir("header"), "aaa").length() > 0)
        assertEquals(1, results().size)
    }
}
