/*
 * Sends camera frames to the AipFace client for face detection with the emotion field, at most one
 * frame per interval. init must run before receiveBitmapArrayData or test, because the NV21
 * converter and the client are both lateinit. Each accepted frame is converted, written to
 * external storage and then sent as Base64 on the IO dispatcher, which this object uses as its
 * coroutine scope. Results are only logged.
 */
package com.lanrivo.lionel.emotionBaidu

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.util.Log
import com.baidu.aip.face.AipFace
import com.lanrivo.lionel.util.NV21ToBitmap
import com.lanrivo.lionel.util.bitmapToBase64
import com.lanrivo.lionel.util.saveBitmapFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * 百度情感识别相关
 */
object BaiduFaceDetector:CoroutineScope {

    private lateinit var client: AipFace
    private const val APP_ID = "YOUR_APP_ID"
    private const val API_KEY = "YOUR_API_KEY"
    private const val SECRET_KEY = "YOUR_SECRET_KEY"

    // 传入可选参数调用接口
    private val imageType = "BASE64"

    /**
     * Filled once in the init block: emotion field, at most one face, LIVE face type, no liveness
     * control.
     */
    private val option: HashMap<String, String> = HashMap()
    override val coroutineContext: CoroutineContext =Dispatchers.IO

    init {
        option["face_field"] = "emotion"
        option["max_face_num"] = "1"
        option["face_type"] = "LIVE"
        option["liveness_control"] = "NONE"
    }


    fun init(context:Context) {
        nv21ToBitmap = NV21ToBitmap(context)
        client = AipFace(APP_ID, API_KEY, SECRET_KEY)
        // The connection gives up after 2 s and the socket read after 60 s.
        client.setConnectionTimeoutInMillis(2000)
        client.setSocketTimeoutInMillis(60000)
    }


    /**
     * 得到人脸情绪数据
     */
    private fun detect(image: Bitmap) {
        val base64str = image.bitmapToBase64()
        Log.i("zc", "baidu_emotion_detect: base size: ${base64str.length}")
        // This is a blocking network call, so both callers run it inside a coroutine.
        val res = client.detect(base64str, imageType, option)
        Log.i("zc", "baidu_emotion_detect:  result: ${res.toString(2)}")
    }

    fun test() {
        val bitmap = BitmapFactory.decodeFile("${Environment.getExternalStorageDirectory().path}/abc.jpg") ?: return
        GlobalScope.launch {
            var index = 0
            while (index < 2) {
                detect(bitmap)
                delay(3000)
                index++
            }
        }
    }


    private var lastRecordTimeStamp = 0L

    /**
     * 每隔3000ms发送一次图片进行检测
     */
    private const val TIME_INTERVAL = 3000

    private fun getCurrentTimeStamp() = System.currentTimeMillis()

    private lateinit var nv21ToBitmap: NV21ToBitmap

    fun receiveBitmapArrayData(nv21Data: ByteArray, width: Int, height: Int) {
        val timeStamp = getCurrentTimeStamp()
        // Frames that arrive within TIME_INTERVAL of the last accepted one are dropped. For
        // example, if the last frame was accepted at 10000, a frame at 12500 is skipped and one at
        // 13001 goes through. The first frame always passes because the stamp starts at 0.
        if (timeStamp - lastRecordTimeStamp > TIME_INTERVAL) {

            launch {
                val bitmap = nv21ToBitmap.nv21ToBitmap(nv21Data, width, height)
                saveBitmap(bitmap)
                detect(bitmap)
            }

            // The stamp is set when the job launches, not when it ends, so a slow request does not
            // hold back the next frame.
            lastRecordTimeStamp = timeStamp
        }
    }

    private val saveParentPath = Environment.getExternalStorageDirectory().path

    internal fun saveBitmap(bitmap: Bitmap) {
        // Writes to the external storage root under a fixed name.
        saveBitmapFile(bitmap, saveParentPath, "aaa")
    }
}
