/*
 * Helpers for choosing a video encoder and preparing camera frames for it: findCodec returns the
 * first encoder that lists a MIME type, matchColorFormat checks that encoder's capabilities for a
 * wanted color format, and NV21ToNV12 rearranges an NV21 frame's chroma bytes into NV12 order.
 */
package com.lanrivo.lionel.physiology.codec

import android.media.MediaCodecInfo
import android.media.MediaCodecList

/** 找到指定格式的编码器 mime 如：video/avc   */
fun findCodec(mimeType: String): MediaCodecInfo?{
    val codecInfos = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
    for (codecInfo in codecInfos) {
        if (!codecInfo.isEncoder) { //判断是否为编码器，是则返回true
            continue
        }

        codecInfo.supportedTypes.forEach {
            // The match ignores case, and the first encoder in the list's order that matches wins.
            if (it.equals(mimeType, ignoreCase = true)) return codecInfo
        }
    }
    return null
}


/** 编码器是否实现了指定颜色格式   */
fun matchColorFormat(codecInfo: MediaCodecInfo, mimeType: String, nWantFormat: Int): Boolean {
    var bMatch = false

    val capabilitiesForType = codecInfo.getCapabilitiesForType(mimeType)
    for (i in capabilitiesForType.colorFormats.indices) {
        if (capabilitiesForType.colorFormats[i]  == nWantFormat) {
            bMatch = true
        }
    }

    return bMatch
}

/**
 * 摄像头采集的 i420 Nv21格式数据转换到 Nv12
 * nv21 —— nv12:
 * Y:Y;
 * V:U;
 * U:V?
 */
fun NV21ToNV12(nv21: ByteArray, nv12: ByteArray, width: Int, height: Int) {
    // The Y plane takes width*height bytes and the interleaved chroma plane takes half that, e.g.
    // 640x480 gives 307200 Y bytes plus 153600 chroma bytes.
    val frameSize = width * height
    //YUV 420 每个字节为8bit yyyyyyyy  yyyyyyyy
    System.arraycopy(nv21, 0, nv12, 0, frameSize)

    for (i in 0 until frameSize)
        nv12[i] = nv21[i]

    var j = 0
    // NV21 chroma starts with V, so its even-offset bytes move to odd offsets, where NV12 keeps V.
    while (j < frameSize / 2){
        nv12[frameSize + j + 1] = nv21[j + frameSize]
        j += 2
    }

    // The odd-offset U bytes move to even offsets, which completes each UV pair.
    for (k in 0 until frameSize / 2 step 2) {
        nv12[frameSize + k] = nv21[k + frameSize + 1]
    }
}
