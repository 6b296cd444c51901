package com.z.lionel.zutil.custom

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

interface MyJob {
    var job: Job
    var isNeedRelease: AtomicBoolean

    // Suspends until release() cancels the job or the duration elapses; a release
    // that came before this call makes it return at once.
    suspend fun blocking(
        duration: Long = 1000 * 60 * 60 * 100,
        timeoutBlock: () -> Unit = {}
    ) {
        coroutineScope {
            // A release made while no wait was active is consumed here, once.
            if (isNeedRelease.get()) {
                isNeedRelease.set(false)
                return@coroutineScope
            }
            if (job.isActive)
                job.cancel()
            // Default duration is 1000*60*60*100 ms = 100 hours.
            job = launch {
                delay(duration)
                Log.i("zc", "blocking: time out !!! ")
                timeoutBlock()
            }
            job.join()
        }

    }

    /**
     * Cancels an active wait; otherwise sets the flag so the next blocking returns at once.
     */
    fun release() {
        if (job.isActive)
            job.cancel()
        else
            isNeedRelease.set(true)
    }
}
