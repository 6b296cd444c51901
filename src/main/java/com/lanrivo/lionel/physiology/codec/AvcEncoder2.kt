/*
 * Encodes raw camera frames to H.264 with MediaCodec, sending each encoded unit to encodeCallback
 * and also writing it into an MP4 file through MediaMuxer. Call prepareEncoder with an output path
 * first, then encode once per frame (the last one with endOfStream true), then close. Each encode
 * call converts the frame, queues it with a timestamp from frameCount, and drains the codec's
 * output. Every output buffer goes both to processEncodedData and to the muxer. The muxer's track
 * is added and started when the codec reports its output format. isWorking makes repeated prepare
 * or close calls do nothing.
 */
package com.lanrivo.lionel.physiology.codec

import android.annotation.SuppressLint
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Log
import com.lanrivo.lionel.z.ui.uiAdapter.DataAdapter
import java.io.IOException
import java.util.LinkedList

@SuppressLint("WrongConstant")
class AvcEncoder2(
    val width: Int,
    val height: Int,
    val frameRate: Int
) {

    /**
     * Receives each encoded buffer except those whose flags are exactly codec config; the default
     * lambda discards them.
     */
    var encodeCallback: ((ByteArray) -> Unit) = { }

    private lateinit var mediaCodec: MediaCodec

    /**
     * Index of the next frame to queue; it advances only when an input buffer was obtained, so
     * timestamps follow queued frames rather than encode calls.
     */
    private var frameCount = 0L

    /**
     * Integer math, width*height*3 then /2, so 640×480 gives 460800 bits per second, the same
     * figure as one 4:2:0 frame's byte size.
     */
    val bitrate = (width * height * 3 / 2)

    private val colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar

    private val encodeCache = LinkedList<ByteArray>()

    /**
     * 10000 µs, so each input and output dequeue waits up to 10 ms.
     */
    private val kTimeOutUs: Long = 10000L

    private lateinit var codecInfo: MediaCodecInfo

    private var isWorking: Boolean = false

    private var mMuxerStarted: Boolean = false

    private lateinit var mMuxer: MediaMuxer

    /**
     * Last codec-config buffer; it stays empty until one arrives, so earlier key frames get
     * nothing prepended.
     */
    private var configbyte: ByteArray = ByteArray(0)

    private var mTrackIndex = 0

    /**
     * Sized for one 4:2:0 frame; encode replaces it with the adapter's output, so afterwards its
     * size is whatever that returns.
     */
    var yuv420 = ByteArray(width * height * 3 / 2)


    @Throws(IOException::class)
    fun prepareEncoder(filePath: String) {
        // On null this returns with no codec created, and a later encode fails on the
        // uninitialized mediaCodec.
        codecInfo = MEDIA_CODEC_INFO ?: return
        val capabilities = codecInfo.getCapabilitiesForType("video/avc")
        capabilities.colorFormats.forEach {
        }

        // codecInfo has already been reassigned when a second call returns here.
        if (isWorking) return

        val mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height).apply {
            // KEY_COLOR_FORMAT is set only when matchColorFormat returns true; otherwise the
            // format has no color key.
            matchColorFormat(codecInfo, "video/avc", colorFormat).let {
                if (it) {
                    setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat)
                }
            }
            setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
            setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10) //关键帧间隔时间
        }

        mediaCodec = MediaCodec.createByCodecName(codecInfo.name)
        Log.i("zc", "prepareEncoder: width: $width, height: $height, bitrate: $bitrate, frameRate: $frameRate")
        mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        mediaCodec.start()
        try {
            mMuxer = MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        } catch (e: IOException) {
            // The codec is already started, so it is released before rethrowing; isWorking stays
            // false and callers get a RuntimeException, not IOException.
            Log.i("zc", "AvcEncoder2 prepareEncoder: message: ${e.message}")
            mediaCodec.release()
            throw RuntimeException("MediaMuxer creation failed", e)
        }
        isWorking = true
    }

    fun close() {
        if (!isWorking) return
        isWorking = false
        // A muxer that never started (no output format yet) cannot stop, but is released all the same.
        if (mMuxerStarted) mMuxer.stop()
        mMuxerStarted = false
        mMuxer.release()
        mediaCodec.release()
    }

    fun encode(input: ByteArray, endOfStream: Boolean) {
        NV21ToNV12(input, yuv420, width, height)
        yuv420 = DataAdapter.yuvDataAdapter(yuv420, width, height).data

        val inputBuffers = mediaCodec.inputBuffers

        // If no input buffer frees within the timeout, this frame is dropped, but the output below
        // is still drained.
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

        var outputBuffers = mediaCodec.outputBuffers
        val bufferInfo = MediaCodec.BufferInfo()
        while (true) {
            // 闭合状态下强制接收
            when (val outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, kTimeOutUs)) {
                MediaCodec.INFO_TRY_AGAIN_LATER -> {
                    // Without endOfStream the call returns on the first timeout. With it, the loop
                    // keeps polling until the codec's end-of-stream buffer, unless no buffer took it.
                    if (!endOfStream || inputBufferIndex < 0) return
                }
                MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                    outputBuffers = mediaCodec.outputBuffers
                }
                // The track comes from the codec's actual output format; writeSampleData below
                // relies on this branch having started the muxer.
                MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    // should only happen once
                    if (mMuxerStarted) {
                        throw RuntimeException("format changed twice")
                    }
                    val newFormat: MediaFormat = mediaCodec.outputFormat
                    mTrackIndex = mMuxer.addTrack(newFormat)
                    mMuxer.start()
                    mMuxerStarted = true
                }
                else -> {
                    if (outputBufferIndex >= 0) {
                        val outputBuf = mediaCodec.getOutputBuffer(outputBufferIndex)
                        if (outputBuf != null) {
                            // Copies bufferInfo.size bytes from bufferInfo.offset for the
                            // callback; the muxer then receives the same buffer with the same
                            // bufferInfo.
                            val outData = ByteArray(bufferInfo.size)
                            outputBuf.position(bufferInfo.offset)
                            outputBuf[outData, 0, bufferInfo.size]
                            processEncodedData(outData, bufferInfo)
                            mMuxer.writeSampleData(mTrackIndex, outputBuf, bufferInfo)
                        }
                        // Released only after both the copy and the muxer write, since the buffer
                        // is handed back to the codec here.
                        mediaCodec.releaseOutputBuffer(outputBufferIndex, false)
                        if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return
                    }
                }
            }

        }
    }

    /**
     * Microseconds per frame use integer division before multiplying, e.g. at 30 fps 1000000/30 =
     * 33333, so frame 3 gets 132 + 99999 = 100131; frameRate 0 throws ArithmeticException.
     */
    private fun computePresentationTime(frameIndex: Long): Long =
        132 + (1000 * 1000 / frameRate * frameIndex)

    @Synchronized
    fun processEncodedData(output: ByteArray, bufferInfo: MediaCodec.BufferInfo) {
        // Flags are compared for equality, so a key frame that carries any other flag falls into
        // else and goes out without config bytes.
        when (bufferInfo.flags) {
            MediaCodec.BUFFER_FLAG_CODEC_CONFIG -> {
                configbyte = ByteArray(bufferInfo.size).apply {
                    System.arraycopy(output, 0, this, 0, this.size)
                }
            }
            MediaCodec.BUFFER_FLAG_KEY_FRAME -> {
                Log.i("AvcEncoder2", "processEncodedData: key_frame: !!!!!!")
                encodeCallback(
                    ByteArray(output.size + configbyte.size).apply {
                        System.arraycopy(configbyte, 0, this, 0, configbyte.size)
                        System.arraycopy(output, 0, this, configbyte.size, output.size)
                    }
                )
            }
            else -> {
                encodeCallback(output)
            }
        }
    }

}
