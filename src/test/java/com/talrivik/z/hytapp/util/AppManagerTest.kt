/*
 * Checks AppManager's bulk finishing: of three tracked activities,
 * finishExceptActivity(KeptActivity) finishes both OtherActivity instances and leaves the kept one
 * open, and finishActivity with the class then finishes the kept one.
 */
package com.talrivik.z.hytapp.util

import android.app.Activity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppManagerTest {
    class KeptActivity : Activity()
    class OtherActivity : Activity()

    @Test
    fun finishExceptActivityFinishesAllButThatClass() {
        val kept = Robolectric.buildActivity(KeptActivity::class.java).setup()
        /**
         * Two instances of one class check that finishExceptActivity finishes every match, not
         * just the first.
         */
        val others = List(2) { Robolectric.buildActivity(OtherActivity::class.java).setup() }
        (others + kept).forEach { AppManager.getInstance().addActivity(it.get()) }

        AppManager.getInstance().finishExceptActivity(KeptActivity::class.java)
        others.forEach {
            assertTrue(it.get().isFinishing)
            it.destroy()
            AppManager.getInstance().finishActivity(it.get()) // as onDestroy does
        }
        assertFalse(kept.get().isFinishing)

        AppManager.getInstance().finishActivity(KeptActivity::class.java)
        assertTrue(kept.get().isFinishing)
    }
}
