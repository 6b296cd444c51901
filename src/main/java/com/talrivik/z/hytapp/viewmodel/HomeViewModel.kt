/*
 * Collects the latest face-analysis readings into one shared mutable FaceAnalyzeData and
 * republishes it to LiveData observers every 300 ms once init() starts the timer. The emotion and
 * physiology callbacks overwrite parts of that shared object as results arrive, and the timer
 * pushes whatever they last wrote. The timer runs in MainScope, so liveData.value is set on the
 * main thread; onDestroy() cancels it. A value of -1 marks a reading not yet available.
 */
package com.talrivik.z.hytapp.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanrivo.lionel.erEmorion.ErManager
import com.lanrivo.lionel.physiology.http.bean.PhysiologyData
import com.lanrivo.lionel.z.util.maximalInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object HomeViewModel : ViewModel() {

    data class PhysiologyState(
            val heartRate: Int = -1,
            val dbp: Int = -1,
            val breath: Int = -1,
            val sbp: Int = -1,
            val hrv: Int = -1,
    )

    data class EmotionState(
            val pressure: Int = -1,
            val anxiety: Int = -1,
            val depressed: Int = -1,
            val excite: Int = -1,

            val anger: Int = -1,
            val fear: Int = -1,
            val hate: Int = -1,
            val sorrow: Int = -1,
            val glad: Int = -1,
            val surprise: Int = -1,
            val calmness: Int = -1
    ) {
        // Negative when the strongest negative emotion outweighs gladness
        val evaluate: Int
            get() {
                // Example: glad 40 with unGlad 50 returns -50; if unGlad equals glad, glad wins,
                // so the result stays positive.
                val unGlad: Int = maximalInt(anger, fear, hate, sorrow)
                return if (unGlad > glad) -unGlad else glad
            }
    }

    data class FaceAnalyzeData(
            var physiologyState: PhysiologyState = PhysiologyState(),
            var emotionState: EmotionState = EmotionState(),
            var snrLevel: Int = 0,
            var fatigue: Float = -1f,
    )

    private var timerJob: Job? = null

    /**
     * The initial all-default value lets observers receive a state before the first timer tick.
     */
    private val liveData = MutableLiveData<FaceAnalyzeData>().also { it.value = FaceAnalyzeData() }

    fun getLiveData(): LiveData<FaceAnalyzeData> = liveData

    /**
     * The callbacks replace its nested states with copy() rather than mutating them, so earlier
     * emitted state objects are not altered.
     */
    private val realtimeFaceData = FaceAnalyzeData()

    fun update(faceData: FaceAnalyzeData) {
        liveData.value = faceData
    }

    fun init() {
        timerJob = heartBeating()
    }

    private fun heartBeating(): Job {
        return MainScope().launch {
            // The first emission happens 300 ms after init(), not immediately.
            delay(300)
            while (true) {
                update(realtimeFaceData)
                delay(300)
            }
        }
    }

    fun onDestroy() {
        timerJob?.cancel()
    }

    /**
     * Emotion scores are scaled by 100 and truncated, e.g. 0.657 becomes 65. The four mood fields
     * are reset to -1 because this source does not supply them.
     */
    val emotionCallback: (ErManager.MEmotion) -> Unit = {
        val emotionData = realtimeFaceData.emotionState
        realtimeFaceData.emotionState = emotionData.copy(
                pressure = -1,
                anxiety = -1,
                depressed = -1,
                excite = -1,
                anger = (it.angry * 100).toInt(),
                fear = (it.fearful * 100).toInt(),
                hate = (it.disgusted * 100).toInt(),
                sorrow = (it.sad * 100).toInt(),
                glad = (it.happy * 100).toInt(),
                surprise = (it.surprised * 100).toInt(),
                calmness = (it.neutral * 100).toInt()
        )
        Log.i("zc", "emotionCallback:   happy: ${it.happy} ")
    }

    /**
     * Each part is updated only when its own check passes; otherwise the previous value stays and
     * is republished.
     */
    val physiologyDataCallback: (PhysiologyData) -> Unit = {
        if (it.needUpdateSnr()) {
            realtimeFaceData.snrLevel = it.snrLevel()
        }
        if (it.needUpdateFatigue(it.fatigueAverage().toFloat())) {
            realtimeFaceData.fatigue = it.fatigueAverage().toFloat()
        }
        if (!it.PhysiologyData.isInvalidData()) {
            realtimeFaceData.physiologyState = realtimeFaceData.physiologyState.copy(
                    heartRate = it.PhysiologyData.heart_rate,
                    dbp = it.PhysiologyData.low_pressure,
                    breath = it.PhysiologyData.respiratory_rate.toInt(),
                    sbp = it.PhysiologyData.high_pressure,
                    hrv = it.PhysiologyData.sdnn.toInt()
            )
        }
    }

    /**
     * Emotion state is left untouched by this reset.
     */
    fun initPhysiologyData(){
        realtimeFaceData.physiologyState = PhysiologyState()
        realtimeFaceData.snrLevel = 0
        realtimeFaceData.fatigue = -1F
    }
}
