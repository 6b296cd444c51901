/*
 * Checks the window helpers of UiStyleUtil on an activity that has been set up, and AssetsUtil's
 * copying of assets. The qualifiers fix the screen at 360x640 dp and xxhdpi, so the pixel and dp
 * values can be worked out. The navigator check drives the main looper by hand, to step across the
 * one-second delay.
 */
package com.lanrivo.lionel.z.util

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.WindowManager
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UiStyleUtilTest {
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun windowFlagsSizesAndTheSelfHidingNavigator() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val window = activity.window
        val decor = window.decorView
        with(UiStyleUtil) {
            activity.setStatus()
            assertEquals(Color.TRANSPARENT, window.statusBarColor)
            // setStatus leaves the status bar transparent without the translucent flag.
            assertTrue(window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS == 0)
            activity.keepScreenLight()
            assertTrue(window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
            fullScreen(activity)
            assertTrue(decor.systemUiVisibility and View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY != 0)

            // xxhdpi: 3 px a dp
            assertEquals(17, activity.px2dip(50f))
            assertEquals(24, activity.getStatusBarHeight())
            // 360 dp at 3 px per dp makes 1080 px.
            assertEquals(1080, activity.getScreenSize().width)

            // the navigator comes back when shown, one second later
            activity.hideNavigator()
            decor.systemUiVisibility = 0
            decor.dispatchSystemUiVisibilityChanged(0)
            // At 900 ms the navigator is still showing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
            assertEquals(0, decor.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // By 1100 ms in total the hide flag has been set again.
            assertTrue(decor.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION != 0)
        }
    }

    @Test
    fun assetsAreCopiedOut() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val assets = activity.assets
        val target = File(activity.cacheDir, "assets")
        // The folder is created first, then the stream is written to the file; a byte-by-byte
        // comparison checks the copy.
        AssetsUtil.exportInputStream(assets.open("labelmap_emotion.txt"), File(target.apply { mkdirs() }, "labelmap_emotion.txt"))
        assertArrayEquals(assets.open("labelmap_emotion.txt").readBytes(), File(target, "labelmap_emotion.txt").readBytes())
        // a folder (the framework's images) is copied file by file
        AssetsUtil.copyAssets(assets, "images", "${target.path}/images")
        val names = assets.list("images")!!
        // A non-empty list means the loop below really checks at least one file.
        assertTrue(names.isNotEmpty())
        names.forEach { assertArrayEquals(assets.open("images/$it").readBytes(), File(target, "images/$it").readBytes()) }
    }
}
