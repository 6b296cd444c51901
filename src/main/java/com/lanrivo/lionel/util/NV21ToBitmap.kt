/*
 * Converts an NV21 camera frame to an ARGB_8888 bitmap one pixel at a time.
 */
package com.lanrivo.lionel.util

import android.content.Context
import android.graphics.Bitmap

/**
 * NV21 (YUV420sp, V before U) to an ARGB_8888 bitmap with the BT.601 YUV to RGB formulas.
 */
open class NV21ToBitmap(context: Context?) {

    fun nv21ToBitmap(nv21: ByteArray, width: Int, height: Int): Bitmap {
        val frameSize = width * height
        val argb = IntArray(frameSize)
        for (j in 0 until height) {
            // The interleaved VU plane starts after the width*height luma bytes and holds one
            // chroma row for every two image rows. For 640x480, row 5 reads chroma row 2 at 307200
            // + 2*640 = 308480.
            val uvRow = frameSize + (j shr 1) * width
            for (i in 0 until width) {
                val y = nv21[j * width + i].toInt() and 0xff
                // Clearing the low bit makes pixels i and i+1 share one V,U pair, with V first.
                val uv = uvRow + (i and 1.inv())
                val v = (nv21[uv].toInt() and 0xff) - 128
                val u = (nv21[uv + 1].toInt() and 0xff) - 128
                val r = clamp(y + 1.402f * v)
                val g = clamp(y - 0.344f * u - 0.714f * v)
                val b = clamp(y + 1.772f * u)
                argb[j * width + i] = (0xff shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Truncates toward zero, then limits the result to one byte channel.
     */
    private fun clamp(value: Float) = value.toInt().coerceIn(0, 255)
}
