/*
 * Threads and coroutines exercise four blocking helpers: BoundedBuffer's blocking put and take,
 * CoroutineBlock jobs that return on release, endWork or timeout, DelegateScheduleDelay's
 * one-block-per-apply queue, and IBlocking.block, which waits for both a release and a true
 * predicate. A blocked state is detected by a thread still alive, or a latch still closed, after
 * 100 ms.
 */
package com.z.lionel.zutil.custom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ConcurrencyTest {
    @Test
    fun boundedBufferBlocksTakerAndPutter() {
        val buffer = BoundedBuffer()
        var taken: Any? = null
        val taker = thread { taken = buffer.take() }
        Thread.sleep(100)
        assertTrue(taker.isAlive)
        buffer.put("x")
        taker.join(2000)
        assertEquals("x", taken)
        // After the take the buffer is empty; 100 puts go through and the 101st blocks, so
        // capacity is 100.
        repeat(100) { buffer.put(it) }
        val putter = thread { buffer.put(100) }
        Thread.sleep(100)
        assertTrue(putter.isAlive)
        // The take yields 0, the first of the 100, which frees a slot for the waiting put and
        // brings the count back to 100.
        assertEquals(0, buffer.take())
        putter.join(2000)
        assertEquals(100, buffer.count)
    }

    @Test
    fun myJobReturnsOnReleaseAndOnTimeout() = runBlocking {
        val block = CoroutineBlock(Dispatchers.Default)
        val early = block.newJob()
        // A release before blocking is not lost: blocking still returns at once.
        early.release()
        withTimeout(2000) { early.blocking() }
        val waiting = block.newJob()
        val other = block.newJob()
        launch { delay(100); block.endWork() }
        withTimeout(2000) { waiting.blocking() }
        withTimeout(2000) { other.blocking() }
        var timedOut = false
        // With a 50 ms limit and nothing released, blocking gives up and runs its callback.
        withTimeout(2000) { block.newJob().blocking(50) { timedOut = true } }
        assertTrue(timedOut)
    }

    @Test
    fun scheduleDelayRunsOneBlockPerApplyOldestFirst() {
        val ran = mutableListOf<Int>()
        val delay = DelegateScheduleDelay()
        delay.schedule { ran += 1 }
        delay.schedule { ran += 2 }
        delay.apply()
        assertEquals(listOf(1), ran)
        delay.apply(); delay.apply()
        assertEquals(listOf(1, 2), ran)
    }

    @Test
    fun blockWaitsForPredicate() {
        val lock = ReentrantLock()
        val blocking = object : IBlocking {
            override val lock = lock
            override val conditionInstance = lock.newCondition()
            override var predicate = false
        }
        val done = CountDownLatch(1)
        thread { blocking.block { done.countDown() } }
        assertTrue(!done.await(100, TimeUnit.MILLISECONDS))
        // A release while predicate is false leaves the block waiting.
        blocking.release()
        assertTrue(!done.await(100, TimeUnit.MILLISECONDS))
        blocking.predicate = true
        blocking.release()
        assertTrue(done.await(2, TimeUnit.SECONDS))
    }
}
