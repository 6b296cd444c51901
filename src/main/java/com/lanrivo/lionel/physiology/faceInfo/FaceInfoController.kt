/*
 * Turns camera frames into batched face measurements, uploads them to a physiology server and
 * hands the parsed results back through callbacks. start swaps in a fresh coroutine job, announces
 * a session under a new token, and then creates two unbounded channels and launches a processing
 * loop and an upload loop. Frames go from receiveBitmap through the bitmap channel into
 * processBitmap, which fills in-memory caches. Every 30 frames those caches are written out and a
 * file path goes through the path channel to upload. Frames are ignored until updateFaceInfo has
 * supplied face regions.
 */
package com.lanrivo.lionel.physiology.faceInfo

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.util.Log
import com.lanrivo.lionel.OnlyGetAppContext
import com.lanrivo.lionel.physiology.http.PhysiologyServer
import com.lanrivo.lionel.physiology.http.bean.PhysiologyData
import com.lanrivo.lionel.physiology.http.bean.convertToPhysiologyDataFromJsonStr
import com.lanrivo.lionel.util.clipBitmap
import com.lanrivo.lionel.util.rgbData
import com.lanrivo.lionel.util.saveBitmapFile
import com.lanrivo.lionel.util.scaleToTargetSize
import com.talrivik.z.config.FileUtil
import java.io.File
import java.nio.ByteBuffer
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

object FaceInfoController : CoroutineScope{

    /**
     * The getter is re-evaluated on every launch, so coroutines started after start replaces job
     * become children of the new job, and cancelling job stops both loops.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job
    
    var job = Job()

    fun updateFaceInfo(
        forehead: Rect,
        nose: Rect,
        eyeLandmarks: Array<PointF>,
        mouthLandmarks: Array<PointF>
    ) {
        // The first call builds FaceData and later calls pass the new regions to its update.
        // faceData is never reset here, so it persists across sessions.
        faceData?.run {
            update(forehead, nose, eyeLandmarks, mouthLandmarks)
        } ?: run {
            faceData = FaceData(
                forehead,
                nose,
                eyeLandmarks,
                mouthLandmarks
            )
        }
    }

    fun receiveBitmap(bitmap: Bitmap) = launch {
        // Frames are dropped until face data exists, and also before start's callback has created
        // bitmapChannel.
        faceData ?: return@launch
        bitmapChannel?.run {
            if (!isClosedForSend) {
                send(bitmap)
            }
        }
    }

    private fun processBitmap() = launch {
        while (true) {
            // The !! relies on this loop only being launched from start's callback after
            // bitmapChannel is assigned. The loop ends only through cancellation.
            val bitmap = bitmapChannel!!.receive()
            if (faceData != null && parentPath != null) {
                val timeStamp = System.currentTimeMillis()
                Log.i("FaceInfoController_z", "processBitmap: timeStamp: $timeStamp")
                // Each frame adds one timestamp and a copy of every current eye and mouth point,
                // so the point lists grow by the landmark count per frame.
                timeStampCache.add(timeStamp)
                eyePointList.addAll(faceData!!.eyePoints.toList())
                mouthPointList.addAll(faceData!!.mouthPoint.toList())
                //从Bitmap中取出 迷你的 前额区域
                val miniForeheadBitmap = bitmap.clipBitmap(faceData!!.forehead).scaleToTargetSize(34, 17)
                // The forehead crop is scaled to 34x17, and each array from rgbData is reduced to
                // its average unsigned byte value.
                val foreheadRgb = miniForeheadBitmap.rgbData().map { it.averageValue() }
                // Each frame adds one average per colour channel. foreheadRgb needs at least three
                // entries, or indexing throws.
                foreheadRgbCache.forEachIndexed { index, list ->
                    list.add(foreheadRgb[index])
                }
                // The nose crop gets the same treatment at 60x30.
                val miniNoseBitmap = bitmap.clipBitmap(faceData!!.nose).scaleToTargetSize(60, 30)
                val noseRgb = miniNoseBitmap.rgbData().map { it.averageValue() }
                noseRgbCache.forEachIndexed { index, list -> list.add(noseRgb[index]) }
                //如果cache满了,就写入缓存文件 . 等待上传
                if (timeStampCache.size >= 30) {
                    saveBitmapFile(miniNoseBitmap, parentPath!!, "nose")
                    saveBitmapFile(miniForeheadBitmap, parentPath!!, "forehead")
                    val f = getNextFile()
                    // File names cycle through 50 indexes, so an older file at this path is
                    // removed before the name is reused.
                    if (f.exists()) f.delete()
                    // The section order is timestamps, eye points (flag 1), mouth points (flag 2),
                    // forehead RGB, nose RGB. Whatever reads the file depends on this order.
                    f.writeTimeStampCacheToFile(timeStampCache)
                    f.writePointsCacheToFile(1,eyePointList) //写入眼睛点
                    f.writePointsCacheToFile(2,mouthPointList) //写入嘴点
                    f.writeBitmapCacheToFile(foreheadRgbCache)
                    f.writeBitmapCacheToFile(noseRgbCache)
                    // Caches are cleared only after all sections are written, so the next batch
                    // starts empty.
                    cleanCache()
                    //通知缓存满了
                    if (!pathChannel!!.isClosedForSend) {
                        pathChannel!!.send(f.path)
                    }
                }
            }
        }
    }

    /**
     * Bytes are masked to 0–255 before summing. For example, [0xFF, 0x01] gives (255 + 1) / 2 =
     * 128.0. An empty array fails check with IllegalStateException.
     */
    private fun ByteArray.averageValue(): Float {
        check(this.isNotEmpty()) {
            "不能为空, 否则就不要传进来计算."
        }
        var result = 0
        for (i in this) {
            result += (i.toInt() and 0XFF)
        }
        return result * 1.0F / this.size
    }

