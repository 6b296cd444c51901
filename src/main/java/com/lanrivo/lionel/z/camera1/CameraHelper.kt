/*
 * Drives a camera1 device for a texture-view preview. start opens the camera at once, or when the
 * view's surface becomes available. openCamera configures the camera through CameraHelper2 and
 * forwards each preview frame with the preview size, and releaseCamera tears it down. The wanted
 * flag and the synchronized methods stop a late surface callback from reopening a released camera.
 */
package com.lanrivo.lionel.z.camera1

import android.app.Activity
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.TextureView
import com.lanrivo.lionel.z.camera1.view.AutoFitTextureView
import com.talrivik.z.config.ConfigManager
import com.talrivik.z.hytapp.ui.record.CameraHelper2

/**
 * camera1: opens the camera of ConfigManager.cameraId, shows its preview on the view and hands each
 * NV21 preview frame to the CallBack. Orientation, preview size and frame rate come from CameraHelper2.
 */
@Suppress("DEPRECATION")
class CameraHelper(private val activity: Activity, private val surface: AutoFitTextureView) {

    /**
     * Of these callbacks, this class calls only onPreviewFrame, passing the size read after
     * initParameters.
     */
    interface CallBack {
        fun onPreviewFrame(data: ByteArray, previewWidth: Int, previewHeight: Int)
        fun onFaceDetect(faces: ArrayList<RectF>)
        fun onTakePic(data: ByteArray)
    }

    /** The open camera, null while released. */
    var camera: Camera? = null
        private set
    private var mCallBack: CallBack? = null
    private val parameterHelper = CameraHelper2()
    private var cameraId = ConfigManager.cameraId
    private var previewWidth = 0
    private var previewHeight = 0
    private var previewFrameRate = parameterHelper.getPreviewFrameRate()

    // Between start and releaseCamera: a surface that arrives outside it opens nothing.
    private var wanted = false

    fun addCallBack(callBack: CallBack) {
        mCallBack = callBack
    }

    /** Opens the camera now if the view's surface is ready, otherwise as soon as it is. */
    @Synchronized
    fun start() {
        // Set before the listener is installed, so a surface that arrives afterwards still opens
        // the camera.
        wanted = true
        if (surface.isAvailable) {
            openCamera()
            return
        }
        // Replaces any earlier listener on the view; when the surface is destroyed later, the
        // camera is released.
        surface.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                if (wanted) openCamera()
            }

            override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
            }

            // Returning true lets the view release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                releaseCamera()
                return true
            }

            override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
            }
        }
    }

    @Synchronized
    private fun openCamera() {
        // A repeated call, such as start followed by the surface callback, keeps the camera that
        // is already open.
        if (camera != null) return
        // Re-read on each open so that exchangeCamera picks up an id that was changed in
        // ConfigManager.
        cameraId = ConfigManager.cameraId
        try {
            val mCamera = Camera.open(cameraId)
            parameterHelper.mCameraFacing = cameraId
            mCamera.setDisplayOrientation(parameterHelper.setCameraDisplayOrientation(activity))
            parameterHelper.initParameters(mCamera)
            val parameters = mCamera.parameters
            // Read after initParameters, so callbacks report the size that was actually applied to
            // the camera.
            previewWidth = parameters.previewSize.width
            previewHeight = parameters.previewSize.height
            previewFrameRate = parameters.previewFrameRate
            mCamera.setPreviewTexture(surface.surfaceTexture)
            mCamera.setPreviewCallback { data, _ ->
                mCallBack?.onPreviewFrame(data, previewWidth, previewHeight)
            }
            mCamera.startPreview()
            // Assigned only after the preview starts, so camera stays null if any step above
            // throws.
            camera = mCamera
            log("CameraHelper openCamera: $cameraId  ${previewWidth}x$previewHeight  $previewFrameRate fps")
        } catch (e: Exception) {
            // The failure is only logged; camera stays null and a later start can try again.
            log("CameraHelper openCamera: failed: ${e.message}")
        }
    }

    @Synchronized
    fun releaseCamera() {
        wanted = false
        camera?.apply {
            // The preview callback is cleared first so that no frame reaches CallBack during
            // release.
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    /**
     * Uses the id from the most recent open attempt.
     */
    fun getCameraInfo(): Camera.CameraInfo = Camera.CameraInfo().also { Camera.getCameraInfo(cameraId, it) }

    fun getPreviewFrameRate(): Int = previewFrameRate

    fun hasTwoCamera(): Boolean = Camera.getNumberOfCameras() >= 2

    /** Reopens the preview on ConfigManager.cameraId, which the switch has already changed. */
    @Synchronized
    fun exchangeCamera() {
        // Does nothing when the device has fewer than two cameras or when no camera is open.
        if (!hasTwoCamera() || camera == null) return
        releaseCamera()
        // releaseCamera cleared wanted; it is set again so the reopened preview counts as started.
        wanted = true
        openCamera()
    }
}
