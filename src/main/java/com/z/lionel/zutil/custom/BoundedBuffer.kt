/*
 * Fixed-size circular queue of 100 slots shared between threads: put blocks while it is full and
 * take blocks while it is empty, both under one lock, and each signals the other's condition after
 * moving an item.
 */
package com.z.lionel.zutil.custom

import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class BoundedBuffer {
    val lock: Lock = ReentrantLock()
    val notFull: Condition = lock.newCondition()
    val notEmpty: Condition = lock.newCondition()
    val items: Array<Any?> = Array(100) { null }
    var putptr: Int = 0
    var takeptr: Int = 0
    var count: Int = 0
    @Throws(InterruptedException::class)
    fun put(x: Any) {
        lock.lock()
        try {
            // A loop rather than an if, so a woken thread rechecks the count before writing.
            while (count == items.size)
                notFull.await()
            items[putptr] = x
            putptr += 1
            // Wraps the index, so after slot 99 the next put goes to slot 0.
            if (putptr == items.size)
                putptr = 0
            ++count
            notEmpty.signal()
        } finally {
            lock.unlock()
        }
    }

    @Throws(InterruptedException::class)
    fun take(): Any? {
        lock.lock()
        try {
            while (count == 0)
                notEmpty.await()
            val x = items[takeptr]
            takeptr += 1
            if (takeptr == items.size)
                takeptr = 0
            --count
            notFull.signal()
            return x
        } finally {
            lock.unlock()
        }

    }
}
