/*
 * Forwards each camera preview frame to the fragment: the camera info is stored at once, and a
 * handler task snapshots the preview texture and feeds frame and snapshot to face detection, then
 * optionally to physiology.
 */
package com.talrivik.z.hytapp.ui.home

import android.hardware.Camera
import android.util.Log
import android.view.TextureView
import com.lanrivo.lionel.control.currentWorkMode
import com.talrivik.z.hytapp.R
import com.talrivik.z.hytapp.ui.record.VideoClient

class CameraPreviewListener(private val fragment: HomeFragment) : VideoClient.IOnPreviewFrameListener {
    override fun onPreviewFrame(
        frame: ByteArray,
        info: Camera.CameraInfo,
        width: Int,
        height: Int
    ) {
        fragment.cameraInfo = info
        fragment.handler.post {
            val textureView = fragment.view!!.findViewById<TextureView>(R.id.id_surface_main_activity)
            val bitmap = textureView.bitmap

            // A failure in face detection, including a null bitmap, is only logged, so the
            // physiology step below still runs.
            try {
                val ratio = 1.0f
                fragment.processFaceDetect(frame, bitmap!!, width, height, ratio)
            } catch (e: Exception) {
                Log.d("TAG", "initCamera: --->${e.message}")
            }

            if (currentWorkMode.shouldProcessBitmap()) {
                bitmap?.let { fragment.physiologyManager?.processBitmap(it) }
            }
        }
    }
}
