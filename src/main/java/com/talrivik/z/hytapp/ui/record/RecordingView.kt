/*
 * Records the camera preview: VideoClient drives the camera on the TextureView and pushes each
 * preview frame into the sink that RecorderClient installs, which encodes the frame only while an
 * encoder exists. Frame delivery, start and stop all lock the RecorderClient, so no frame reaches
 * an encoder that is being closed.
 */
package com.talrivik.z.hytapp.ui.record

import android.util.Log
import android.view.TextureView
import androidx.fragment.app.FragmentActivity
import com.lanrivo.lionel.physiology.codec.AvcEncoder2
import com.lanrivo.lionel.physiology.codec.MEDIA_CODEC_INFO
import com.talrivik.z.hytapp.Z
import java.io.File

/**
 * The camera preview on [textureView] and the recorder: startOrStop() starts or ends writing the
 * preview frames as H.264 into the mp4 at saveVideoPath.
 */
class RecordingView(activity: FragmentActivity?, textureView: TextureView) {

    val saveVideoPath = Z.videoPath + File.separator + "record.mp4"
    val recorderClient = RecorderClient(VideoClient(activity!!, textureView))

    fun startOrStop() = recorderClient.startOrStop(saveVideoPath)

    /**
     * The encoder was sized from the old preview, so recording ends before the camera is reopened;
     * startCamera then reads User.cameraId again.
     */
    fun swapCamera() {
        recorderClient.stop()
        recorderClient.videoClient.releaseCamera()
        recorderClient.videoClient.startCamera()
    }

    fun onDestroy() {
        recorderClient.stop()
        recorderClient.videoClient.releaseCamera()
    }

    class RecorderClient(val videoClient: VideoClient) {
        private var encoder: AvcEncoder2? = null

        init {
            videoClient.frameSink = { frame -> synchronized(this) { encoder?.encode(frame, false) } }
        }

        @Synchronized
        fun startOrStop(path: String) {
            // A second call while recording ends it, which makes this a toggle.
            if (encoder != null) return stop()
            val size = videoClient.previewSize ?: return
            // Without an H.264 encoder on the device nothing is recorded.
            MEDIA_CODEC_INFO ?: return
            try {
                File(path).parentFile?.mkdirs()
                encoder = AvcEncoder2(size.width, size.height, 30).apply { prepareEncoder(path) }
            } catch (e: Exception) {
                Log.d("EZ", "startOrStop: ${e.message}")
            }
        }

        @Synchronized
        fun stop() {
            try {
                encoder?.close()
            } catch (e: Exception) {
                Log.d("EZ", "stop: ${e.message}")
            }
            // Cleared even when close fails, so the next startOrStop starts afresh.
            encoder = null
        }
    }
}
