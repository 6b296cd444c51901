/*
 * Checks the NV21 byte rearrangements and the per-model adapters on a 4x2 frame, small enough to
 * write every output byte out by hand. Under Robolectric the device is an unlisted model, so each
 * adapter returns its default for that case.
 */
package com.lanrivo.lionel.z.ui.uiAdapter

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import com.lanrivo.lionel.uiAdapter.EBuildModel
import com.talrivik.z.hytapp.util.NV21ToBitmap
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UiAdapterTest {
    @Test
    fun nv21RotationAndConversion() {
        // 4x2 NV21: luma 0..7, one chroma row of two VU pairs
        val src = ByteArray(12) { it.toByte() }
        // The luma runs backwards, 7 down to 0; the two chroma pairs swap places, but each pair
        // keeps its byte order.
        assertArrayEquals(byteArrayOf(7, 6, 5, 4, 3, 2, 1, 0, 10, 11, 8, 9), YUV420spRotate180(src, 4, 2))
        val nv21 = NV21ToBitmap(null)
        // a quarter turn makes it 2x4: the last column first
        val r1 = nv21.YUV420spRotate270(src, 4, 2)
        // The rows of the 2x4 result are the original columns, read from top to bottom, starting
        // with column 3 (3,7); the chroma pairs move in the same way.
        assertArrayEquals(byteArrayOf(3, 7, 2, 6, 1, 5, 0, 4, 10, 11, 8, 9), r1)
        // Three more quarter turns, swapping width and height each time, make four in total and
        // bring back the original bytes.
        assertArrayEquals(src, nv21.YUV420spRotate270(nv21.YUV420spRotate270(nv21.YUV420spRotate270(r1, 2, 4), 4, 2), 2, 4))
        // no rotation needed on this model
        assertArrayEquals(src, DataAdapter.yuvDataAdapter(src, 4, 2).data)

        // With luma 128 and neutral chroma, each channel of every pixel comes out as 128.
        val grey = nv21.nv21ToBitmap(ByteArray(4 * 2 * 3 / 2) { 128.toByte() }, 4, 2)
        assertEquals(Color.rgb(128, 128, 128), grey.getPixel(3, 1))
    }

    /** EBuildModel reads Build.BRAND/MODEL once per process: under Robolectric the device is an unlisted model. */
    @Test
    fun adaptersForTheDeviceModel() {
        assertEquals(EBuildModel.OTHER, EBuildModel.getBuildModel())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        with(UiAdapter) { activity.orientationAdapter() }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        // Both camera ids give a coordinate rotation of 270.
        assertEquals(listOf(270, 270), listOf(0, 1).map { UiAdapter.coordinateRotationAdapter(it) })
        // The camera id passes through unchanged.
        assertEquals(1, UiAdapter.CameraIdAdapter(1))
        assertEquals(30000, UiAdapter.runTimeAdapter())
        assertEquals(listOf(0, 0), listOf(0, 1).map { UiAdapter.cameraDisplayOrientationAdapter(it) })
        assertEquals(listOf(0, 0), listOf(0, 1).map { UiAdapter.processImageOrientationAdapter(it) })
        // Only camera 0 needs its coordinates mirrored.
        assertTrue(UiAdapter.coordinateNeedMirrorForBackCamera(0))
        assertFalse(UiAdapter.coordinateNeedMirrorForBackCamera(1))
    }
}
