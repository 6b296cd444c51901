package com.talrivik.z.hytapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talrivik.z.hytapp.ui.activity.LaunchActivity
import com.talrivik.z.stub.StandInServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start as Android does it here: Robolectric (the host) creates MyApp and the launcher
 * LaunchActivity from the manifest, with the stand-in server running and the JVM proxy pointing at it.
 * It writes what the first screen shows to target/app-start/ (screen.txt and screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun firstLaunchShowsThePrivacyScreen() {
        val server = StandInServer()
        System.setProperty("http.proxyHost", "127.0.0.1")
        // The value returned by start becomes the proxy port. Only plain HTTP is proxied in this
        // test.
        System.setProperty("http.proxyPort", "${server.start(0)}")
        try {
            val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
            // Runs the pending main-looper tasks so that work posted during setup has reached the
            // views before they are read.
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.window.decorView
            val texts = mutableListOf<String>()
            fun collect(v: View) {
                // Returns early for views that are not shown, and so skips everything under a
                // hidden parent. screen.txt therefore lists only visible text.
                if (!v.isShown) return
                if (v is TextView && v.text.isNotBlank()) texts += v.text.toString()
                if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
            }
            collect(root)
            val out = File("target/app-start").apply { mkdirs() }
            File(out, "screen.txt").writeText(texts.joinToString("\n"))
            // An exact 1080x1920 measure and layout gives the decor view a fixed size before it is
            // drawn into a bitmap of the same size.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("First screen texts:\n" + texts.joinToString("\n"))
            // Passes if any collected text contains the given string. Both files are written
            // before this check, so they exist even when it fails.
            assertTrue(texts.any { it.contains("同意") })
        } finally {
            System.clearProperty("http.proxyHost")
            System.clearProperty("http.proxyPort")
            server.stop()
        }
    }
}
