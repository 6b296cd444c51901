/*
 * Batches raw camera frames into fixed-size packages, encodes each package into a .h264 data file
 * and uploads it to a physiology server, passing parsed results back to the caller. All frame
 * handling, encoding and state resets run on one HandlerThread, so init must run first, and a
 * package being encoded holds up the frames queued behind it. A session starts when start() gets
 * the server's confirmation and ends with stop() or onDestroy(). A random token ties each upload
 * to its session, and answers for a stale token are dropped. Face-detection updates are forwarded
 * separately to FaceInfoController.
 */
package com.lanrivo.lionel.physiology

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import com.lanrivo.lionel.control.getCurrentWorkMode
import com.lanrivo.lionel.facedetect.FaceDetectManager
import com.lanrivo.lionel.physiology.codec.AvcEncoder3
import com.lanrivo.lionel.physiology.faceInfo.FaceInfoController
import com.lanrivo.lionel.physiology.http.PhysiologyServer
import com.lanrivo.lionel.physiology.http.bean.PhysiologyData
import com.lanrivo.lionel.physiology.http.bean.convertToPhysiologyDataFromJsonStr
import com.lanrivo.lionel.util.UdpLogUtil
import com.talrivik.z.config.FileUtil
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

@SuppressLint("StaticFieldLeak")
object PhysiologyManagerCodec {

    private lateinit var encoder: AvcEncoder3
    private lateinit var cacheDir: String
    private var frameRate = 30
    /**
     * Frames per uploaded package; receiveOriginData drains exactly this many from frameCache at a
     * time.
     */
    private const val packageFrameNum: Int = 60
    private var bitrate: Int = 1024 * 1000
    private lateinit var handlerThread: HandlerThread
    private lateinit var handler: Handler
    /**
     * packageIndex and keyFrameIndex both cycle through 0 to 40, naming the .mp4 path and the
     * .h264 data file of each package.
     */
    private var packageIndex: Int = 0
    private var keyFrameIndex: Int = 0

    private var currentState: EncodeState = EncodeState.INITIALIZE
    /**
     * Touched only inside handler posts, so the size check in receiveOriginData and the polls that
     * follow see the same contents.
     */
    private val frameCache = ConcurrentLinkedQueue<ByteArray>()

    private fun getPackageIndex(): Int {
        // Indices run 0 to 40: at 40 this returns 40 and the caller bumps it to 41, so the next
        // call resets to 0 and returns 0.
        if (packageIndex > 40) {
            // 缓存文件是40个,如果index到了大于40的了,就从新开始
            packageIndex = 0
        }
        return packageIndex
    }

    internal fun setKeyFrameIndex(keyFrameIndex: Int) {
        // Same wrap as getPackageIndex, so a requested 41 becomes 0.
        this.keyFrameIndex = if (keyFrameIndex > 40) 0 else keyFrameIndex
    }

    internal fun getNextCachePath(): String {
        // Returns the current index and then advances it, e.g. cacheDir/7.mp4 leaves packageIndex
        // at 8.
        return cacheDir + "/" + (getPackageIndex().also { packageIndex++ }) + ".mp4"
    }

    internal fun getDataDirPath(): String {
        // Root under external storage; init creates this directory, and packageFrames writes one
        // .h264 file per package into it.
        val externalStorageDirectory = Environment.getExternalStorageDirectory();
        val rootDir: String = externalStorageDirectory.getPath() + "/com.lanrivo.lionel.z.faceDetector";
        return "$rootDir/dataFile"
    }

    /**
     * Fires on the first parsed result after start and is then swapped for a no-op, so later
     * results call only dataSignal.
     */
    private var startSignal: () -> Unit = {}

    private var dataSignal: (PhysiologyData) -> Unit = {}

    /**
     * Empty when no session is running; set by start, cleared by stop and onDestroy.
     */
    private var currentToken: String = ""


