/*
 * Converts a bitmap to PNG bytes in memory.
 */
package com.talrivik.z.hytapp.util

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

object Util {
    // 位图转PNG字节（微信分享缩略图），needRecycle为true时回收位图
    @JvmStatic
    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        // Recycling comes after compress, since a recycled bitmap can no longer be read; PNG is
        // lossless, so quality 100 has no effect.
        if (needRecycle) bmp.recycle()
        return output.toByteArray()
    }
}
