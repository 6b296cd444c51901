/*
 * Handles the record button: with storage, audio and camera permissions granted, it toggles a
 * session between started and stopped, driving the recording view, timers and upload through the
 * fragment. Starting also schedules two one-shot timers, at 15 and 30 seconds, that upload a
 * 15-second clip and then end the session. Without permissions it asks once, then shows a grant
 * popup on later clicks.
 */
package com.talrivik.z.hytapp.ui.home

import android.Manifest
import android.util.Log
import android.view.View
import com.talrivik.z.hytapp.R
import com.talrivik.z.hytapp.manager.SoundManager
import com.tbruyelle.rxpermissions2.RxPermissions
import java.util.Random
import java.util.Timer
import java.util.TimerTask

class RecordClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val rxPermission = RxPermissions(fragment)
        val isGranted = rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && rxPermission.isGranted(Manifest.permission.RECORD_AUDIO)
                && rxPermission.isGranted(Manifest.permission.CAMERA)

        if (isGranted) {
            // Stopping by hand before 30 s ends the session early; the timers scheduled at start
            // are cancelled below, so neither fires afterward.
            if (fragment.startedStatus) {
                fragment.progress = 100
                fragment.startedStatus = false
                fragment.recordingView.startOrStop()
                fragment.isShowProgress = true
                fragment.stopTimer()
                fragment.cancelRecordTimers()
                fragment.finishAndUpload()
                fragment.cancelCountDownTimer()
                fragment.setButtonsEnabled(true)
            } else {
                SoundManager.getInstance().load(fragment.context!!, R.raw.start)
                fragment.progress = 0
                fragment.setButtonsEnabled(false)
                // Sum of two draws from 0 to 9999999, so the id lies in 0 to 19999998.
                fragment.videoId = Random().nextInt(10000000) + Random().nextInt(10000000)
                Log.d("EZ", "生成 videoID-->" + fragment.videoId)
                fragment.recordingView.startOrStop()
                fragment.startTimer()
                fragment.startedStatus = !fragment.startedStatus
                fragment.isShowProgress = false
                fragment.sendInitCamera()
                fragment.startCountDownTimer()
            }

            // Old timers are cancelled on both start and stop, so repeated clicks do not leave a
            // 15 s or 30 s task from an earlier session pending.
            fragment.timer15?.cancel()
            fragment.timer15 = null
            fragment.timer30?.cancel()
            fragment.timer30 = null
            if (fragment.startedStatus) {
                val timerTask = object : TimerTask() {
                    override fun run() {
                        // At 15 s the recording view is toggled once more and the clip recorded so
                        // far is uploaded; the session stays marked as started.
                        fragment.isShowProgress = false
                        fragment.recordingView.startOrStop()
                        SoundManager.getInstance().load(fragment.context!!, R.raw.seconds15)
                        fragment.upload15SecondVideo()
                        Log.d("EZ", " " + "录制成功。。。")
                    }
                }
                fragment.timer15 = Timer()
                fragment.timer15?.schedule(timerTask, 15 * 1000.toLong())
                val timerTask1 = object : TimerTask() {
                    override fun run() {
                        fragment.isShowProgress = true
                        fragment.startedStatus = false
                        Log.d("EZ", "run: 30000")
                        SoundManager.getInstance().load(fragment.context!!, R.raw.end)
                        fragment.finishAndUpload()
                    }
                }
                fragment.timer30 = Timer()
                // After 30 s the session is marked stopped and finishAndUpload runs without toggling
                // recordingView.
                fragment.timer30?.schedule(timerTask1, 30 * 1000.toLong())
            }
        } else {
            // Only the first denial triggers a system request; mRevokedCount stays above zero
            // afterwards, so later clicks show the grant popup.
            if (fragment.mRevokedCount == 0) {
                fragment.mRevokedCount++
                fragment.requestPermissions()
            } else {
                fragment.showGrantPop()
            }
        }
    }
}