    private fun cleanCache() {
        timeStampCache.clear()
        eyePointList.clear()
        mouthPointList.clear()
        foreheadRgbCache.forEach {
            it.clear()
        }
        noseRgbCache.forEach {
            it.clear()
        }
    }

    /**
     * Starts at 0, so the first file is 1.txt. Because of the wrap, names run 1 to 49, then 0,
     * then 1 again.
     */
    private var cacheFileIndex = 0
    private fun getNextFile(): File {
        ++cacheFileIndex
        if (cacheFileIndex >= 50) cacheFileIndex = 0
        // Takes the last path segment, so "/a/b/session" gives "session". A path with no slash
        // gives lastIndexOf -1, so the whole string is used.
        val index = parentPath!!.lastIndexOf("/")
        val dirName = parentPath!!.substring(index+1)
        OnlyGetAppContext.getContext().getExternalFilesDir(dirName).let {
            Log.d("ZZZ", "aaa--->${File(it, "$cacheFileIndex.txt").absolutePath}")
        }
        return File(OnlyGetAppContext.getContext().getExternalFilesDir(dirName), "$cacheFileIndex.txt")
    }
    
    /**
     * ByteBuffer defaults to big-endian, so each timestamp is 8 big-endian bytes in arrival order.
     */
    private fun File.writeTimeStampCacheToFile(timeStampCache: ArrayList<Long>) {
        val buffer = ByteBuffer.allocate(8 * timeStampCache.size)
        timeStampCache.forEach {
            buffer.putLong(it)
        }
        OnlyGetAppContext.getContext().getExternalFilesDir("uploadFaceInfo").also {
            Log.d("ZZZ", "writeTimeStampCacheToFile: ${File(it, name).absolutePath}")
        }
        FileUtil.writeFile(File(OnlyGetAppContext.getContext().getExternalFilesDir("uploadFaceInfo"), name), buffer.array(), true)
    }
    
    /**
     * Channels are concatenated rather than interleaved: all of channel 0, then channel 1, then
     * channel 2, each value a 4-byte big-endian float.
     */
    private fun File.writeBitmapCacheToFile(rgbCaches: Array<ArrayList<Float>>) {
        val arr = ArrayList<Float>()
        rgbCaches.iterator().forEach {
            arr.addAll(it)
        }
        Log.i("zc1","writeBitmapCacheToFile: size: ${arr.size}")
        val buffer = ByteBuffer.allocate(4 * arr.size)
        arr.forEach {
            buffer.putFloat(it)
        }
        OnlyGetAppContext.getContext().getExternalFilesDir("uploadFaceInfo").also {
            Log.d("ZZZ", "writeBitmapCacheToFile: ${File(it, name).absolutePath}")
        }
        FileUtil.writeFile(File(OnlyGetAppContext.getContext().getExternalFilesDir("uploadFaceInfo"), name), buffer.array(), true)
        
    }

