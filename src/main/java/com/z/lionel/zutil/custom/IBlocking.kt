/*
 * Gates work on a shared predicate: block runs its lambda once predicate is true, otherwise it
 * waits on the condition under the lock, and release wakes every waiter so each rechecks it.
 */
package com.z.lionel.zutil.custom

import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock

interface IBlocking {
    val conditionInstance: Condition
    val lock: Lock
    var predicate: Boolean

    // Runs the block once the predicate holds, waiting on the condition until then.
    @Throws(InterruptedException::class)
    fun block(block: () -> Unit) {
        lock.newCondition()
        if (predicate) {
            block()
            return
        }
        lock.lock()
        try {
            while (!predicate)
                conditionInstance.await()
            block()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Only wakes waiters; predicate must be set true first or they wait again.
     */
    fun release() {
        lock.lock()
        try {
            conditionInstance.signalAll()
        } finally {
            lock.unlock()
        }

    }
}
