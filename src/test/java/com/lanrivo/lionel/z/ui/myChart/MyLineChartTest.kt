package com.lanrivo.lionel.z.ui.myChart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyLineChartTest {
    @Test
    fun valuesScrollThroughAHundredWideWindowAndAreDrawn() {
        val chart = LineChart(RuntimeEnvironment.getApplication())
        val myChart = MyLineChart(chart)
        myChart.setLineColor(MyLineChart.ELineColor.COLOR_2)
        myChart.updateValue(90)
        val set = chart.data.getDataSetByIndex(0) as LineDataSet
        val end = System.currentTimeMillis() + 5000
        while (set.values.size != 100 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // keys 1..100: the oldest zero left, the new value is the last
        assertEquals(100, set.values.size)
        assertEquals(100f to 90f, set.values.last().let { it.x to it.y })
        assertEquals(1f, set.values.first().x)
        assertEquals(90, myChart.getCurrentValue())

        chart.measure(200, 100)
        chart.layout(0, 0, 200, 100)
        val bmp = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        chart.draw(Canvas(bmp))
        val line = MyLineChart.ELineColor.COLOR_2.colorInt
        fun isLine(p: Int) = Color.alpha(p) > 0x80 && listOf(Color::red, Color::green, Color::blue).all { abs(it(p) - it(line)) <= 2 }
        // the rise to 90 at the right edge is drawn in the line's colour
        assertTrue((0 until 20).any { y -> (195 until 200).any { x -> isLine(bmp.getPixel(x, y)) } })
        myChart.endWork()
    }

    @Test
    fun currentValueCanBeReadWhileValuesArrive() = repeat(30) {
        val myChart = MyLineChart(LineChart(RuntimeEnvironment.getApplication()))
        // 99 values: every key a read can ask for stays in the 100-entry cache
        repeat(99) { myChart.updateValue(it + 1) }
        // reads alongside the executor until it has stored the last value
        while (myChart.getCurrentValue() != 99) Unit
        myChart.endWork()
    }
}
