/*
 * Checks the two work-mode objects and the config switch between them. The modes are singletons,
 * so each test calls init first to reset state left by other tests.
 */
package com.lanrivo.lionel.control

import org.robolectric.RuntimeEnvironment
import com.talrivik.z.config.ConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorkModeTest {
    @Test
    fun normalModeMeasuresOneFaceAtATime() {
        val mode = NormalWorkMode
        mode.init()
        assertTrue(mode.questStartTimer())
        mode.currentFaceCount = 1
        assertTrue(mode.questStartWork())
        // A second start while already working is refused.
        assertFalse(mode.questStartWork())
        assertTrue(mode.shouldProcessBitmap())
        mode.currentFaceCount = 2
        assertFalse(mode.shouldProcessBitmap())
        mode.currentFaceCount = 0
        // With no face left, stopping succeeds and the mode returns to its initial state, after
        // which a single face can start work again.
        assertTrue(mode.questStopWork())
        assertEquals(EWorkState.STATE_INITIAL, mode.myWorkState)
        mode.currentFaceCount = 1
        assertTrue(mode.shouldProcessBitmap())
        assertTrue(mode.questStartWork())
    }

    @Test
    fun sustainedModeKeepsWorking() {
        val mode = SustainedWorkMode
        mode.init()
        // Right after init nothing is processed; after a start any number of faces is processed,
        // and stop and timer requests are refused.
        assertFalse(mode.shouldProcessBitmap())
        assertTrue(mode.questStartWork())
        mode.currentFaceCount = 3
        assertTrue(mode.shouldProcessBitmap())
        assertFalse(mode.questStopWork())
        assertFalse(mode.questStartTimer())
    }

    @Test
    fun currentModeFollowsConfig() {
        ConfigManager.init("/mode", RuntimeEnvironment.getApplication())
        ConfigManager.work_mode = 1
        // Both the currentWorkMode property and getCurrentWorkMode() are expected to follow
        // work_mode.
        assertSame(SustainedWorkMode, currentWorkMode)
        ConfigManager.work_mode = 0
        assertSame(NormalWorkMode, getCurrentWorkMode())
    }
}
