/*
 * Process-wide singleton that ties a CameraHelper to an activity's lifecycle and forwards each
 * preview frame, with the texture view's current bitmap and scale factor, to the callback given at
 * init. The lifecycle methods record whether the owner is started: init starts the camera at once
 * only after ON_START, and onStart starts it if init already ran, so either order works. onStop
 * releases the camera and resets ConfigManager.cameraChanged, which init points at cameraChanged.
 * The UI supplies the scale-gesture objects through submitGestureListener, and they must arrive
 * before setScaleListener or getScaleGestureListener is used.
 */
package com.lanrivo.lionel.z.camera1

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.RectF
import android.hardware.Camera
import android.util.Log
import android.view.ScaleGestureDetector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lanrivo.lionel.z.camera1.view.AutoFitTextureView
import com.lanrivo.lionel.z.camera1.log
import com.talrivik.z.config.ConfigManager

object Camera1Manager : LifecycleObserver {
    var cameraChangedCallback: () -> Unit = { }

    var cameraHelperInitSuccessListener: ((CameraHelper) -> Unit)? = null


    private var activity: Activity? = null
    private var surface: AutoFitTextureView? = null
    /**
     * getCameraInfo, getCameraPreviewFrameRate and cameraChanged touch this without a check, so
     * they throw if called before init; only onStart and onStop test isInitialized.
     */
    private lateinit var mCamera: CameraHelper

    private var mScaleDetector: ScaleGestureDetector? = null
    // UI界面的缩放值通知
    private var scaleValueNotifyInstance: AutoFitTextureView.ScaleValueNotify? = null

    //真实的生命周期状态
    private var state: Lifecycle.State = Lifecycle.State.INITIALIZED

    /**
     * Synchronized on the same object as onStop and init, so the state check in init cannot
     * interleave with a lifecycle change.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @Synchronized
    fun onStart() {
        state = Lifecycle.State.STARTED
        log("Camera1Manager life cycle  ON_START")
        if (::mCamera.isInitialized) mCamera.start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Synchronized
    fun onStop() {
        log("Camera1Manager life cycle  ON_STOP")
        // Resetting to INITIALIZED means a later init will not start the camera until the next
        // ON_START.
        state = Lifecycle.State.INITIALIZED
        if (::mCamera.isInitialized) {
            mCamera.releaseCamera()
        }
        // A no-op hook keeps camera switches requested through ConfigManager from reaching the
        // released camera until init runs again.
        ConfigManager.cameraChanged = { }
    }


    val currentCameraId: Int
        get() = ConfigManager.cameraId

    @Synchronized
    fun init(
        activity: Activity,
        surface: AutoFitTextureView,
        callback: (data: ByteArray, bitmap: Bitmap, width: Int, height: Int, scaleFactor: Float) -> Unit
    ) {
        this.mCamera = CameraHelper(activity, surface)
        this.activity = activity
        this.surface = surface
        ConfigManager.cameraChanged = ::cameraChanged

        if (state == Lifecycle.State.STARTED) {
            this.mCamera.start()
        }
        // Listeners get the helper after any start but before the frame callback is attached.
        cameraHelperInitSuccessListener?.invoke(mCamera)
        this.mCamera.addCallBack(object : CameraHelper.CallBack {
            override fun onPreviewFrame(data: ByteArray, previewWidth: Int, previewHeight: Int) {
                // surface.bitmap is fetched once per frame, so every callback pairs the raw
                // preview bytes with the view's contents at that moment.
                callback.invoke(
                    data,
                    surface.bitmap,
                    previewWidth,
                    previewHeight,
                    surface.getmScaleFactor()
                )
            }

            override fun onFaceDetect(faces: ArrayList<RectF>) {
            }

            override fun onTakePic(data: ByteArray) {
            }

        })
    }

    @Suppress("DEPRECATION")
    fun getCameraInfo(): Camera.CameraInfo {
        return mCamera.getCameraInfo()
    }


    fun getCameraPreviewFrameRate(): Int {
        return mCamera.getPreviewFrameRate()
    }

    private fun cameraChanged(callback: (Boolean) -> Unit) {
        mCamera.hasTwoCamera()
        // The caller learns whether a second camera exists before exchangeCamera runs, and
        // cameraChangedCallback fires only after the switch.
        callback.invoke(mCamera.hasTwoCamera())
        mCamera.exchangeCamera()
        Log.i("zc", "Camera1Manager cameraChanged: aaaaaaaa")
        cameraChangedCallback()
    }

    fun setScaleListener(scaleListener: AutoFitTextureView.IScaleValue) {
        // With no notifier submitted yet, the elvis branch throws IllegalStateException instead of
        // dropping the listener.
        scaleValueNotifyInstance?.setScaleChangedListener(scaleListener)
            ?: throw IllegalStateException("scaleValueNotifyInstance 不能为null,需要先进行被实例化!!")
    }

    fun getScaleGestureListener(): ScaleGestureDetector {
        return mScaleDetector ?: throw IllegalStateException(" 手势监听还没有被初始化,请检查问题!!!")
    }

    /**
     * 手势监听有UI传递
     */
    fun submitGestureListener(
        scaleGesture: ScaleGestureDetector,
        scaleValueNotifyInstance: AutoFitTextureView.ScaleValueNotify
    ) {
        this.mScaleDetector = scaleGesture
        this.scaleValueNotifyInstance = scaleValueNotifyInstance
    }

    fun updateScaleValue(scaleValue: Float) {
        this.scaleValueNotifyInstance?.setScaleValue(scaleValue)
    }
}
