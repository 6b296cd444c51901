/*
 * Drives ReportManager through a failed upload and then a successful one. A proxy on port 1 makes
 * the first round fail so the logs are cached; pointing the proxy at a local server lets the
 * second round succeed.
 */
package cn.com.chinatelecom.account.api.store

import org.robolectric.RuntimeEnvironment
import cn.com.chinatelecom.account.api.Helper
import cn.com.chinatelecom.account.api.codec.TextCodec
import com.talrivik.z.stub.StandInServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ReportManager schedules its upload 8 s after the first archived entry, so each round waits for that timer. */
@RunWith(RobolectricTestRunner::class)
class ReportManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer()

    @After
    fun tearDown() {
        // System proxy properties are global to the JVM, so they are removed for the tests that
        // follow.
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        server.stop()
    }

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        // Polls every 100 ms for up to 20 s; the final assert makes a timeout fail the test.
        while (!what() && System.currentTimeMillis() < end) Thread.sleep(100)
        assertTrue(what())
    }

    private fun sids(json: String) = JSONArray(json).let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("sid") } }

    @Test
    fun entriesAreUploadedAndFailedLogsCachedThenMergedIntoTheNextUpload() {
        ReportManager.saveLastState(app, "ON")
        // round 1: the log server cannot be reached, so the logs are cached, at most 10 of them
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", "1")
        // Twelve entries against a cache of ten: s0 and s1, the oldest, are expected to be
        // dropped.
        for (i in 0 until 12) {
            ReportManager.getEntry("s$i")
            ReportManager.appendResult("s$i", null, "r$i")
            ReportManager.recordResult("s$i", JSONObject().put("result", 80000 + i).put("msg", "失败"), "step$i")
            ReportManager.archiveEntry("s$i")
        }
        ReportManager.appendResult("s0", JSONObject().put("data", "x").put("k", 1), "late")
        // An archived entry can still take results while it waits in pendingList; s0 is expected
        // first.
        assertTrue(ReportManager.pendingList.first().toString().contains("late"))
        waitFor { PrefsStore.getCachedLogs(app).isNotEmpty() }
        val cached = String(Helper.dneulret(TextCodec.decode(PrefsStore.getCachedLogs(app))))
        assertEquals((2 until 12).map { "s$it" }, sids(cached))
        // Index 9 is s11, whose result code 80000 + 11 is expected under rt.
        assertEquals(80011, JSONArray(cached).getJSONObject(9).getInt("rt"))

        // round 2: a finished entry and an archived one go out with the cached logs (trimmed to the newest 10)
        System.setProperty("http.proxyPort", "${server.start(0)}")
        ReportManager.recordResult("n", JSONObject().put("result", 0).put("msg", "成功"), "done")
        ReportManager.finishEntry("n")
        ReportManager.getEntry("m")
        ReportManager.archiveEntry("m")
        waitFor { server.accountLogs.isNotEmpty() }
        // Eight cached logs, s4 to s11, plus n and m make ten; s2 and s3 fall out as the oldest.
        assertEquals((4 until 12).map { "s$it" } + listOf("n", "m"), sids(server.accountLogs.single()))
        // A successful upload is expected to empty the cache.
        waitFor { PrefsStore.getCachedLogs(app).isEmpty() }
    }
}
