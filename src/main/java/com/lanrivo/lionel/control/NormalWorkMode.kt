/*
 * A singleton work mode that allows one working session at a time. questStartWork succeeds only
 * from STATE_INITIAL and moves to STATE_WORKING, and questStopWork always returns to
 * STATE_INITIAL. Bitmaps are processed only while the face count is exactly 1, and init resets
 * that count to -1.
 */
package com.lanrivo.lionel.control

import android.util.Log

/**
 * 单次测量模式：一次只测一个人，人脸丢失即停止并复原
 */
object NormalWorkMode : IWorkMode {

    override var myWorkState = EWorkState.STATE_INITIAL

    override var currentFaceCount: Int = -1

    override fun init() {
        currentFaceCount = -1
        myWorkState = EWorkState.STATE_INITIAL
    }

    override fun questStartWork(): Boolean {
        Log.i("zc", "NormalWorkMode questStartWork: workState: $myWorkState")
        return if (myWorkState == EWorkState.STATE_INITIAL) {
            myWorkState = EWorkState.STATE_WORKING
            true
        } else {
            false
        }
    }

    override fun shouldProcessBitmap(): Boolean {
        return currentFaceCount == 1
    }

    override fun questStartTimer(): Boolean {
        return true
    }

    override fun questStopWork(): Boolean {
        myWorkState = EWorkState.STATE_INITIAL
        return true
    }
}