    /**
     * With 2 points the buffer is 8 + 16 = 24 bytes. The flag lets a reader tell eye data from
     * mouth data.
     */
    private fun File.writePointsCacheToFile(pointFlag:Int, pointArr: List<PointF>){
        val buffer = ByteBuffer.allocate(8 + 4 * 2 * pointArr.size) //4B(pointFlag) + 4B(size) + 4B * 2(float x,float y) * size
        buffer.putInt(pointFlag)//4B
        buffer.putInt(pointArr.size)//4B
        pointArr.forEach {
            buffer.putFloat(it.x)//4B
            buffer.putFloat(it.y) //4B
        }
        OnlyGetAppContext.getContext().getExternalFilesDir("uploadFaceInfo").also {
            Log.d("ZZZ", "writePointsCacheToFile: ${File(it, name).absolutePath}")
        }
        FileUtil.writeFile(File(OnlyGetAppContext.getContext().getExternalFilesDir("uploadFaceInfo"), name), buffer.array(), true)
    }

    private fun upload() = launch {
        while (true) {
            // The !! relies on pathChannel being set in the same callback that launches this loop.
            // currentToken is read when each path arrives, not when the loop starts.
            val path = pathChannel!!.receive()
            Log.d("ZZZ", "upload___: path: $path")
            uploadFileToService(path, currentToken)
        }
    }

    /**
     * The job and channels are cancelled inside the server callback, which runs on both success
     * and failure. The token is cleared right away, before that reply arrives.
     */
    fun release(switch: (Boolean) -> Unit) {
        notifyServiceStartOrEnd(false, currentToken) {
            switch(it)
             job.cancel()
             pathChannel?.cancel()
             bitmapChannel?.cancel()
        }
        currentToken = ""
    }

    fun start(parentPath: String, startSignal: () -> Unit, dataSignal: (PhysiologyData) -> Unit, switch: (Boolean) -> Unit) {
        Log.i("zc1", "start: path: $parentPath")
        currentToken = UUID.randomUUID().toString()
        this.startSignal = startSignal
        this.dataSignal = dataSignal
        this.parentPath = parentPath
        // The previous job is cancelled first so the old processing and upload loops stop before
        // new ones start.
        job.cancel()
        job = Job()
        // Both server outcomes reach this callback, so the channels and loops are created even
        // when result is false.
        notifyServiceStartOrEnd(true, currentToken) { result ->
            switch(result)
            bitmapChannel = Channel(Channel.UNLIMITED)
            pathChannel = Channel(Channel.UNLIMITED)
            // A batch left part-filled by the last session is not sent with this session's token.
            cleanCache()
            processBitmap()
            upload()
        }
    }
    
    /**
     * Both outcomes become a single Boolean. True means the server reported success.
     */
    private fun notifyServiceStartOrEnd(isStart: Boolean, token: String, callback: (Boolean) -> Unit) {
        Log.i("zc1", "PhysiologyManager notifyServiceStartOrEnd: token: $token")
        PhysiologyServer.sendResetCommand(
            if (isStart) "start" else "end",
            token,
            {
                Log.i("zc1", "notifyServiceStartOrEnd:  success !!!  $it")
                callback(true)
            },
            {
                callback(false)
                Log.i("zc1", "notifyServiceStartOrEnd:  error !!!  $it")
            }
        )
    }

    /**
     * 上传文件到服务器，读取返回数据，回调数据
     */
    private fun uploadFileToService(filePath: String, token: String) {
        PhysiologyServer.uploadFile(
            filePath,
            token,
            {
                Log.i("zc1", "PhysiologyManager packageFrames: success:jsonStr:  $it")
                // A null parse result is ignored. On the first parsed result, startSignal fires
                // once and is then replaced by a no-op, while dataSignal fires for every result.
                val data = convertToPhysiologyDataFromJsonStr(it)
                if (data != null) {
                    startSignal()
                    startSignal = {}
                    dataSignal(data)
                }
            },
            {
                Log.i("zc1", "packageFrames: fail: message: $it")
            })
    }

    /**
     * Empty before start and after release. It is sent with every command and upload.
     */
    private var currentToken = ""
    private var startSignal: () -> Unit = {}
    private var dataSignal: (PhysiologyData) -> Unit = {}
    private var faceData: FaceData? = null
    private var bitmapChannel: Channel<Bitmap>? = null
    private var pathChannel: Channel<String>? = null
    private var parentPath: String? = null
    private val timeStampCache = arrayListOf<Long>()
    /**
     * Holds one list per colour channel, in the same index order as rgbData's output.
     */
    private val foreheadRgbCache = arrayOf(
        arrayListOf<Float>(),
        arrayListOf(),
        arrayListOf()
    )
    private val noseRgbCache = arrayOf(
        arrayListOf<Float>(),
        arrayListOf(),
        arrayListOf()
    )
    private val eyePointList = arrayListOf<PointF>()
    private val mouthPointList = arrayListOf<PointF>()

}
