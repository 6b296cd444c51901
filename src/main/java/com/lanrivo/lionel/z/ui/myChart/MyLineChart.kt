/*
 * Drives an MPAndroidChart LineChart as a scrolling trace of the latest viewPortCount integer
 * samples. Construction styles the chart and installs a single empty line data set. After that,
 * each updateValue call runs on a single-thread executor: it adds the sample to an LruCache keyed
 * by a rising index so the oldest key falls out, turns the cache snapshot into entries, and hands
 * them to setData through runOnUi. The coroutine job ties test's repeating timer to this object,
 * and endWork cancels that job, which stops the timer, then shuts the executor down.
 */
package com.lanrivo.lionel.z.ui.myChart

import android.graphics.Color
import android.util.LruCache
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.lanrivo.lionel.z.util.runOnUi
import com.lanrivo.lionel.z.util.toArrayList
import java.util.Random
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.timer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MyLineChart(
    val chart: LineChart
):CoroutineScope{

    val job = Job()
    /**
     * Adding Dispatchers.IO after Dispatchers.Default replaces it, since both fill the same
     * dispatcher slot of the context, so coroutines launched here run on IO; job is the parent
     * that endWork cancels.
     */
    override val coroutineContext: CoroutineContext =
        (Dispatchers.Default as CoroutineContext) +
                Dispatchers.IO +
                job

    private var lineColor = ELineColor.COLOR_1.colorInt
    /**
     * Sample range shared by the Y axis bounds; test feeds values from -100 to 99, which fall
     * inside it.
     */
    private fun getValueScope()=-100f..100f
    val viewPortCount = 100

    /**
     * Must be declared before valueCache, whose initializer calls initLruCache and
     * increments this counter.
     */
    internal var lastIndexOfCache = AtomicInteger(-1)
    /**
     * Holds at most viewPortCount entries; initLruCache seeds keys 0 to 99 with 0, leaving
     * lastIndexOfCache at 99, although the chart itself starts empty until the first update.
     */
    val valueCache = LruCache<Int, Int>(viewPortCount).also {
        initLruCache(it)
    }

    private val threadPool: ExecutorService = Executors.newSingleThreadExecutor()

    init {
        initChartParam()
        setData(arrayListOf())
    }

    /**
     * Keeps the color for any data set built later and repaints the existing first set; relies on
     * init having created chart.data.
     */
    fun setLineColor(colorStyle: ELineColor){
        lineColor = colorStyle.colorInt
        (chart.data.getDataSetByIndex(0) as LineDataSet).color = lineColor
    }

    /**
     * Each run creates a non-daemon timer that posts a random sample every 30 ms from the start;
     * the timer is cancelled only when job completes, which in this code happens through endWork's
     * cancel.
     */
    fun test()=this.launch{
        java.util.Timer(
            "aaa",
            false
        ).also { timer -> job.invokeOnCompletion { timer.cancel() } }.schedule(
            object : TimerTask(){
                override fun run() {
                    updateValue(((Random().nextInt(200))-100))
                }
            },
            0L,30L
        )
    }

    private fun initChartParam() {
        // 是否绘制背景颜色。
        // 如果为true，绘制图表的矩形背景。只有当你设置了setGridBackgroundColor颜色时才有意义。
        chart.setDrawGridBackground(false)
        // 是否绘制边框。true:绘制一个封装整张图表的边框。如果你想绘制一个边框，那么setDrawGridBackground一定要设置为false
        chart.setDrawBorders(false)
        chart.setBackgroundColor(Color.TRANSPARENT)

        // no description text
        // 不显示数据描述
        chart.description.isEnabled = false
        // 是否启用图表上的触摸
        chart.setTouchEnabled(false)
        // 启用/禁用图表的缩放
        chart.setPinchZoom(false)


        // get the legend (only possible after setting data)
        val l: Legend = chart.legend
        l.isEnabled = false

        val xAxis = chart.xAxis

        //X轴设置显示位置在两侧
        xAxis.position = XAxis.XAxisPosition.BOTH_SIDED
        // 设置X轴标签数量
        xAxis.setLabelCount(0,true)
        // 设置x轴上坐标线条颜色和大小
        xAxis.axisLineColor = Color.parseColor("#0B6ED0")
        xAxis.axisLineWidth = 2f
        xAxis.isEnabled = true
        xAxis.setDrawLabels(false)
        xAxis.isEnabled = true

        val leftAxis = chart.axisLeft
        // 设置Y轴的scale范围
        leftAxis.axisMaximum = getValueScope().endInclusive
        leftAxis.axisMinimum = getValueScope().start
        leftAxis.setLabelCount(3,true)
        // 关闭Y轴标记
        leftAxis.setDrawLabels(false)
        // 设置Y轴网络线颜色和大小
        leftAxis.gridColor = Color.parseColor("#B29D2D")
        leftAxis.setDrawGridLines(true)
        leftAxis.gridLineWidth = 1.5f
        leftAxis.setDrawAxisLine(false)
        leftAxis.isEnabled = true

        val rightAxis = chart.axisRight
        rightAxis.isEnabled = false

        chart.invalidate()
    }

     internal fun setData(entryList:ArrayList<Entry>)
    {
        // With a data set already present, only its values are replaced and the chart is notified
        // and redrawn, so the styling from initLineData and setLineColor is kept; otherwise a
        // fresh LineData is built.
        if (chart.data != null && chart.data.dataSetCount > 0)
        {
            val set1 = chart.data.getDataSetByIndex(0) as LineDataSet
            set1.values = entryList

            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
            chart.invalidate()
        }
        else
        {
            chart.data = initLineData(0,entryList)
        }
    }

    /**
     * Cancelling job also cancels the timer registered by test; after shutdown the executor takes
     * no new updateValue tasks, though queued ones still run.
     */
    fun endWork(){
        job.cancel()
        threadPool.shutdown()
    }

    /**
     * Keys continue from lastIndexOfCache, so from the initial -1 this puts keys 0 to 99 with
     * value 0; on a full cache each put evicts the oldest key.
     */
    fun initLruCache(
        lruCache: LruCache<Int, Int>
    ){
        repeat(viewPortCount){
            lruCache.put(
                lastIndexOfCache.addAndGet(1),
                0
            )
        }
    }

    fun getCurrentValue(): Int = valueCache[lastIndexOfCache.get()]

    fun updateValue(value: Int)=threadPool.execute{
        // Construction already performs viewPortCount puts, so this refill runs only while
        // putCount is below that count.
        if (valueCache.putCount()<viewPortCount){
            initLruCache(valueCache)
        }
        // The value is stored before the key advances, so getCurrentValue never sees a key
        // without its value.
        valueCache.put(
            lastIndexOfCache.get() + 1,
            value
        )
        lastIndexOfCache.incrementAndGet()
        // Example: the first update puts key 100, evicting key 0, so the snapshot, ordered oldest
        // first, holds keys 1 to 100 and the new value is drawn at x = 100; the x range slides one
        // step per sample.
        val temp = valueCache.snapshot().map {
            Entry(
                it.key.toFloat(),
                it.value.toFloat()
            )
        }.toArrayList()
        // The snapshot list is a fresh copy, so the executor can keep changing the cache while
        // setData works on temp.
        runOnUi {
            setData(temp)
        }
        return@execute
    }


    /**
     * Builds one cubic-bezier line on the left axis with no circles, fill or value labels; index
     * only appears in the set's label.
     */
    private fun initLineData(index:Int,entryList:ArrayList<Entry>):LineData
    {
        // create a dataset and give it a type
        val set1 = LineDataSet(arrayListOf(), "DataSet $index").apply {
            mode = LineDataSet.Mode.CUBIC_BEZIER
            isVisible = true
            values = entryList
            // 设置线条是左轴还是右轴
            axisDependency = YAxis.AxisDependency.LEFT
            color = lineColor

            // 是否绘制边框小圆圈
            setDrawCircles(false)
            // 设置小圆圈半径大小
            circleRadius = 3f
            fillAlpha = 180
            // 不填充折线下方区域
            setDrawFilled(false)
            // 范围背景填充颜色
            fillColor = Color.BLUE
            // 被选中点高亮的颜色，单击后出现的十字交叉线的颜色
            highLightColor = Color.TRANSPARENT
            valueTextSize = 9f
        }
        val dataSets = ArrayList<com.github.mikephil.charting.interfaces.datasets.ILineDataSet>()
        dataSets.add(set1)

        // create a data object with the data sets
        val data = LineData(dataSets)
        data.setDrawValues(false)
        return data
    }

    /**
     * Builds count points for two sets: the first all at 0, the second random between 30 and 30 +
     * range. On a chart without data, the first is filled down to the left axis minimum and the
     * second up to its maximum.
     */
    private fun setData1(count: Int, range: Float) {
        val values1 = ArrayList<Entry>()
        for (i in 0 until count)
        {
            val `val` = 0f
            values1.add(Entry(i.toFloat()
                ,`val`
            ))
        }
        val values2 = java.util.ArrayList<Entry>()
        for (i in 0 until count)
        {
            val `val` = (Math.random() * range).toFloat() + 30
            values2.add(Entry(i.toFloat(), `val`))
        }

        val set1 : LineDataSet
        val set2 : LineDataSet

        if (chart.data != null &&
            chart.data.dataSetCount > 0) {
            set1 = chart.data.getDataSetByIndex(0) as LineDataSet
            set2 = chart.data.getDataSetByIndex(1) as LineDataSet
            set1.values = values1
            set2.values = values2
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            // create a dataset and give it a type
            set1 = LineDataSet(values1, "DataSet 1")
            set1.axisDependency = YAxis.AxisDependency.LEFT
            set1.color = Color.rgb(255, 241, 46)
            set1.setDrawCircles(false)
            set1.lineWidth = 2f
            set1.circleRadius = 3f
            set1.fillAlpha = 255
            set1.setDrawFilled(true)
            set1.fillColor = Color.WHITE
            set1.highLightColor = Color.rgb(244, 117, 117)
            set1.setDrawCircleHole(false)
            // set the filled area
            set1.setFillFormatter { dataSet, dataProvider -> chart.axisLeft.axisMinimum }
            // create a dataset and give it a type
            set2 = LineDataSet(values2, "DataSet 2")
            set2.axisDependency = YAxis.AxisDependency.LEFT
            set2.color = Color.rgb(255, 241, 46)
            set2.setDrawCircles(false)
            set2.lineWidth = 2f
            set2.circleRadius = 3f
            set2.fillAlpha = 255
            set2.setDrawFilled(true)
            set2.fillColor = Color.WHITE
            set2.setDrawCircleHole(false)
            set2.highLightColor = Color.rgb(244, 117, 117)
            set2.fillFormatter =
                IFillFormatter { dataSet, dataProvider -> chart.axisLeft.axisMaximum }

            // create a data object with the data sets
            val data = LineData(set1, set2)
            data.setDrawValues(false)

            // set data
            chart.data = data
        }
    }

    enum class ELineColor(val colorInt:Int){
        COLOR_1(Color.parseColor("#B30ADC")),
        COLOR_2(Color.parseColor("#C3234F"))
    }
}
