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
        // No row is written until a result has been set.
        if (fragment.it == null) {
            Log.d("TAG", "run: is null ")
            return
        }
        // Rows are written only while isShowProgress is false. The insert runs on the IO
        // dispatcher.
        if (!fragment.isShowProgress) {
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                // hasFace is checked inside the coroutine at insert time, so ticks without a face
                // add no row.
                if (!fragment.hasFace) {
                    return@launch
                }
                // Argument order must match insertPerson: seven emotion values, then heart rate,
                // dbp, breath, sbp, hrv, fatigue, timestamp and phone number.
                Log.d(
                    "TAG",
                    "run: insert count--->${
                        MyApp.getApp().dbManager.insertPerson(
                            fragment.it!!.emotionState.anger, fragment.it!!.emotionState.fear,
                            fragment.it!!.emotionState.hate, fragment.it!!.emotionState.sorrow,
                            fragment.it!!.emotionState.glad, fragment.it!!.emotionState.surprise,
                            fragment.it!!.emotionState.calmness,
                            fragment.it!!.physiologyState.heartRate,
                            fragment.it!!.physiologyState.dbp,
                            fragment.it!!.physiologyState.breath,
                            fragment.it!!.physiologyState.sbp, fragment.it!!.physiologyState.hrv,
                            fragment.it!!.fatigue, fragment.getSimpleFormat().format(Date()),
                            User.phoneNum
                        )
                    } -->${fragment.getSimpleFormat().format(Date())}"
                )
            }
        }
    }
}
