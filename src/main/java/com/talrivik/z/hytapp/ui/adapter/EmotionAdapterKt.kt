/*
 * Holds the shared emotion state that EmotionAdapter reads, keyed by index 0 to 10, where the same
 * index selects the map level, the name and the colour. updateEmotionAdapterData copies an
 * EmotionState into the map only when some field differs, then tells the single shared adapter to
 * rebind all its columns. Because views read levels at bind time, writing the map without that
 * notify call leaves the columns showing old values until they rebind.
 */
@file:JvmName("EmotionAdapterKt")

package com.talrivik.z.hytapp.ui.adapter

import android.graphics.Color
import android.util.Log
import com.talrivik.z.hytapp.viewmodel.HomeViewModel
import java.util.concurrent.ConcurrentHashMap

/**
 * Every index starts at 10. As a result, a first EmotionState whose eleven fields are all 10 is
 * treated as unchanged and skipped.
 */
internal val emotionDataMap = ConcurrentHashMap(
    mapOf(
        0 to 10,
        1 to 10,
        2 to 10,
        3 to 10,
        4 to 10,
        5 to 10,
        6 to 10,
        7 to 10,
        8 to 10,
        9 to 10,
        10 to 10,
    )
)

/**
 * Array position must match the map key and the colorMap entry with the same index.
 */
internal val nameMap = arrayOf("压力"
    , "焦虑"
    , "抑郁"
    , "激动"
    , "愤怒"
    , "恐惧"
    , "厌恶"
    , "悲伤"
    , "高兴"
    , "惊讶"
    , "平静")
internal val colorMap = arrayOf(
    Color.parseColor("#DE38FC"),
    Color.parseColor("#932675"),
    Color.parseColor("#1C759D"),

    Color.parseColor("#FA3839"),
    Color.parseColor("#AF090B"),
    Color.parseColor("#3F3B3A"),
    Color.parseColor("#1D2089"),
    Color.parseColor("#138BFB"),

    Color.parseColor("#E58384"),
    Color.parseColor("#E4481F"),
    Color.parseColor("#41F74D")
)

/**
 * Shows indices 4 to 10, which is seven columns, so the first four emotions have stored levels but
 * no column in this adapter.
 */
val defaultEmotionAdapter = EmotionAdapter((4 .. 10).toList())

fun updateEmotionAdapterData(emotionData: HomeViewModel.EmotionState){
    if (!checkDataChanged(emotionData)) return
    Log.d("EZ"," updateEmotionAdapterData: emotionData: " + emotionData)
    // The field-to-index mapping here must match the order in nameMap and checkDataChanged.
    emotionDataMap[0] = emotionData.pressure
    emotionDataMap[1] = emotionData.anxiety
    emotionDataMap[2] = emotionData.depressed
    emotionDataMap[3] = emotionData.excite
    emotionDataMap[4] = emotionData.anger
    emotionDataMap[5] = emotionData.fear
    emotionDataMap[6] = emotionData.hate
    emotionDataMap[7] = emotionData.sorrow
    emotionDataMap[8] = emotionData.glad
    emotionDataMap[9] = emotionData.surprise
    emotionDataMap[10] = emotionData.calmness
    defaultEmotionAdapter.notifyDataSetChanged()
}

/**
 * Returns true as soon as any one of the eleven fields differs from its stored value. For example,
 * a change in calmness alone is enough to trigger the update.
 */
private fun checkDataChanged(emotionData: HomeViewModel.EmotionState): Boolean {
    val pressureSame = emotionDataMap[0] == emotionData.pressure
    val anxietySame = emotionDataMap[1] == emotionData.anxiety
    val depressedSame = emotionDataMap[2] == emotionData.depressed
    val exciteSame = emotionDataMap[3] == emotionData.excite
    val angerSame = emotionDataMap[4] == emotionData.anger
    val fearSame = emotionDataMap[5] == emotionData.fear
    val hateSame = emotionDataMap[6] == emotionData.hate
    val sorrowSame = emotionDataMap[7] == emotionData.sorrow
    val gladSame = emotionDataMap[8] == emotionData.glad
    val surpriseSame = emotionDataMap[9] == emotionData.surprise
    val calmnessSame = emotionDataMap[10] == emotionData.calmness
    return !(pressureSame && anxietySame && depressedSame && exciteSame && angerSame && fearSame && hateSame && sorrowSame && gladSame && surpriseSame && calmnessSame)
}
