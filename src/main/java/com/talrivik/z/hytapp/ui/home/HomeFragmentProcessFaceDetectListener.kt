/*
 * Each face-count change replaces the fragment's startDelayJob with a new coroutine on
 * GlobalScope's default dispatcher, off the main thread. That coroutine acts only if no newer
 * change arrives within a second. It reads and writes state shared with the fragment and the
 * companion work mode: currentFaceCount, hasFace, startDelayJob and physiologyManager.
 */
package com.talrivik.z.hytapp.ui.home

import android.util.Log
import com.lanrivo.lionel.facedetect.FaceDetectManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Stops the countdown when no face or several faces are seen; with exactly one face
// it runs the countdown and then starts the physiology measurement
internal class HomeFragmentProcessFaceDetectListener(private val fragment: HomeFragment) :
    FaceDetectManager.FaceDetectInfosListener {

    override fun faceInfoCountChanged(oldNum: Int, newNum: Int) {
        HomeFragment.myWorkMode.currentFaceCount = newNum
        Log.d("EZ", "检测的人脸数:-->" + newNum + " ")
        // Cancelling first debounces the count: one face and then two faces 300 ms apart run only
        // the two-face branch.
        fragment.startDelayJob.cancel()
        fragment.startDelayJob = GlobalScope.launch {
            delay(1000L)
            if (newNum == 0) {
                // hasFace and the countdown change only when the work mode grants the stop.
                if (HomeFragment.myWorkMode.questStopWork()) {
                    fragment.hasFace = false
                    fragment.stopCountdown("未检测到人脸")
                }
                return@launch
            }
            if (newNum > 1) {
                if (HomeFragment.myWorkMode.questStopWork()) {
                    fragment.hasFace = false
                    fragment.stopCountdown("检测到多人!!")
                }
                return@launch
            }
            // Only a negative count reaches this check, and it does nothing.
            if (newNum != 1) {
                return@launch
            }
            fragment.hasFace = true
            // A measurement that is already running is left alone, so repeated single-face events
            // do not restart the countdown.
            if (fragment.physiologyManager!!.isWorking()) {
                return@launch
            }
            fragment.startCountDownJob()
            fragment.homeViewModel.initPhysiologyData()
            // The countdown and the data reset happen even when the work mode refuses to start.
            if (HomeFragment.myWorkMode.questStartWork()) {
                fragment.physiologyManager?.start({}, fragment.homeViewModel.physiologyDataCallback)
            }
        }
    }
}
