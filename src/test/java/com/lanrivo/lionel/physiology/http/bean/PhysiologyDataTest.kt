/*
 * Checks what PhysiologyData derives from its lists: the SNR level bands, the fatigue average and
 * its update marker, and JSON parsing together with the invalid-data check. The data helper builds
 * an instance from SNR readings and optional fatigue values, leaving PhysiologyDataX at its
 * defaults.
 */
package com.lanrivo.lionel.physiology.http.bean

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PhysiologyDataTest {
    private fun data(vararg snr: Double, fatigue: List<Double> = emptyList()) =
        PhysiologyData(fatigue.map { FatigueData(it) }, PhysiologyDataX(), snr.map { SNRData(it) })

    @Test
    fun snrLevelBoundaries() {
        // Pairs near each band edge: -5.0 still gives 1 and -4.5 gives 2, -4.0 still gives 2,
        // -3.07 and -3.0 give 3, 0.5 still gives 4 and 0.6 already gives 5.
        val expected = mapOf(-6.0 to 1, -5.0 to 1, -4.5 to 2, -4.0 to 2, -3.07 to 3, -3.0 to 3, 0.0 to 4, 0.5 to 4, 0.6 to 5)
        expected.forEach { (snr, level) -> assertEquals("snr $snr", level, data(snr).snrLevel()) }
        // Two readings of -3.5 each still give level 3.
        assertEquals(3, data(-3.5, -3.5).snrLevel())
        assertFalse(data().needUpdateSnr())
        // With no SNR readings there is no level, and the call throws IllegalStateException.
        assertTrue(runCatching { data().snrLevel() }.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun fatigueAverageAndMarker() {
        // An empty fatigue list averages to the text -2.0, and feeding that value back asks for no
        // update.
        assertEquals("-2.0", data().fatigueAverage())
        assertFalse(data().needUpdateFatigue(data().fatigueAverage().toFloat()))
        // (0.1 + 0.2 + 0.6) / 3 = 0.3, compared within 0.001.
        val avg = data(fatigue = listOf(0.1, 0.2, 0.6)).fatigueAverage()
        assertEquals(0.3f, avg.toFloat(), 0.001f)
        // The marker depends on the value passed in: even empty data reports that 0.3 needs an
        // update.
        assertTrue(data().needUpdateFatigue(avg.toFloat()))
    }

    @Test
    fun parsingAndInvalidData() {
        val parsed = convertToPhysiologyDataFromJsonStr(
            """{"FatigueData":[{"fatigue":0.33}],"PhysiologyData":{"heart_rate":72,"high_pressure":-1,"low_pressure":-1,
               "respiratory_rate":15.5,"sdnn":40.0,"spo2":-1.0},"SNRData":[{"SNR":-3.07}]}""")!!
        assertEquals(72, parsed.PhysiologyData.heart_rate)
        assertEquals(15.5, parsed.PhysiologyData.respiratory_rate, 0.0)
        assertEquals(3, parsed.snrLevel())
        // heart_rate 72 is enough for valid data, even though both pressures are -1.
        assertFalse(parsed.PhysiologyData.isInvalidData())
        assertTrue(PhysiologyDataX().isInvalidData())
        // Malformed JSON gives null rather than an exception.
        assertNull(convertToPhysiologyDataFromJsonStr("{bad"))
    }
}