    /**
     * token: 本次会话的标识
     * 把当前的帧数据打包成一个视频文件, 发送
     */
    internal fun packageFrames(frames: List<ByteArray>, token: String, width: Int, height: Int): Boolean {
        // Returns Handler.post's result, so false means the work was not queued, as after the
        // thread has quit. Posting from receiveOriginData queues this after the current frame
        // message.
        return handler.post {
            // An empty token means no session; returning here consumes no index.
            if (token.isEmpty()) {
                return@post
            }
            val path = getNextCachePath()
            val dataPath = getDataDirPath()
            val pathDataFile = "${dataPath}/${keyFrameIndex}.h264"
            // The index advances before encoding, so the next package gets the next file name even
            // if this one fails to upload.
            setKeyFrameIndex(keyFrameIndex + 1)
            //删除同名要保存的数据文件
            val oldDataFile = File(pathDataFile)
            // The data file name repeats every 41 packages, and each encoded chunk is written into
            // it in turn, so an old file with this name is removed first.
            if (oldDataFile.exists()) {
                oldDataFile.delete()
            }
            // The encoder is created once; later packages only prepare it with a new path.
            initEncoder(width, height, path)
            Log.i("PhysiologyManager", "packageFrames: frame count: ${frames.size}, path: ${pathDataFile}")

            var lastEncodeTime = 0L
            // Every chunk the encoder emits goes to this package's data file; the key-frame flag
            // is ignored.
            encoder.encodeCallback = { byteArr, isKeyFrame ->
                FileUtil.writeFile(File(pathDataFile), byteArr, true)
            }
            frames.forEach {
                val now = System.currentTimeMillis()
                val span: Long = now - lastEncodeTime
                // Spaces encode calls at least 32 ms apart, so a 60-frame package takes about 1.9
                // s or more. The first frame never waits because lastEncodeTime starts at 0.
                if (32L > span) {
                    Thread.sleep(32L - span)
                }
                lastEncodeTime = System.currentTimeMillis()
                encoder.encode(it, false)
            }
            encoder.close()

            /**
             * 数据的保存和文件的生成完成了,准备发送到服务器上面
             */
            PhysiologyServer.uploadFile(pathDataFile, token, {
                Log.i("zc", "PhysiologyManager packageFrames: success:jsonStr:  ${it}")

                // A stop or a new start changes currentToken, so a result arriving for an earlier
                // session is dropped here.
                if (token != currentToken) {
                    //这个是本次性服务,我可能已经执行了 end 操作了
                    return@uploadFile
                }
                // Unparseable results give null and are ignored, and startSignal stays armed until
                // one parses.
                val physiologyData: PhysiologyData? = convertToPhysiologyDataFromJsonStr(it)
                if (physiologyData != null) {
                    startSignal.invoke()
                    startSignal = {}
                    dataSignal.invoke(physiologyData)
                }
            }, {
                Log.i("CodecManager", "packageFrames: fail: message: $it")
            })
        }

    }

    /**
     * Maps isStart to the start or end command; callback gets true on success and false on error.
     */
    private fun notifyServiceStartOrEnd(isStart: Boolean, token: String, callback: (Boolean) -> Unit) {
        Log.i("zc", "PhysiologyManager notifyServiceStartOrEnd: token: $token")
        PhysiologyServer.sendResetCommand(if (isStart) "start" else "end", token, success = {
            Log.i("zc1", "notifyServiceStartOrEnd:  success !!!  ${it}")
            callback.invoke(true)
        }, error = {
            callback.invoke(false)
            Log.i("zc1", "notifyServiceStartOrEnd:  error !!!  ${it}")
        })
    }

    internal fun initEncoder(width: Int, height: Int, filePath: String) {
        // Width and height only matter on the first call; later sizes are not applied to the
        // existing encoder.
        if (!this::encoder.isInitialized) {
            encoder = AvcEncoder3(width, height, frameRate)
        }
        encoder.prepareEncoder(filePath)
    }

    /**
     * Lifecycle: INITIALIZE, then RECORDING once the server confirms start, END on stop or
     * onDestroy, and back to INITIALIZE when the next frame reaches the handler.
     */
    enum class EncodeState {
        // 初始化
        INITIALIZE,
        // 正在收集原始数据
        RECORDING,
        // 数据发送完毕,直到下一次开始
        END
    }


