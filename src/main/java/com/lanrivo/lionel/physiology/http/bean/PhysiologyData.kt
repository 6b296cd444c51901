/*
 * Models one physiology response that Gson fills by matching property names to JSON keys, and
 * grades it. snrLevel averages the SNR entries into a level from 1 to 5, and fatigueAverage
 * averages the fatigue values into a two-decimal string. needUpdateSnr must return true before
 * snrLevel is called. Top-level helpers supply a shared empty default, parse JSON, build random
 * samples and print a round-trip demo.
 */
package com.lanrivo.lionel.physiology.http.bean

import com.google.gson.Gson
import kotlin.random.Random

data class PhysiologyData(
    val FatigueData: List<FatigueData>, //          疲劳单元数组
    val PhysiologyData: PhysiologyDataX, //            生理指标
    val SNRData: List<SNRData>     //             信噪比数组
) {

    /**
     * 按信噪比平均值分级：
     * 1级：<= -5
     * 2级：-5 -> -4
     * 3级：-4 -> -3
     * 4级：-3 -> 0.5
     * 5级：> 0.5
     */
    fun snrLevel(): Int {
        // Throws IllegalStateException when SNRData is empty, which also stops the division below
        // from averaging zero entries.
        check(needUpdateSnr()) {
            "必须先调用 [needUpdateSnr] 检测是否有必要更新!!!"
        }

        var sum = 0.0
        SNRData.forEach {
            sum += it.SNR
        }

        val average = sum / SNRData.size
        // Branches are tried in order and the ranges are inclusive, so a shared bound gets the
        // lower level: -4.0 gives 2, -3.0 gives 3 and 0.5 gives 4; eight values of -3.07 give 3.
        return when {
            average <= -5 -> 1
            average in -5.0..-4.0 -> 2
            average in -4.0..-3.0 -> 3
            average in -3.0..0.5 -> 4
            else -> 5
        }
    }

    /**
     * 是否需要刷新
     */
    fun needUpdateSnr(): Boolean = SNRData.isNotEmpty()

    /**
     * 疲劳值的平均值,保留两位小数；无数据时返回 "-2.0"
     */
    fun fatigueAverage(): String {
        if (FatigueData.isEmpty()) {
            // Sentinel for no data; needUpdateFatigue rejects it once it is parsed as a Float.
            return "-2.0"
        }

        var sum = 0.0
        FatigueData.forEach {
            sum += it.fatigue
        }
        // Example: four entries of 0.33 sum to 1.32 and average 0.33, so the result is "0.33".
        return "%.2f".format(sum / FatigueData.size)
    }

    fun needUpdateFatigue(value: Float): Boolean {
        return value != -2.0f
    }
}

/**
 * One shared instance with empty lists and an all -1 PhysiologyDataX, so needUpdateSnr is false
 * and isInvalidData is true.
 */
private val defaultPhysiologyData: PhysiologyData =
    PhysiologyData(
        ArrayList(), PhysiologyDataX(),
        ArrayList()
    )


fun getDefaultPhysiologyData() = defaultPhysiologyData

/**
 * Returns null instead of throwing when Gson fails to parse.
 */
fun convertToPhysiologyDataFromJsonStr(jsonStr: String) = try {
    Gson().fromJson(jsonStr, PhysiologyData::class.java)
} catch (e: Exception) {
    null
}

fun randomPhysiologyData(): PhysiologyData {
    val fatigueDataList = ArrayList<FatigueData>()
    for (i in 0 until 3) {
        fatigueDataList.add(FatigueData(Random.nextDouble(1.0)))
    }

    val physiologyDataX = PhysiologyDataX(
        Random.nextInt(100),
        Random.nextInt(100),
        Random.nextInt(100),
        Random.nextDouble(100.0),
        Random.nextDouble(100.0),
        Random.nextDouble(100.0)
    )

    val snrDataList = ArrayList<SNRData>()
    // Makes 1 to 4 SNR entries valued 0 up to count minus 1, so the average is never negative;
    // three entries 0, 1 and 2 average 1.0, which is level 5.
    val range = Random.nextInt(1,5)
    for (i in 0 until range) {
        snrDataList.add(SNRData(i.toDouble()))
    }

    return PhysiologyData(
        fatigueDataList,
        physiologyDataX,
        snrDataList
    )
}

fun jsonTest() {

    // 生成一个 FatigueData 对象列表
    val fatigueDataList = ArrayList<FatigueData>()
    for (i in 0 until 3) {
        fatigueDataList.add(FatigueData(i.toDouble()))
    }

    // 生成一个 PhysiologyDataX 对象
    val physiologyData = PhysiologyDataX(
        1,
        2,
        3,
        4.0,
        1.0,
        2.0
    )

    // 生成一个 SNRData 对象列表
    val snrDataList = ArrayList<SNRData>()
    for (i in 0 until 5) {
        snrDataList.add(SNRData(i.toDouble()))
    }

    val phyData = PhysiologyData(
        fatigueDataList,
        physiologyData,
        snrDataList
    )

    val data = Gson().toJson(phyData, PhysiologyData::class.java)

    println(data)

    val str = """{
	"FatigueData": [
		{
			"fatigue": 0.33
		},		
		{
			"fatigue": 0.33
		},
		{
			"fatigue": 0.33
		},
		{
			"fatigue": 0.33
		}
	],
	"SNRData": [
		{
			"SNR": -3.07
		},
		{
			"SNR": -3.07
		},
		{
			"SNR": -3.07
		},
		{
			"SNR": -3.07
		},
		{
			"SNR": -3.07
		},
		{
			"SNR": -3.07
		},
		{
			"SNR": -3.07
		},
		{
			"SNR": -3.07
		}
	],
	"PhysiologyData": {
	}
}"""


    val data2 = Gson().fromJson(str, PhysiologyData::class.java)

    println(data2.toString())
}
