package com.talrivik.z.hytapp.service

class ScreenRecordService {
    companion object {
        /** Path of the last screen recording; empty while none has been made. */
        @JvmStatic
        var mVideoPath: String = ""
    }
}
