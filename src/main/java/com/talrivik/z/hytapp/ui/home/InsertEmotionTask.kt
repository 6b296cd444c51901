/*
 * Timer task that, on each run, saves the fragment's latest face analysis as one database row:
 * seven emotion scores, heart rate, dbp, breath, sbp, hrv, fatigue, a formatted timestamp and the
 * user's phone number. The insert runs in the fragment's lifecycle scope on the IO dispatcher, and
 * its result is logged.
 */
package com.talrivik.z.hytapp.ui.home

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.talrivik.z.hytapp.MyApp
import com.talrivik.z.hytapp.manager.User
import java.util.Date
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InsertEmotionTask(private val fragment: HomeFragment) : TimerTask() {
    override fun run() {
        // Nothing is saved until a face analysis result exists.
        if (fragment.faceAnalyzeData == null) {
            Log.d("TAG", "run: is null ")
            return
        }
        // Rows are written only while isShowProgress is false; hasFace is read inside the
        // coroutine, after the launch, so the row is skipped if no face is present at that moment.
        if (!fragment.isShowProgress) {
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                if (!fragment.hasFace) {
                    return@launch
                }
                Log.d(
                    "TAG",
                    "run: insert count--->${
                        MyApp.getApp().dbManager.insertPerson(
                            fragment.faceAnalyzeData!!.emotionState.anger, fragment.faceAnalyzeData!!.emotionState.fear,
                            fragment.faceAnalyzeData!!.emotionState.hate, fragment.faceAnalyzeData!!.emotionState.sorrow,
                            fragment.faceAnalyzeData!!.emotionState.glad, fragment.faceAnalyzeData!!.emotionState.surprise,
                            fragment.faceAnalyzeData!!.emotionState.calmness,
                            fragment.faceAnalyzeData!!.physiologyState.heartRate,
                            fragment.faceAnalyzeData!!.physiologyState.dbp,
                            fragment.faceAnalyzeData!!.physiologyState.breath,
                            fragment.faceAnalyzeData!!.physiologyState.sbp, fragment.faceAnalyzeData!!.physiologyState.hrv,
                            fragment.faceAnalyzeData!!.fatigue, fragment.getSimpleFormat().format(Date()),
                            User.phoneNum
                        )
                    } -->${fragment.getSimpleFormat().format(Date())}"
                )
            }
        }
    }
}
