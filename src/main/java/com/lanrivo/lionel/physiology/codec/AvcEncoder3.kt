/*
 * Encodes raw camera frames to H.264 with MediaCodec and passes each encoded unit to a callback,
 * flagged when it is a key frame; nothing is written to a file. Call prepareEncoder first, then
 * encode per frame (with endOfStream true on the last), then close. encode converts the frame,
 * queues it with a timestamp from frameCount, and drains the output through processEncodedData.
 * That method keeps the codec-config buffer and prepends it to each key frame. isWorking makes
 * repeated prepare or close calls do nothing.
 */
package com.lanrivo.lionel.physiology.codec

import android.annotation.SuppressLint
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.util.Log
import com.lanrivo.lionel.z.ui.uiAdapter.DataAdapter
import java.io.IOException
import java.util.LinkedList

@SuppressLint("WrongConstant")
class AvcEncoder3(
    val width: Int, val height: Int, val frameRate: Int
) {

    private val KEY_FRAME_INTERVAL = 2000

    /**
     * The Boolean is true only for buffers whose flags equal exactly KEY_FRAME; those carry the
     * stored config bytes in front.
     */
    var encodeCallback: (ByteArray, Boolean) -> Unit = { _, _ -> }

    private lateinit var mediaCodec: MediaCodec

    /**
     * Advances only when a frame is actually queued, so dropped frames leave no gap in timestamps.
     */
    private var frameCount = 0L

    /**
     * For example, 1280×720 gives 1280*720*3/2 = 1382400 bits per second.
     */
    val bitrate = (width * height * 3 / 2)

    private val colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar

    private val encodeCache = LinkedList<ByteArray>()

    private val kTimeOutUs: Long = 10000L

    private var mTrackIndex = 0

    private lateinit var codecInfo: MediaCodecInfo

    /**
     * Empty until a config buffer arrives; it is not cleared by close.
     */
    private var configbyte: ByteArray = ByteArray(0)

    private var keyTimeStamp: Long = 0

    private var isWorking: Boolean = false

    var yuv420 = ByteArray(width * height * 3 / 2)

    @Throws(IOException::class)
    fun prepareEncoder(filePath: String) {
        // On null nothing is created, and encode would then fail on the uninitialized mediaCodec.
        codecInfo = MEDIA_CODEC_INFO ?: return
        val capabilities = codecInfo.getCapabilitiesForType("video/avc")
        capabilities.colorFormats.forEach {
        }

        if (isWorking) return

        val mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height).apply {
            matchColorFormat(codecInfo, "video/avc", colorFormat).let {
                if (it) {
                    setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat)
                }
            }
            setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
            setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1) //关键帧间隔时间
        }

        mediaCodec = MediaCodec.createByCodecName(codecInfo.name)
        Log.i("zc", "prepareEncoder: width: $width, height: $height, bitrate: $bitrate, frameRate: $frameRate")
        mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        mediaCodec.start()
        // Set only after start succeeds, so a throwing configure or start leaves close a no-op.
        isWorking = true
    }

    /**
     * The codec is released without an end-of-stream pass, so output still pending is lost unless
     * encode ran with endOfStream true before this call.
     */
    fun close() {
        if (!isWorking) return
        isWorking = false
        keyTimeStamp = 0
        mediaCodec.release()
    }

    fun encode(input: ByteArray, endOfStream: Boolean) {
        NV21ToNV12(input, yuv420, width, height)
        // yuv420 is replaced here, and its new size is what gets queued below.
        yuv420 = DataAdapter.yuvDataAdapter(yuv420, width, height).data

        val inputBuffers = mediaCodec.inputBuffers

        // With no free input buffer within 10 ms the frame is dropped, though pending output is
        // still drained.
        val inputBufferIndex = mediaCodec.dequeueInputBuffer(kTimeOutUs)
        if (inputBufferIndex >= 0) {
            val inputBuffer = inputBuffers[inputBufferIndex]
            inputBuffer.clear()
            inputBuffer.put(yuv420, 0, yuv420.size)
            mediaCodec.queueInputBuffer(
                inputBufferIndex, 0, yuv420.size, computePresentationTime(frameCount++),
                if (endOfStream) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0
            )
        }

        val bufferInfo = MediaCodec.BufferInfo()
        while (true) {
            // 闭合状态下强制接收
            when (val outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, kTimeOutUs)) {
                MediaCodec.INFO_TRY_AGAIN_LATER -> {
                    // Without endOfStream the call returns on the first timeout. With it, the loop
                    // keeps polling until the codec's end-of-stream buffer, unless no buffer took it.
                    if (!endOfStream || inputBufferIndex < 0) return
                }
                // Both info codes are skipped because buffers are fetched by index with
                // getOutputBuffer and there is no muxer that needs the format.
                MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                }
                MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                }
                else -> {
                    if (outputBufferIndex >= 0) {
                        val outputBuf = mediaCodec.getOutputBuffer(outputBufferIndex)
                        if (outputBuf != null) {
                            // Copies bufferInfo.size bytes from bufferInfo.offset, so the callback
                            // gets exactly the encoded payload.
                            val outData = ByteArray(bufferInfo.size)
                            outputBuf.position(bufferInfo.offset)
                            outputBuf[outData, 0, bufferInfo.size]
                            processEncodedData(outData, bufferInfo, mediaCodec)
                        }
                        mediaCodec.releaseOutputBuffer(outputBufferIndex, false)
                        if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return
                    }
                }
            }

        }
    }

    /**
     * At 25 fps, 1000000/25 = 40000, so frame 2 gets 132 + 80000 = 80132 µs; a frameRate of 0
     * throws ArithmeticException.
     */
    private fun computePresentationTime(frameIndex: Long): Long =
        132 + (1000 * 1000 / frameRate * frameIndex)

    @Synchronized
    fun processEncodedData(output: ByteArray, bufferInfo: MediaCodec.BufferInfo, mediaCodec: MediaCodec) {
        // Equality on flags means a config buffer with extra flags goes to the else branch as a
        // non-key buffer.
        when (bufferInfo.flags) {
            MediaCodec.BUFFER_FLAG_CODEC_CONFIG -> {
                configbyte = ByteArray(bufferInfo.size).apply {
                    System.arraycopy(output, 0, this, 0, this.size)
                }
            }
            MediaCodec.BUFFER_FLAG_KEY_FRAME -> {
                Log.i("AvcEncoder2", "processEncodedData: key_frame: !!!!!!")
                // Config bytes are placed first, so a key frame of 800 bytes with 24 config bytes
                // becomes 824 bytes, the frame starting at index 24.
                val key = ByteArray(output.size + configbyte.size).apply {
                    System.arraycopy(configbyte, 0, this, 0, configbyte.size)
                    System.arraycopy(output, 0, this, configbyte.size, output.size)
                }
                encodeCallback(key, true)
            }
            else -> {
                Log.i("AvcEncoder2", "processEncodedData: aaa")
                encodeCallback(output, false)
            }
        }
    }

}
