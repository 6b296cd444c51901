/*
 * Renders views into 100x100 bitmaps with native graphics and checks single pixels, so the
 * expected colours follow from the layout geometry.
 */
package com.lanrivo.lionel.facedetect.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.util.Pair
import android.view.View
import com.tenginekit.model.TenginekitPoint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewsDrawTest {
    private fun View.drawn(): Bitmap {
        // Laying out before drawing gives the view its 100x100 size.
        layout(0, 0, 100, 100)
        return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
    }

    @Test
    fun histogramDrawsClampedBarsBottomUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = HistogramView(activity)
        // 120 is clamped to 100 and -5 to 0, so the bars are full, empty and half height.
        view.updateView(listOf(120, -5, 50))
        val bmp = view.drawn()
        // A bar pixel is opaque #aaaaaa; 0 means an untouched transparent pixel.
        val bar = Color.parseColor("#aaaaaa")
        // five bars 20 px wide: 100, 0, 50, then the initial 0s
        assertEquals(listOf(bar, 0, bar, 0, 0), listOf(10 to 5, 30 to 95, 50 to 75, 50 to 25, 90 to 95).map { bmp.getPixel(it.first, it.second) })
    }

    @Test
    fun overlayDrawsFacePointsAndBracketedRect() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = OverlayView(activity, null)
        // Before any face arrives, the overlay draws nothing at the bracket position.
        assertEquals(0, view.drawn().getPixel(25, 20))
        // All 212 points sit at (90, 90), outside the rect 20..80.
        view.receiveFaceInfo(listOf(Pair(List(212) { TenginekitPoint(90f, 90f) }, Rect(20, 20, 80, 80))))
        // Runs the work queued on the main looper so that the new face data is in place before
        // drawing.
        shadowOf(Looper.getMainLooper()).idle()
        val bmp = view.drawn()
        assertEquals(Color.WHITE, bmp.getPixel(90, 90))
        // bracket arm at the top-left corner, only the translucent fill mid-edge
        assertEquals(Color.parseColor("#06AAFE"), bmp.getPixel(25, 20))
        assertEquals(0x15, Color.alpha(bmp.getPixel(50, 50)))
    }
}
