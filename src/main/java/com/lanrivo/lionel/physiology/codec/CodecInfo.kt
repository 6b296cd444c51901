package com.lanrivo.lionel.physiology.codec

import android.media.MediaCodecInfo

/** The H.264 encoder of this device, null when it has none. */
val MEDIA_CODEC_INFO: MediaCodecInfo? by lazy { findCodec("video/avc") }
