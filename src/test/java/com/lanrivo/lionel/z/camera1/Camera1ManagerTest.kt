/*
 * Follows Camera1Manager through the activity lifecycle with two shadow cameras, id 0 facing back
 * and id 1 facing front. Frames reach the callback whichever comes first, init or ON_START; stop
 * releases the camera, and a new ConfigManager.cameraId reopens the other one. CameraHelper is
 * only reached through the listener that init reports it to, and its camera field shows which
 * camera is open.
 */
package com.lanrivo.lionel.z.camera1

import android.graphics.SurfaceTexture
import android.hardware.Camera
import androidx.activity.ComponentActivity
import com.lanrivo.lionel.z.camera1.view.AutoFitTextureView
import com.talrivik.z.config.ConfigManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class Camera1ManagerTest {
    @Test
    fun framesAfterInitAndStartInEitherOrderStopReleasesSwitchSwapsCameras() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT; orientation = 270 })
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val activity = controller.get()
        ConfigManager.init(File(activity.filesDir, "configs").path, activity)
        // Camera1Manager gets the lifecycle events, so controller.start and controller.stop open
        // and release the camera.
        activity.lifecycle.addObserver(Camera1Manager)
        var helper: CameraHelper? = null
        // Keeps the helper that init reports, so the test can read its camera later.
        Camera1Manager.cameraHelperInitSuccessListener = { helper = it }
        val frames = ArrayList<List<Any>>()
        // The view is laid out at 320x240, which gives the frame callback its size.
        fun view() = AutoFitTextureView(activity).apply { layout(0, 0, 320, 240) }
        // 320*240*3/2 = 115200 bytes, one NV21 frame at the view's size.
        val frame = ByteArray(320 * 240 * 3 / 2) { 7 }

        // ON_START, then init: the view's surface is there (TextureView has none under Robolectric: the test hands it one)
        controller.start()
        Camera1Manager.init(activity, view().apply { setSurfaceTexture(SurfaceTexture(0)) }) { data, bitmap, w, h, scale ->
            frames.add(listOf(data, bitmap.width, w, h, scale))
        }
        val first = helper!!.camera!!
        shadowOf(first).invokePreviewCallback(frame)
        // The callback gets the same data, a 320-wide bitmap, the size 320x240 and a scale of 1.
        assertEquals(listOf(frame, 320, 320, 240, 1f), frames.single())
        assertEquals(30, Camera1Manager.getCameraPreviewFrameRate())
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, Camera1Manager.getCameraInfo().facing)

        controller.stop()
        // Stopping the activity releases the camera and clears the helper's reference to it.
        assertTrue(shadowOf(first).isReleased)
        assertNull(helper!!.camera)

        // init, then ON_START: the camera opens once the view's surface arrives
        val second = view()
        Camera1Manager.init(activity, second) { data, _, _, _, _ -> frames.add(listOf(data)) }
        // The lifecycle has not started yet, so no camera is open.
        assertNull(helper!!.camera)
        controller.start()
        val texture = SurfaceTexture(0)
        second.setSurfaceTexture(texture)
        // The listener is called by hand, since nothing here reports a new surface on its own.
        second.surfaceTextureListener!!.onSurfaceTextureAvailable(texture, 320, 240)
        val back = helper!!.camera!!
        shadowOf(back).invokePreviewCallback(frame)
        // The very same array reaches the callback, with no copy in between.
        assertSame(frame, frames.last().single())

        // the switch in the settings goes through ConfigManager.cameraId
        var switched = false
        Camera1Manager.cameraChangedCallback = { switched = true }
        // One assignment fires the change callback, releases the back camera and opens a new one;
        // the stored id stays 1, so the change was accepted.
        ConfigManager.cameraId = 1
        assertTrue(switched)
        assertEquals(1, ConfigManager.cameraId)
        assertTrue(shadowOf(back).isReleased)
        assertNotSame(back, helper!!.camera)
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        // getCameraInfo now reports the front camera, id 1.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, Camera1Manager.getCameraInfo().facing)
        controller.stop().destroy()
    }
}
