/*
 * Keeps processing frames without a timer. Work can start once from the initial state. Frames are
 * processed while at least one face is counted. Timer and stop requests are always refused. init
 * puts the face count and state back to their starting values.
 */
package com.lanrivo.lionel.control

import android.util.Log

object SustainedWorkMode : IWorkMode {

    override var myWorkState = EWorkState.STATE_INITIAL

    internal val myWorkMode: EWorkMode
        get() = EWorkMode.WORK_MODE_SUSTAINED

    /**
     * -1 means no count yet, so both shouldProcessBitmap and questSendFrameData return false.
     */
    override var currentFaceCount: Int = -1

    override fun init() {
        currentFaceCount = -1
        myWorkState = EWorkState.STATE_INITIAL
    }

    override fun questStartWork(): Boolean {
        Log.i("zc", "SustainedWorkMode questStartWork: workState: $myWorkState")
        // Only the first call after init returns true, for example INITIAL becomes WORKING and
        // returns true, and a second call returns false.
        return if (myWorkState == EWorkState.STATE_INITIAL) {
            myWorkState = EWorkState.STATE_WORKING
            true
        } else {
            false
        }
    }

    override fun shouldProcessBitmap(): Boolean {
        return currentFaceCount > 0
    }

    override fun questStartTimer(): Boolean {
        return false
    }

    override fun questStopWork(): Boolean {
        return false
    }
}
