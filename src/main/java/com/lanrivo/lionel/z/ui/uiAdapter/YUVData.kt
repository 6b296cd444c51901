/*
 * Holds one image frame's bytes with its width and height; equality and hashing use the byte
 * array's contents rather than its reference, so equal frames match in sets and maps.
 */
package com.lanrivo.lionel.z.ui.uiAdapter

data class YUVData(
    val data: ByteArray,
    val width: Int,
    val height: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as YUVData

        if (!data.contentEquals(other.data)) return false
        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.contentHashCode()
        result = 31 * result + width
        result = 31 * result + height
        return result
    }
}
