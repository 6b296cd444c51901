/*
 * Round-trips person rows through DBManager: two inserts, a read-back comparing every field of the
 * first row, a count, then deleteAll and an empty list. Each database call runs off the main
 * thread through offMain.
 */
package com.valvirel.dblib

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class DBManagerTest {
    /**
     * Runs block on a fresh single-thread executor and waits; an exception in block comes back
     * from get() as an ExecutionException and fails the test.
     */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun insertReadBackAndDeleteAll() {
        val db = DBManager.getInstance(RuntimeEnvironment.getApplication())
        // The returned id picks this row out later, whatever order personList returns.
        val id = offMain {
            db.insertPerson(1, 2, 3, 4, 5, 6, 7, 70, 80, 16, 120, 45, 0.5f, "2026-12-17 10:00:00", "13800001234")
        }
        offMain { db.insertPerson(0, 0, 0, 0, 0, 0, 100, 60, 70, 12, 110, 30, 0.1f, "2026-12-17 10:00:01", "13800001234") }
        val rows = offMain { db.personList()!! }
        assertEquals(2, offMain { db.countPerson() })
        val first = rows.first { it.id == id }
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 7, 70, 80, 16, 120, 45),
            listOf(first.anger, first.fear, first.hate, first.sad, first.happy, first.surprised, first.calm,
                first.heartRate, first.diastolicPressure, first.breathing, first.systolicPressure, first.hrv))
        assertEquals(0.5f, first.fatigueDegree)
        assertEquals("2026-12-17 10:00:00", first.detectTime)
        assertEquals("13800001234", first.sjh)
        assertEquals(2, offMain { db.deleteAll() })
        assertEquals(0, offMain { db.personList()!!.size })
    }
}
