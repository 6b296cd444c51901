/*
 * Checks the Bitmap helpers on a 100x50 blue image with a red 10x10 block in its top-left corner,
 * whose position shows where a mirror or a turn has moved the pixels. Native graphics mode is
 * used, so real pixels are written and read back.
 */
package com.lanrivo.lionel.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import org.robolectric.RuntimeEnvironment
import com.lanrivo.lionel.OnlyGetAppContext
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BitmapUtilTest {
    private fun Bitmap.dims() = width to height

    @Test
    fun clipScaleBase64SaveMirrorRotateAndSample() {
        val app = RuntimeEnvironment.getApplication()
        // 100x50 blue, red in the top-left 10x10
        val bmp = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLUE)
            for (x in 0 until 10) for (y in 0 until 10) setPixel(x, y, Color.RED)
        }
        // The rectangle is cut to the image: right becomes 100 and bottom 50, so 100-80 = 20 wide
        // and 50-40 = 10 high.
        assertEquals(20 to 10, bmp.clipBitmap(Rect(80, 40, 150, 150)).dims())
        // The left and top edges clamp to 0, so the width is 30-0 = 30, and so is the height.
        assertEquals(30 to 30, bmp.clipBitmap(Rect(-20, -20, 30, 30)).dims())
        // A rectangle wholly outside the image returns the same bitmap instance, not a copy.
        assertSame(bmp, bmp.clipBitmap(Rect(200, 200, 300, 300)))

        // The target size is taken as given, even though 50x50 changes the aspect ratio.
        assertEquals(50 to 50, bmp.scaleToTargetSize(50, 50).dims())
        // The height follows the width: 50 * 50 / 100 = 25.
        assertEquals(50 to 25, bmp.scaleToTargetWidth(50).dims())
        // Each side is multiplied by 0.2: 100 becomes 20 and 50 becomes 10.
        assertEquals(20 to 10, bmp.compressSampling(0.2f).dims())

        assertEquals(Color.RED, bmp.horizontalMirrorBitmap().getPixel(95, 5))
        val turned = bmp.horizontalMirrorAndRotateBitmap(90)
        assertEquals(50 to 100, turned.dims())
        // After the mirror the red block spans x 90..99; the 90 degree turn maps (x, y) to (49 -
        // y, x), so it ends up at x 40..49 and y 90..99.
        assertEquals(Color.RED, turned.getPixel(45, 95))

        // The round trip comes back at a fifth of each side.
        assertEquals(20 to 10, base64ToBitmap(bmp.bitmapToBase64()).dims())

        OnlyGetAppContext.setContext(app)
        saveBitmapFile(bmp, "ignored", "t.jpg")
        // The file is expected in the header folder of the external files, whatever folder name is
        // passed as the second argument.
        val jpeg = File(app.getExternalFilesDir("header"), "t.jpg").readBytes()
        assertEquals(100 to 50, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size).dims())
        // A sample size of 2 halves each side of the full 100x50 JPEG.
        assertEquals(50 to 25, compressSampling(jpeg, 2).dims())

        // R and B alike: the host's pixel memory is BGRA, a device's RGBA
        val pair = Bitmap.createBitmap(intArrayOf(Color.rgb(200, 100, 200), Color.rgb(10, 20, 10)), 2, 1, Bitmap.Config.ARGB_8888)
        // rgbData gives one list per channel in the order R, G, B; the mask reads each byte as
        // unsigned, so 200 stays 200 and does not become -56.
        assertEquals(listOf(listOf(200, 10), listOf(100, 20), listOf(200, 10)), pair.rgbData().map { c -> c.map { it.toInt() and 0xff } })
    }
}
