/*
 * Checks how FaceDetectManager's subscriber registry delivers face results and that release
 * unregisters its sensor listener; each test pushes blank frames through a short-lived manager.
 */
package com.lanrivo.lionel.facedetect

import android.graphics.Rect
import android.hardware.Camera
import android.hardware.SensorManager
import android.util.Pair
import com.lanrivo.lionel.facedetect.view.IDrawObserver
import com.tenginekit.model.TenginekitPoint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FaceDetectManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    private class Counter : IDrawObserver {
        // Counts how many times face results were delivered.
        var frames = 0
        override fun receiveFaceInfo(faceInfos: List<Pair<List<TenginekitPoint>, Rect>>) { frames++ }
    }

    // one blank 64x48 frame, delivered before release returns
    private fun oneFrame() = FaceDetectManager(app, 64, 48, 64, 48, 1f, Camera.CameraInfo(), 0).run {
        // All-zero NV21 of 64*48*3/2 = 4608 bytes.
        receiveNV21Data(ByteArray(64 * 48 * 3 / 2), null, 1f)
        release()
    }

    @Test
    fun aRecreatedObserverReplacesTheOldOneAndEachFrameComesOnce() {
        val old = Counter()
        val recreated = Counter()
        FaceDetectManager.subscribeData(old)
        FaceDetectManager.subscribeData(recreated)
        // Subscribing the same observer twice must not double delivery, and the earlier observer
        // is expected to be dropped.
        FaceDetectManager.subscribeData(recreated)
        oneFrame()
        assertEquals(0 to 1, old.frames to recreated.frames)
    }

    @Test
    fun anObserverSubscribingDuringDeliveryGetsTheNextFrame() {
        val late = Counter()
        FaceDetectManager.subscribeData(object : IDrawObserver {
            override fun receiveFaceInfo(faceInfos: List<Pair<List<TenginekitPoint>, Rect>>) {
                // Subscribes late during the first delivery; late must not receive that frame,
                // only the next one, so its count is 1.
                if (late.frames == 0) FaceDetectManager.subscribeData(late)
            }
        })
        oneFrame()
        oneFrame()
        assertEquals(1, late.frames)
    }

    @Test
    fun releaseStopsListeningToTheSensor() {
        oneFrame()
        // After release the sensor manager is expected to hold no listeners.
        assertEquals(emptyList<Any>(), shadowOf(app.getSystemService(SensorManager::class.java)).listeners)
    }
}
