/*
 * Shows the given bitmap in iv1 and the camera frame, rotated 270 degrees, in iv2.
 */
package com.talrivik.z.hytapp.ui.home

import android.graphics.Bitmap

class ProcessedFrameRunnable(
    private val fragment: HomeFragment,
    private val bitmap: Bitmap,
    private val frame: ByteArray,
    private val width: Int,
    private val height: Int
) : Runnable {
    override fun run() { // 在主线程更新UI
        fragment.mViewBinding.iv1!!.setImageBitmap(bitmap)
        val orientation = fragment.cameraInfo.orientation
        val rotatedData = fragment.yuvConvert.YUV420spRotate270(frame, width, height)
        // Width and height are swapped because the rotation turns a width by height frame into
        // height by width.
        val rotatedBitmap = fragment.yuvConvert.nv21ToBitmap(rotatedData, height, width)
        fragment.mViewBinding.iv2!!.setImageBitmap(rotatedBitmap)
    }
}
