/*
 * Sets the rules each work mode keeps: a work state, a face count, and yes/no checks that decide
 * whether to start work, process frames, send data or start a timer.
 */
package com.lanrivo.lionel.control

import android.util.Log

/**
 * 工作模式相关
 */
interface IWorkMode {
    var myWorkState: EWorkState
    var currentFaceCount: Int

    //定时器工作需要停止定时器，并且复原WorkState
    fun questStopWork(): Boolean
    //是否开始处理Bitmap
    fun shouldProcessBitmap(): Boolean
    //发送数据到对端
    fun questSendFrameData(): Boolean {
        Log.i("zc", "IWorkMode questSendFrameData: currentFaceCount: $currentFaceCount")
        // Sending is allowed only when exactly one face is counted; zero, several or a negative
        // count all return false.
        return currentFaceCount == 1
    }
    //开始启动定时器
    fun questStartTimer(): Boolean
    fun questStartWork(): Boolean
    fun init()
    /**
     * By default both change hooks reset the mode through init.
     */
    fun workModeChanged() {
        init()
    }

    fun cameraChanged() {
        init()
    }
}