    fun init(frameRate: Int, cachePath: String) {
        Log.i("zc","CodecManager  init: ___________")
        PhysiologyManagerCodec.frameRate = frameRate
        // Creates the handler every other method posts to; anything that posts before this throws,
        // because handler is lateinit.
        handlerThread = HandlerThread("AvcEncoder")
        handlerThread.start()
        handler = Handler(handlerThread.looper)
        cacheDir = cachePath
        var file = File(cacheDir)
        if (!file.exists()) {
            file.mkdirs()
        }
        val dataFileCacheDir = getDataDirPath()
        file = File(dataFileCacheDir)
        if (!file.exists()) {
            file.mkdirs()
        }
        // Forwards face regions and landmarks to FaceInfoController; the bitmap is not used.
        FaceDetectManager.setPhysiologyDataListener(object : FaceDetectManager.PhysiologyDataListener{

            override fun update(
                forehead: Rect,
                nose: Rect,
                faceBitmap: Bitmap?,
                eyeLandmarks: Array<PointF>,
                mouthLandmarks: Array<PointF>
            ) {
                FaceInfoController.updateFaceInfo(
                    forehead,
                    nose,
                    eyeLandmarks,
                    mouthLandmarks
                )
            }
        })

    }

    fun isWorking(): Boolean {
        return currentState == EncodeState.RECORDING
    }

    /**
     * 录制的外部相机的原始数据,在这里进行编码压缩
     */
    fun receiveOriginData(data: ByteArray, width: Int, height: Int): Boolean {
        return handler.post {
            when (currentState) {
                EncodeState.RECORDING -> {
                    frameCache.add(data)
                    // Only this thread polls, so once the size reaches 60 all 60 polls succeed,
                    // leaving any extra frames for the next package.
                    if (frameCache.size >= packageFrameNum) {
                        val frames = mutableListOf<ByteArray>()
                        repeat(packageFrameNum) {
                            val pollItem = frameCache.poll() ?: throw IllegalStateException("不可能吧?")
                            frames.add(pollItem)
                        }
                        UdpLogUtil.sendMessage("receiveOriginData 已经获取30帧数据,  准备上传给服务器. aaaa")
                        // If the work mode refuses, the 60 polled frames are discarded and not
                        // returned to the cache.
                        if (getCurrentWorkMode().questSendFrameData()) {
                            UdpLogUtil.sendMessage("receiveOriginData 控制器允许发送,准备上传给服务器. bbbb")
                            packageFrames(frames, currentToken, width, height)
                        }
                    }
                }

                // Frames arriving before the server confirms start are dropped.
                EncodeState.INITIALIZE -> {
                    //等待开始录制
                }

                // The reset after END waits until a frame arrives. A start confirmed before then
                // drops the leftover frames itself.
                EncodeState.END -> {
                    //等待重新开始
                    packageIndex = 0
                    setKeyFrameIndex(0)
                    frameCache.clear()
                    currentState = EncodeState.INITIALIZE
                }
            }
        }
    }

    fun onDestroy() {
        Log.i("zc","CodecManager  end: ___________")
        // quitSafely lets already queued messages finish; posts made after it return false.
        handlerThread.quitSafely()
        stop()
        // State and token are set directly, whatever state stop found, so a late upload answer
        // fails the token check.
        currentState = EncodeState.END
        currentToken = ""
    }

    fun start(startSignal: () -> Unit, dataSignal: (PhysiologyData) -> Unit) {
        this.startSignal = startSignal
        this.dataSignal = dataSignal
        // A fresh token on every call; if already recording, no start command is sent and the
        // state stays RECORDING.
        currentToken = UUID.randomUUID().toString()
        if (currentState != EncodeState.RECORDING) {
            // The state becomes RECORDING only after the server confirms start, on the handler
            // thread after the frames already queued, and frames left from a stopped session are
            // dropped then. A failed call leaves the state as it was.
            notifyServiceStartOrEnd(true, currentToken) {
                if (it) handler.post {
                    frameCache.clear()
                    currentState = EncodeState.RECORDING
                }
            }
        }
    }

    fun stop() {
        if (currentState == EncodeState.RECORDING) {
            // The state moves to END and the token is cleared at once, whether or not the end
            // command succeeds, so its late answer cannot end a session started after this.
            currentState = EncodeState.END
            notifyServiceStartOrEnd(false, currentToken) {}
            currentToken = ""
        }
    }

    private fun startWork() {

    }

}
