/*
 * Passes face regions and camera bitmaps to FaceInfoController on a background "FaceInfoCollect"
 * thread during a session. init must run first, because it creates the thread, handler and cache
 * directory and registers the face-data listener. start and stop move currentState between
 * INITIALIZE and RECORDING, and processBitmap only forwards frames while the state is RECORDING.
 * dataSignal keeps the latest result callback given to start.
 */
package com.lanrivo.lionel.physiology

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import com.lanrivo.lionel.facedetect.FaceDetectManager
import com.lanrivo.lionel.physiology.faceInfo.FaceInfoController
import com.lanrivo.lionel.physiology.http.bean.PhysiologyData
import java.io.File

class PhysiologyManager {

    private lateinit var handlerThread: HandlerThread
    private lateinit var handler: Handler
    private lateinit var cacheDir: String
    private var dataSignal: ((PhysiologyData) -> Unit) = {}

    private var currentState = EncodeState.INITIALIZE

    fun init(frameRate: Int, cachePath: String) {
        Log.i("zc", "CodecManager  init: ___________")
        handlerThread = HandlerThread("FaceInfoCollect")
        handlerThread.start()
        handler = Handler(handlerThread.looper)
        this.cacheDir = cachePath
        val cacheFile = File(cacheDir)
        if (!cacheFile.exists()) {
            // Creates any missing parent directories as well.
            cacheFile.mkdirs()
        }
        FaceDetectManager.setPhysiologyDataListener(object : FaceDetectManager.PhysiologyDataListener {
            override fun update(
                forehead: Rect,
                nose: Rect,
                bitmap: Bitmap?,
                eyeLandmarks: Array<out PointF>,
                mouthLandmarks: Array<out PointF>
            ) {
                // The spread copies each landmark array into a new array, but the PointF objects
                // inside are still shared with the caller.
                FaceInfoController.updateFaceInfo(forehead, nose, arrayOf(*eyeLandmarks), arrayOf(*mouthLandmarks))
            }
        })
    }



    fun isWorking(): Boolean {
        return currentState == EncodeState.RECORDING
    }

    fun restart() {

        val state = EncodeState.INITIALIZE

    }

    /**
     * Frames outside RECORDING are dropped. Posted frames run in order on the background thread.
     * Calling this before init throws, because the handler is lateinit.
     */
    fun processBitmap(bitmap: Bitmap) {
        when (currentState) {
            EncodeState.RECORDING -> {
                handler.post {
                    FaceInfoController.receiveBitmap(bitmap)
                }
            }
            else -> {}
        }

    }


    /**
     * The thread quits first, and the state is forced to INITIALIZE here whether or not the
     * release callback from stop has run yet.
     */
    fun onDestroy() {
        Log.i("zc", "CodecManager  end: ___________")
        handlerThread.quitSafely()
        stop()
        currentState = EncodeState.INITIALIZE

    }

    fun start(startSignal: () -> Unit, dataSignal: (PhysiologyData) -> Unit) {
        this.dataSignal = dataSignal
        Log.d("EZ", "start: 111")
        // The state becomes RECORDING before the controller reports back, so repeated start calls
        // are ignored meanwhile, and a failed start sets it back. dataSignal is still replaced on
        // every call.
        if (currentState == EncodeState.INITIALIZE) {
            Log.d("EZ", "start: 2222")
            currentState = EncodeState.RECORDING
            // The last lambda gets a success flag; false puts the state back to INITIALIZE so a
            // later start can try again.
            FaceInfoController.start(cacheDir, startSignal, dataSignal) {
                Log.d("EZ", "start: ititititit--->$it")
                if (!it) {
                    currentState = EncodeState.INITIALIZE
                    return@start
                }
                currentState = EncodeState.RECORDING
            }
        }
    }

    /**
     * The state returns to INITIALIZE only when the release callback runs. Until then isWorking
     * stays true and start is ignored.
     */
    fun stop() {
        if (currentState == EncodeState.RECORDING) {
            FaceInfoController.release {
                currentState = EncodeState.INITIALIZE
            }
        }
    }

    enum class EncodeState {
        INITIALIZE, RECORDING
    }

}
