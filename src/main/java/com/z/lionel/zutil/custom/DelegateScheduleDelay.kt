/*
 * Queues blocks from any thread and runs them one per apply call, oldest first; apply on an empty
 * queue does nothing.
 */
package com.z.lionel.zutil.custom

import java.util.concurrent.ConcurrentLinkedQueue

class DelegateScheduleDelay {
    private val queue: ConcurrentLinkedQueue<() -> Unit> = ConcurrentLinkedQueue()
    fun schedule(block: () -> Unit) {
        queue.offer(block)
    }

    fun apply() {
        if (queue.isEmpty())
            return
        queue.poll()()
    }
}
