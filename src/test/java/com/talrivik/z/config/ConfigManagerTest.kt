/*
 * Checks ConfigManager's load and save cycle on the ipconfig_app1 file: defaults are used for a
 * bad file and written back, changes are saved at once, and a camera change only takes effect once
 * its listener accepts it. Each test deletes the file and calls init, so it starts from defaults,
 * even though ConfigManager is a single shared object.
 */
package com.talrivik.z.config

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConfigManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val dir = "/cfg"
    /**
     * A getter, so the path is looked up again on each use.
     */
    private val file get() = File(context.getExternalFilesDir(dir), "ipconfig_app1")

    @Test
    fun absentEmptyOrBadFileGivesDefaultsAndWritesThemBack() {
        // null means there is no file, then an empty file, then text that is not JSON.
        for (content in listOf(null, "", "{not json")) {
            file.delete()
            content?.let { file.parentFile!!.mkdirs(); file.writeText(it) }
            ConfigManager.init(dir, context)
            assertEquals(Params().serverIp, ConfigManager.serverIp)
            assertEquals(0, ConfigManager.work_mode)
            assertEquals(0, ConfigManager.cameraId)
            // The file holds exactly the default Params afterwards, so a bad file is replaced and
            // not kept.
            assertEquals(Params(), com.google.gson.Gson().fromJson(file.readText(), Params::class.java))
        }
    }

    @Test
    fun changesAreSavedAndSurviveInit() {
        file.delete()
        ConfigManager.init(dir, context)
        val modes = mutableListOf<Int>()
        ConfigManager.workModChanged = { modes += it }
        ConfigManager.serverIp = "127.0.0.1:8080/ph/"
        ConfigManager.work_mode = 1
        // Setting the same mode a second time does not call workModChanged again.
        ConfigManager.work_mode = 1
        ConfigManager.init(dir, context)
        assertEquals("127.0.0.1:8080/ph/", ConfigManager.serverIp)
        assertEquals(1, ConfigManager.work_mode)
        // Both values were written when set, so the next init reads them back.
        assertEquals(listOf(1), modes)
        // Brings the shared work_mode back to its default of 0.
        ConfigManager.work_mode = 0
    }

    @Test
    fun cameraIdChangesOnlyWhenConfirmed() {
        file.delete()
        ConfigManager.init(dir, context)
        // The listener receives a callback, and false rejects the new id.
        ConfigManager.cameraChanged = { it(false) }
        ConfigManager.cameraId = 1
        assertEquals(0, ConfigManager.cameraId)
        ConfigManager.cameraChanged = { it(true) }
        ConfigManager.cameraId = 1
        assertEquals(1, ConfigManager.cameraId)
        // The accepted id was saved and survives a new init.
        ConfigManager.init(dir, context)
        assertEquals(1, ConfigManager.cameraId)
        // No facing exists for id 2, so the lookup fails.
        assertFalse(runCatching { ECameraFacing.getInstance(2) }.isSuccess)
    }
}
