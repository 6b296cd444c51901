/*
 * Hands out MyJob handles whose Job is already completed and keeps each one, so endWork can
 * release them all; a handle not yet waiting gets its flag set and its next blocking call returns
 * at once.
 */
package com.z.lionel.zutil.custom

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

class CoroutineBlock(override val coroutineContext: CoroutineContext) : ICoroutineBlock {
    private val jobList = kotlin.collections.ArrayList<MyJob>()
    override fun newJob(): MyJob {
        val job = object : MyJob {
            override var isNeedRelease: AtomicBoolean = AtomicBoolean(false)
            override var job: Job = Job().apply { complete() }
        }
        jobList.add(job)
        return job
    }

    fun endWork() {
        jobList.forEach {
            it.release()
        }
    }
}
