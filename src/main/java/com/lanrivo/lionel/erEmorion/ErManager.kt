/*
 * Turns detected faces into emotion scores on the IO dispatcher. After init registers a listener
 * with FaceDetectManager, each reported face goes to processBitmap, which runs the classifier at
 * most once per second and only when the previous run has finished. The face is cropped and scaled
 * to the model's input size, then detectBitmap classifies it in its own coroutine and passes an
 * MEmotion to emotionCallback.
 */
package com.lanrivo.lionel.erEmorion

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Environment

import com.priletor.er.EmotionClassifier
import com.lanrivo.lionel.facedetect.FaceDetectManager
import com.lanrivo.lionel.util.NV21ToBitmap
import com.lanrivo.lionel.util.clipBitmap
import com.lanrivo.lionel.util.saveBitmapFile
import com.lanrivo.lionel.util.scaleToTargetSize

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object ErManager : CoroutineScope {

    private lateinit var erModel: EmotionClassifier

    private lateinit var nv21ToBitmap : NV21ToBitmap

    private const val TF_OD_API_INPUT_SIZE = 224

    private val ioContext = Dispatchers.IO

    /**
     * Set only when needProcess accepts a frame, so rejected frames never push the next allowed
     * time back.
     */
    private var lastTimeStamp = 0L

    val isInitialized: Boolean
        get() = this::erModel.isInitialized && this::nv21ToBitmap.isInitialized

    override val coroutineContext: CoroutineContext
        get() = ioContext

    /**
     * Returns the Job from processBitmap, so each face report starts its own coroutine in this
     * scope.
     */
    private val faceRectListener : (Rect, ByteArray, Bitmap, Int, Int) -> Job = {faceRect, nv21Data, faceImage, width, height ->
        processBitmap(nv21Data, faceImage, width, height, faceRect)
    }

    var emotionCallback : (MEmotion) -> Unit = {}

    /**
     * Frames that arrive before erModel is assigned are dropped by detectBitmap's isInitialized
     * check.
     */
    fun init(context: Context, emotionCallback: (MEmotion) -> Unit){
        erModel = EmotionClassifier.create(context)
        nv21ToBitmap = NV21ToBitmap(context)

        FaceDetectManager.setFaceRectListener { rect, bytes, bitmap, width, height ->
            faceRectListener(rect, bytes, bitmap, width, height)
        }
        this.emotionCallback = emotionCallback
    }

    internal fun detectBitmap(bitmap: Bitmap) = launch {
        if (!this@ErManager::erModel.isInitialized) return@launch

        val results = erModel.recognize(bitmap)
        // Results 0 to 6 are mapped by index to the fields in their declared order, from neutral
        // to angry.
        emotionCallback(MEmotion(
            results[0].confidence,
            results[1].confidence,
            results[2].confidence,
            results[3].confidence,
            results[4].confidence,
            results[5].confidence,
            results[6].confidence))
    }

    // At most one recognition per second, and only after the previous one has finished
    internal fun needProcess() :Boolean {
        val currentTime = System.currentTimeMillis()
        // With lastTimeStamp at 5000, a frame at 5800 is rejected because 800 is not over 1000,
        // while a frame at 6100 passes if the last job is complete.
        if (currentTime - lastTimeStamp > 1000 && emotionRecognizeJob.isCompleted) {
            lastTimeStamp = currentTime
            return true
        }
        return false
    }

    data class MEmotion(val neutral: Float,
                        val happy: Float,
                        val sad: Float,
                        val surprised: Float,
                        val fearful: Float,
                        val disgusted: Float,
                        val angry: Float)

    /**
     * Starts as an empty job so needProcess has a Job to check before the first recognition.
     */
    var emotionRecognizeJob = launch {  }

    private val saveParentPath = Environment.getExternalStorageDirectory().path

    fun processBitmap(nv21Data :ByteArray, bitmap: Bitmap, dataWidth :Int, dataHeight :Int, targetRect :Rect) = launch{
        if (needProcess()){
            // Crops to the face rectangle, then scales to 224 by 224.
            val targetBitmap = bitmap.clipBitmap(targetRect)
                .scaleToTargetSize(TF_OD_API_INPUT_SIZE, TF_OD_API_INPUT_SIZE)
            // Keeping this job makes needProcess wait for this recognition to finish.
            emotionRecognizeJob = detectBitmap(targetBitmap)
            saveBitmapFile(targetBitmap, saveParentPath, "emotionBitmap")
        }
    }
}
