package com.lanrivo.lionel.physiology.codec

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Log
import java.nio.ByteBuffer

/**@param outPath    输出文件保存路径  */
class MyMediaMuxer(val format: MediaFormat, private val outPath: String) {
    private var canWiring = false
    private var mTrackIndex = 0
    val mMuxer: MediaMuxer = MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    var frameCount = 0L

    fun start() {
        mTrackIndex = mMuxer.addTrack(format)
        mMuxer.start()
        canWiring = true
    }

    fun writeFrame(encodedData: ByteBuffer, mBufferInfo: MediaCodec.BufferInfo) {
        if (!canWiring) return

        mMuxer.writeSampleData(mTrackIndex, encodedData, mBufferInfo)
        frameCount++
    }

    fun endwork() {
        canWiring = false
        try {
            mMuxer.stop()
        } finally {
            mMuxer.release()
        }
        Log.i("zc", "endwork: frameCount: $frameCount")
    }
}
