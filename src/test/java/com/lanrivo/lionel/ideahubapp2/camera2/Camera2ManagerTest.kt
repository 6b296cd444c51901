package com.lanrivo.lionel.ideahubapp2.camera2

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Looper
import androidx.activity.ComponentActivity
import com.lanrivo.lionel.z.camera2.view.AutoFitTextureView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class Camera2ManagerTest {
    // Robolectric keeps the opened camera2 device in its CameraManager shadow, and whether it was closed in the
    // device's shadow; neither is public.
    private fun device(): CameraDevice? = ReflectionHelpers.getStaticField(ShadowCameraManager::class.java, "lastDevice")
    private fun closed(d: CameraDevice): Boolean = ReflectionHelpers.getField(Shadow.extract<Any>(d), "closed")
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // TextureView has no layer under Robolectric, so the test hands the view its surface as the device would.
    private fun view(activity: ComponentActivity) = AutoFitTextureView(activity).apply { setSurfaceTexture(SurfaceTexture(0)) }

    @Test
    fun previewOnceInitAndStartHaveComeInEitherOrderAndStopReleases() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val activity = controller.get()
        shadowOf(activity.getSystemService(CameraManager::class.java))
            .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        activity.lifecycle.addObserver(Camera2Manager)

        // ON_STOP and ON_START before init: nothing to release or open yet; init opens the camera
        controller.start().stop().restart().resume()
        idle()
        assertNull(device())
        Camera2Manager.init(activity, view(activity))
        idle()
        val first = device()
        assertNotNull(first)
        assertFalse(closed(first!!))

        controller.pause().stop()
        idle()
        assertTrue(closed(first))

        // init before ON_START: nothing opens until ON_START
        Camera2Manager.init(activity, view(activity))
        idle()
        assertSame(first, device())
        controller.start()
        idle()
        val second = device()
        assertNotNull(second)
        assertNotSame(first, second)
        assertFalse(closed(second!!))
        controller.stop().destroy()
        assertTrue(closed(second))
    }
}
