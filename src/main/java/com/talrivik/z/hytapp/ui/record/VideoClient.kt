/*
 * Runs a Camera1 preview on a TextureView. init and the surface callbacks decide when startCamera
 * opens the camera; camera and previewSize are published only once the preview runs, and
 * onPreviewFrame then passes each frame to the sink before the listener. releaseCamera undoes the
 * opening when the surface is destroyed.
 */
package com.talrivik.z.hytapp.ui.record

import android.app.Activity
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.util.Log
import android.view.TextureView
import com.lanrivo.lionel.z.camera1.view.AutoFitTextureView
import com.lanrivo.lionel.z.ui.uiAdapter.UiAdapter
import com.talrivik.z.hytapp.manager.User

/**
 * Camera1 preview on the TextureView: opens the camera chosen by User.cameraId once the surface is
 * available, and hands each NV21 preview frame to the frame sink (the recorder) and to the listener.
 */
@Suppress("DEPRECATION")
class VideoClient(private val activity: Activity, private val textureView: TextureView) :
    TextureView.SurfaceTextureListener, Camera.PreviewCallback {

    interface IOnPreviewFrameListener {
        fun onPreviewFrame(frame: ByteArray, info: Camera.CameraInfo, width: Int, height: Int)
    }

    private val cameraHelper = CameraHelper2()
    private val cameraInfo = Camera.CameraInfo()
    private var listener: IOnPreviewFrameListener? = null
    var camera: Camera? = null
        private set
    var previewSize: Camera.Size? = null
        private set
    var frameSink: ((ByteArray) -> Unit)? = null

    init {
        textureView.surfaceTextureListener = this
        // A surface that is already available is not announced to a newly set listener, so the
        // camera is started here directly.
        if (textureView.isAvailable) startCamera()
    }

    fun setIOnPreviewFrameListener(listener: IOnPreviewFrameListener) {
        this.listener = listener
    }

    @Synchronized
    fun startCamera() {
        // Makes repeat calls harmless: init and onSurfaceTextureAvailable may both arrive, but a
        // camera opens only once.
        if (camera != null || !textureView.isAvailable) return
        val id = UiAdapter.CameraIdAdapter(User.cameraId)
        try {
            cameraHelper.mCameraFacing = id
            Camera.getCameraInfo(id, cameraInfo)
            val cam = Camera.open(id)
            val orientation = cameraHelper.setCameraDisplayOrientation(activity)
            // Adds the device-specific correction to the display rotation and wraps it, e.g. 270 +
            // 180 = 450 becomes 90.
            cam.setDisplayOrientation((orientation + UiAdapter.cameraDisplayOrientationAdapter(id)) % 360)
            cameraHelper.initParameters(cam)
            val size = cam.parameters.previewSize
            cam.setPreviewTexture(textureView.surfaceTexture)
            cam.setPreviewCallback(this)
            cam.startPreview()
            // Set only after startPreview has succeeded; on an exception both keep their earlier
            // values.
            camera = cam
            previewSize = size
            if (textureView is AutoFitTextureView) {
                // At 0 or 180 degrees the view takes the preview as it is; at 90 or 270 width and
                // height swap, so 640x480 becomes 480:640.
                if (orientation % 180 == 0) textureView.setAspectRatio(size.width, size.height)
                else textureView.setAspectRatio(size.height, size.width)
            }
        } catch (e: Exception) {
            Log.d("EZ", "startCamera: ${e.message}")
        }
    }

    @Synchronized
    fun releaseCamera() {
        camera?.apply {
            // Clearing the callback first stops frames from reaching onPreviewFrame during
            // teardown.
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        val size = previewSize ?: return
        frameSink?.invoke(data)
        listener?.onPreviewFrame(data, cameraInfo, size.width, size.height)
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = startCamera()

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        releaseCamera()
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
