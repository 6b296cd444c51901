package com.talrivik.z.hytapp.util

import android.content.Context

class NV21ToBitmap(context: Context?) : com.lanrivo.lionel.util.NV21ToBitmap(context) {

    /**
     * Rotates an NV21 frame by 270 degrees clockwise (90 counter-clockwise); the result is
     * height x width.
     */
    fun YUV420spRotate270(src: ByteArray, width: Int, height: Int): ByteArray {
        val des = ByteArray(width * height * 3 / 2)
        var k = 0
        for (x in width - 1 downTo 0) for (y in 0 until height) des[k++] = src[y * width + x]
        val n = width * height
        for (x in width - 2 downTo 0 step 2) for (y in 0 until height / 2) {
            des[k++] = src[n + y * width + x]
            des[k++] = src[n + y * width + x + 1]
        }
        return des
    }
}
