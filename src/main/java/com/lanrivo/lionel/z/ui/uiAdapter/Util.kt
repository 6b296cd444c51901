/*
 * Rotates an NV21 frame 180 degrees by reversing the luma bytes, then walking chroma rows upward
 * in reversed two-byte steps.
 */
package com.lanrivo.lionel.z.ui.uiAdapter

// 逆时针180度旋转 nv21
fun YUV420spRotate180(src: ByteArray, width: Int, height: Int): ByteArray {
    val des = ByteArray(width * height * 3 / 2)
    val n = width * height
    var k = 0
    for (i in height - 1 downTo 0) {
        for (j in width - 1 downTo 0)
            des[k++] = src[width * i + j]
    }
    var i = (height shr 1) - 1
    while (i >= 0) {
        var j = width - 1
        while (j > 0) {
            // Each pair keeps its byte order; for width 4, j=3 copies bytes 2,3 and then j=1
            // copies bytes 0,1.
            val p = n + width * i + j - 1
            des[k] = src[p]
            des[k + 1] = src[p + 1]
            k += 2
            j -= 2
        }
        i--
    }
    return des
}
