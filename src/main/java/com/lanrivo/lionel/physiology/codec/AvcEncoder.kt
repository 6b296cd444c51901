/*
 * Encodes raw frames to H.264 ("video/avc") with MediaCodec in callback mode on its own
 * HandlerThread. encode puts frames into a bounded queue. When the codec offers an input buffer,
 * the oldest queued frame is copied in with a timestamp taken from a frame counter. Each output
 * buffer is copied out, and processEncodedData puts the saved codec config bytes in front of key
 * frames before passing each chunk to encodeCallback. isWorking ensures prepareEncoder and close
 * each take effect only once per session.
 */
package com.lanrivo.lionel.physiology.codec

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import java.util.concurrent.ConcurrentLinkedQueue

class AvcEncoder(val width: Int, val height: Int, val frameRate: Int, val bitrate: Int) {

    private lateinit var codecInfo: MediaCodecInfo
    private lateinit var mediaCodec: MediaCodec

    private lateinit var mediaMuxer: MyMediaMuxer
    private var mMuxerStarted = false
    private lateinit var handler: Handler
    private lateinit var handlerThread: HandlerThread
    private var frameCount: Long = 0
    /**
     * This format is set on the MediaFormat only if matchColorFormat accepts it; otherwise
     * KEY_COLOR_FORMAT is left unset.
     */
    private val colorFormat: Int = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
    private val encodeCache = ConcurrentLinkedQueue<ByteArray>()
    private var isWorking = false

    var encodeCallback: (ByteArray) -> Unit = {}

    fun prepareEncoder() {
        // Nothing happens when MEDIA_CODEC_INFO is null. codecInfo is updated even when the
        // encoder is already working.
        MEDIA_CODEC_INFO?.let {
            this.codecInfo = it
            if (isWorking) return
            handlerThread = HandlerThread("AvcEncoder")
            handlerThread.start()
            handler = Handler(handlerThread.looper)
            val mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height)
            if (matchColorFormat(codecInfo, "video/avc", colorFormat)) {
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat)
            }
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
            // MediaFormat reads this interval in seconds.
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10)
            // The codec is created on the encoder thread, and setCallback with no handler delivers
            // callbacks on the calling thread's looper, so all codec callbacks run on the
            // "AvcEncoder" thread.
            handler.post {
                mediaCodec = MediaCodec.createByCodecName(codecInfo.name)
                mediaCodec.setCallback(codecCallback)
                mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                mediaCodec.start()
            }
            // This is set right away, before the posted codec setup has run.
            isWorking = true
        }
    }

    fun close() {
        if (!isWorking) return
        isWorking = false
        // The muxer is never assigned inside this class, so only end it when present
        if (::mediaMuxer.isInitialized) {
            mediaMuxer.endwork()
        }
        // On the encoder thread, after the posted codec creation has run.
        handler.post {
            mediaCodec.stop()
            mediaCodec.release()
        }
        // quitSafely still delivers the stop/release message posted just above before the looper
        // ends.
        handlerThread.quitSafely()
    }

    private val codecCallback = object : MediaCodec.Callback() {
        override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
            // With an empty queue, an empty buffer of size 0 is still queued, and frameCount still
            // advances.
            val input = encodeCache.poll()
            input?.let { codec.getInputBuffer(index)?.put(it) }
            codec.queueInputBuffer(
                index,
                0,
                input?.size ?: 0,
                computePresentationTime(frameCount++),
                0
            )
        }

        override fun onOutputBufferAvailable(
            codec: MediaCodec,
            index: Int,
            info: MediaCodec.BufferInfo
        ) {
            val outputBuffer = codec.getOutputBuffer(index)
            Log.i("zc", "onOutputBufferAvailable: zzzzz: size: ${info.size},  index: $index")
            outputBuffer?.let { buffer ->
                val outData = ByteArray(info.size)
                buffer.position(info.offset)
                buffer.get(outData, 0, info.size)
                processEncodedData(outData, info)
            }
            // render is false because the codec has no output surface; releasing the buffer lets
            // the codec reuse it.
            codec.releaseOutputBuffer(index, false)
        }

        override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {}
        override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {}

    }

    fun encode(input: ByteArray) {
        // Holds at most 10 frames; when 10 are waiting, the oldest is dropped to make room.
        if (encodeCache.size >= 10) {
            encodeCache.poll()
        }
        encodeCache.add(input)
    }

    private fun computePresentationTime(frameIndex: Long): Long {
        // Integer microseconds: at 30 fps the step is 1000000/30 = 33333, so frame 3 gets 132 +
        // 99999 = 100131. A frameRate of 0 throws ArithmeticException.
        return 132 + 1000000 / frameRate * frameIndex
    }

    /**
     * Holds the last codec-config output; it is empty until the codec emits one.
     */
    private var configbyte: ByteArray = byteArrayOf()

    @Synchronized
    fun processEncodedData(output: ByteArray, bufferInfo: MediaCodec.BufferInfo) {
        // Flags are matched by exact value, so a buffer with any other flag combination goes to
        // the plain branch.
        if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
            configbyte = ByteArray(bufferInfo.size)
            System.arraycopy(output, 0, configbyte, 0, configbyte.size)

        } else if (bufferInfo.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
            // For example, 30 config bytes and a 5000-byte key frame give a 5030-byte array with
            // the config first.
            val keyframe = ByteArray(output.size + configbyte.size)
            System.arraycopy(configbyte, 0, keyframe, 0, configbyte.size)
            System.arraycopy(output, 0, keyframe, configbyte.size, output.size)
            encodeCallback(keyframe)
        } else {
            encodeCallback(output)
        }
    }
}
