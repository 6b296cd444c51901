/*
 * Wraps a single-track MPEG-4 MediaMuxer that writes to outPath. Calls must go start, then
 * writeFrame any number of times, then endwork. The canWrite flag drops any frame given before
 * start or after endwork, and frameCount records how many samples were actually written.
 */
package com.lanrivo.lionel.physiology.codec

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Log
import java.nio.ByteBuffer

/**@param outPath    输出文件保存路径  */
class MyMediaMuxer(val format: MediaFormat, private val outPath: String) {
    private var canWrite = false
    private var mTrackIndex = 0
    val mMuxer: MediaMuxer = MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    var frameCount = 0L

    fun start() {
        // The track has to be added before MediaMuxer.start, and the index it returns is used for
        // every writeFrame.
        mTrackIndex = mMuxer.addTrack(format)
        mMuxer.start()
        canWrite = true
    }

    fun writeFrame(encodedData: ByteBuffer, bufferInfo: MediaCodec.BufferInfo) {
        if (!canWrite) return

        mMuxer.writeSampleData(mTrackIndex, encodedData, bufferInfo)
        frameCount++
    }

    fun endwork() {
        canWrite = false
        // Release sits in finally so the muxer is freed even when stop throws.
        try {
            mMuxer.stop()
        } finally {
            mMuxer.release()
        }
        Log.i("zc", "endwork: frameCount: $frameCount")
    }
}
