/*
 * Sets up a legacy android.hardware.Camera for a square NV21 preview on the current device.
 * setCameraDisplayOrientation stores the activity and works out the display rotation from the
 * sensor orientation of the camera chosen by User.cameraId. initParameters reads the camera
 * parameters, picks the supported preview size and frame rate nearest the targets, turns on
 * continuous-picture focus when it is supported, and writes the parameters back.
 * setCameraDisplayOrientation must run before initParameters, because getPreviewSize reads the
 * display metrics through the stored activity.
 */
package com.talrivik.z.hytapp.ui.record

import android.app.Activity
import android.graphics.ImageFormat
import android.hardware.Camera
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.Surface
import com.lanrivo.lionel.z.camera1.log
import com.talrivik.z.hytapp.manager.User

class CameraHelper2 {
    private lateinit var mActivity: Activity
    private lateinit var mParameters: Camera.Parameters
    /**
     * Only initParameters sets this, and because it is lateinit, reading it earlier throws.
     */
    lateinit var bestPreviewSize: Camera.Size
        private set
    var mDisplayOrientation: Int = 0
    /**
     * Read from User.cameraId once, when the helper is created; later changes to User do not
     * update it.
     */
    var mCameraFacing: Int = User.cameraId

    fun setCameraDisplayOrientation(activity: Activity): Int {
        mActivity = activity
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(mCameraFacing, info)
        val rotation = activity.windowManager.defaultDisplay.rotation
        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }
        Log.d("EZ", "setCameraDisplayOrientation:-->${degrees} ")
        // The orientation is computed with a fixed 90 degrees, not the screen rotation
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For the front camera with sensor orientation 270, (270 + 90) % 360 = 0, and the
            // mirror step gives (360 - 0) % 360 = 0; with sensor orientation 90 the result is (360
            // - 180) % 360 = 180.
            mDisplayOrientation = (info.orientation + 90) % 360
            mDisplayOrientation = (360 - mDisplayOrientation) % 360
        } else {
            // For the back camera, adding 360 before the modulo keeps the result non-negative:
            // sensor orientation 90 gives 0 and 0 gives 270.
            mDisplayOrientation = (info.orientation - 90 + 360) % 360
        }

        log("屏幕的旋转角度 : $rotation")
        log("setDisplayOrientation(result) : $mDisplayOrientation")
        return mDisplayOrientation
    }

    fun getPreviewFrameRate(): Int {
        var frameRate = 0
        when (Build.MODEL) {
            "RuggedPadM16" -> {

            }
        }
        // Every model, including the one matched above, gets a target of 30 fps.
        frameRate = 30
        return frameRate
    }

    fun getPreviewSize(): Size {
        val dm = DisplayMetrics()
        mActivity.windowManager.defaultDisplay.getRealMetrics(dm)
        val dip = dm.densityDpi
        Log.i("zc", "CameraHelper  : width: dip: ${dip}")
        // Density decides the square target: 440 dpi gives 720x720, 320 gives 560x560, and 240
        // gives 480x480.
        return if (dip >= 400) {
            Size(720, 720)
        } else if (dip >= 320) {
            Size(560, 560)
        } else {
            Size(480, 480)
        }
    }

    fun initParameters(camera: Camera) {
        // Any failure is logged and swallowed; if it happens before the write-back below, the
        // camera keeps its earlier parameters.
        try {
            mParameters = camera.parameters
            mParameters.previewFormat = ImageFormat.NV21


            val formats = mParameters.supportedPreviewFormats
            for (i in formats) Log.i("zc", "CameraHelper initParameters: format: ${Integer.toHexString(i)}");

            val width = this.getPreviewSize().width
            val height = this.getPreviewSize().height

            val bestSize = getBestSize2(width, height, mParameters.supportedPreviewSizes)
            bestPreviewSize = bestSize
            Log.d("EZ", "initParameters:PREVIEW_WIDTH:" + this.getPreviewSize().width + ", previewHeight: " + this.getPreviewSize().height + "  width: " + bestSize.width + ", height: " + bestSize.height)
            mParameters.setPreviewSize(bestSize.width, bestPreviewSize.height)
            val previewFrameRate = this.getPreviewFrameRate()
            mParameters.setPreviewFrameRate(
                    getBestPreviewFrame(
                            previewFrameRate,
                            mParameters.supportedPreviewFrameRates
                    )
            )
            val frames = mParameters.supportedPreviewFrameRates
            frames.forEach {
            }

            if (isSupportFocus(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                mParameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
            }
            // Changes to mParameters reach the camera only through this assignment.
            camera.parameters = mParameters
        }catch (e:Exception){
            Log.d("EZ", "initParameters: message: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * 获取最接近预期的帧率
     *
     * @throws IllegalStateException 如说不支持任何一种帧率将抛出该异常
     */
    private fun getBestPreviewFrame(targetFrame: Int, supports: List<Int>): Int {
        if (supports.isEmpty()) {
            throw IllegalStateException("不支持任何预览帧 !!不可能的吧,检查下原因.")
        }
        var sample: Int
        var retSample = 0
        var last = Integer.MAX_VALUE
        // Because the test is strict less-than, the earliest of equally close rates wins: target
        // 30 with [24, 36, 30] picks 30, and with [24, 36] picks 24.
        for ((index, s) in supports.withIndex()) {
            sample = Math.abs(targetFrame - s)
            if (sample < last) {
                retSample = index
                last = sample
            }
            Log.i("zc", "CameraHelper initParameters:  frame: $s")
        }
        Log.i("zc", "CameraHelper initParameters:  best frame: ${supports[retSample]}")
        return  supports[retSample]
    }

    private fun isSupportFocus(focusMode: String): Boolean {
        var isSupported = false
        // Uses mParameters, so this is valid only after initParameters has assigned it.
        val supportedFocusModes = mParameters.supportedFocusModes
        for (e in supportedFocusModes) {
            if (e == focusMode) {
                isSupported = true
            }
            log("相机支持的对焦模式： $e")
        }
        return isSupported
    }

    /**
     * 获取宽高尽可能接近目标的尺寸对象
     * @param preWidth 目标宽度
     * @param preHeight 目标高度
     * @param support 支持的尺寸列表
     * @return 先取宽度最接近的尺寸，再从中取高度最接近的尺寸
     */
    private fun getBestSize2(preWidth: Int, preHeight: Int, support: List<Camera.Size>): Camera.Size {
        // Example: target 720x720 with [1280x720, 720x480, 720x720] keeps width 720 and narrows to
        // the two 720-wide sizes; height 720 then wins, and that 720x720 object is returned.
        var w = support[0].width
        var target = preWidth
        for (e in support) {
            log("Camera_getSize 系统支持的尺寸 : ${e.width} * ${e.height}")
            if (Math.abs(e.width - target) < Math.abs(w - target)) {
                w = e.width
            }
        }
        val list = support.filter { it.width == w }
        var h = list[0].height // 第一个尺寸
        target = preHeight
        list.forEach {
            if (Math.abs(it.height - target) < Math.abs(h - target)) {
                h = it.height
            }
        }
        log("Camera_getSize  目标尺寸 ：$preWidth * $preHeight")
        log("Camera_getSize  最优尺寸 ：$w * $h")

        list.forEach {
            if (it.height == h) {
                return it
            }
        }
        // h always comes from list, so the loop above returns before this throw is reached.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }
}
