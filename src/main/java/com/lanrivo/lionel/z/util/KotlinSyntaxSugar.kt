/*
 * Top-level helpers for posting work to the main thread through one shared Handler, copying arrays
 * and lists into lists, and finding the largest of several numbers; the JVM name lets Java call
 * them as static methods.
 */
@file:JvmName("KotlinSyntaxSugar")

package com.lanrivo.lionel.z.util

import android.os.Handler
import android.os.Looper
import kotlin.math.max

/**
 * Bound to the main looper, so every runOnUi call posts to the main-thread queue whatever thread
 * calls it.
 */
private val handler = Handler(Looper.getMainLooper())

/**
 * @param block execute on main thread
 * @param delay time (milliseconds) before execute [block]
 */
fun runOnUi(delay: Long = 0L, block: () -> Unit) {
    handler.postDelayed(block, delay)
}

fun <T> List<T>.toArrayList(): ArrayList<T> {
    return ArrayList(this)
}

fun <T> Array<T>.toArrayList(): List<T> {
    return this.toList()
}

fun ByteArray.toMutableList(): List<Byte> {
    return ArrayList<Byte>(size).let {
        forEach { byte ->  it.add(byte) }
        it
    }
}

fun maximalInt(vararg num: Int): Int {
    if (num.isEmpty()) {
        error("how compare without data ???")
    }
    // Seeded with the first element, so one argument returns itself; maximalInt(3, 9, 4) keeps 3,
    // then 9, then 9.
    var result = num[0]
    num.forEach {
        result = max(it, result)
    }
    return result
}

fun maximalFloat(vararg num: Float): Float {
    if (num.isEmpty()) {
        error("how compare without data ???")
    }
    var result = num[0]
    num.forEach {
        result = max(it, result)
    }
    return result
}

fun maximalDouble(vararg num: Double): Double {
    if (num.isEmpty()) {
        error("how compare without data ???")
    }
    var result = num[0]
    num.forEach {
        result = max(it, result)
    }
    return result
}
