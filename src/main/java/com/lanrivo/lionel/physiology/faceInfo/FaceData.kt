/*
 * Holds one face's forehead and nose rectangles and its eye and mouth landmark points. update
 * replaces them while holding the object's lock. The point arrays are never reassigned, so update
 * copies into them element by element and the incoming arrays can't be longer than the stored
 * ones. equals and hashCode compare the arrays by content rather than by reference, and both leave
 * hasFaceData out.
 */
package com.lanrivo.lionel.physiology.faceInfo

import android.graphics.PointF
import android.graphics.Rect

/**PointF 是 Android 中用于存储浮点坐标的类，它有两个主要字段：
 * - PointF.x：表示该点在二维坐标系中的水平位置（x 坐标）。
 * - PointF.y：表示该点在二维坐标系中的垂直位置（y 坐标）	 */
data class FaceData(
    var forehead: Rect, var nose: Rect,
    val eyePoints: Array<PointF>,
    // 眼睛检测点
    val mouthPoint: Array<PointF> // 嘴巴检测点
) {
    var hasFaceData: Boolean = true

    @Synchronized
    fun update(
        forehead: Rect, nose: Rect, eyePoints: Array<PointF>,
        mouthPoint: Array<PointF>
    ) {
        this.forehead = forehead // 额头区域
        this.nose = nose

        // A longer incoming array throws ArrayIndexOutOfBoundsException, and a shorter one leaves
        // the trailing stored points unchanged.
        for (i in eyePoints.indices) { // 眼睛区域
            // Only the PointF references are copied, so if the caller later mutates those points,
            // the change shows up here too.
            this.eyePoints[i] = eyePoints[i]
        }

        for (i in mouthPoint.indices) { // 嘴巴区域
            this.mouthPoint[i] = mouthPoint[i]
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FaceData

        if (forehead != other.forehead) return false
        if (nose != other.nose) return false
        // contentEquals compares the points pairwise through PointF.equals, so two distinct arrays
        // with the same coordinates count as equal.
        if (!eyePoints.contentEquals(other.eyePoints)) return false
        if (!mouthPoint.contentEquals(other.mouthPoint)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = forehead.hashCode()
        result = 31 * result + nose.hashCode()
        result = 31 * result + eyePoints.contentHashCode()
        result = 31 * result + mouthPoint.contentHashCode()
        return result
    }
}
