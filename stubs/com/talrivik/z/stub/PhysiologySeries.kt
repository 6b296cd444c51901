// Stand-in for the physiology server's analysis: reads FaceInfoController's feature files and computes heart rate, breathing, SDNN, SNR and fatigue from them.
package com.talrivik.z.stub

import java.nio.ByteBuffer
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/** One feature file: per frame a timestamp, eye and mouth points (x, y pairs), forehead and nose R/G/B means. */
class FeatureBatch(val times: LongArray, val eyes: FloatArray, val mouth: FloatArray, val forehead: Array<FloatArray>, val nose: Array<FloatArray>)

/**
 * Layout (big-endian): n x int64 timestamps; int32 1, int32 e, e x (float x, y); int32 2, int32 m, m x (float x, y);
 * forehead R, G, B blocks of n floats; nose R, G, B blocks. n is not stored: it is the one value that fits the length.
 */
fun parseFeature(b: ByteArray): FeatureBatch? {
    val buf = ByteBuffer.wrap(b)
    for (n in 1..b.size / 32) {
        val eyeAt = 8L * n
        if (eyeAt + 8 > b.size || buf.getInt(eyeAt.toInt()) != 1) continue
        val e = buf.getInt(eyeAt.toInt() + 4)
        val mouthAt = eyeAt + 8 + 8L * e
        if (e < 0 || mouthAt + 8 > b.size || buf.getInt(mouthAt.toInt()) != 2) continue
        val m = buf.getInt(mouthAt.toInt() + 4)
        val rgbAt = mouthAt + 8 + 8L * m
        if (m < 0 || b.size - rgbAt != 24L * n) continue
        fun floats(at: Long, count: Int) = FloatArray(count) { buf.getFloat(at.toInt() + 4 * it) }
        return FeatureBatch(
            LongArray(n) { buf.getLong(8 * it) },
            floats(eyeAt + 8, 2 * e), floats(mouthAt + 8, 2 * m),
            Array(3) { floats(rgbAt + 4L * n * it, n) }, Array(3) { floats(rgbAt + 4L * n * (3 + it), n) }
        )
    }
    return null
}

/** The frames of one measurement (one token), kept in arrival order. */
class PhysiologySeries {
    private val times = ArrayList<Long>()
    private val green = ArrayList<Double>()

    /** Appends a batch and answers the PhysiologyData JSON shape; -1 where a value cannot be computed. */
    @Synchronized
    fun add(batch: FeatureBatch): Map<String, Any> {
        batch.times.forEachIndexed { i, t -> times.add(t); green.add(batch.forehead[1][i].toDouble()) }
        return answer(perclos(batch))
    }

    /** The answer from the frames so far; fatigue only from a batch's eye points (closed share). */
    @Synchronized
    fun answer(closed: Double? = null): Map<String, Any> {
        // The last WINDOW seconds of the series
        val from = if (times.isEmpty()) 0 else times.indexOfFirst { it >= times.last() - WINDOW_MS }
        val t = DoubleArray(times.size - from) { (times[from + it] - times[from]) / 1000.0 }
        val x = detrend(t, DoubleArray(t.size) { green[from + it] })
        val span = if (t.isEmpty()) 0.0 else t.last()

        var heartRate = -1
        var sdnn = -1.0
        val snr = ArrayList<Map<String, Double>>()
        if (span >= MIN_HEART_S) {
            val f = peak(t, x, 0.7, 3.0)
            heartRate = (f * 60).roundToInt()
            snr.add(mapOf("SNR" to round2(snrDb(t, x))))
            sdnn = beatSdnn(t, x, f)
        }
        val breathing = if (span >= MIN_BREATH_S) round2(peak(t, x, 0.1, 0.5) * 60) else -1.0
        val fatigue = closed?.let { listOf(mapOf("fatigue" to round2(it))) } ?: emptyList()
        return mapOf(
            "FatigueData" to fatigue,
            "PhysiologyData" to mapOf(
                "heart_rate" to heartRate, "high_pressure" to -1, "low_pressure" to -1,
                "respiratory_rate" to breathing, "sdnn" to sdnn, "spo2" to -1.0
            ),
            "SNRData" to snr
        )
    }

    companion object {
        const val WINDOW_MS = 30_000L
        const val MIN_HEART_S = 5.0
        const val MIN_BREATH_S = 15.0
        const val CLOSED_EYE = 0.2

        private fun round2(v: Double) = (v * 100).roundToInt() / 100.0

        /** Least-squares line removed. */
        fun detrend(t: DoubleArray, y: DoubleArray): DoubleArray {
            val mt = t.average()
            val my = y.average()
            var num = 0.0
            var den = 0.0
            for (i in t.indices) { num += (t[i] - mt) * (y[i] - my); den += (t[i] - mt) * (t[i] - mt) }
            val k = if (den == 0.0) 0.0 else num / den
            return DoubleArray(y.size) { y[it] - my - k * (t[it] - mt) }
        }

        /** Power of x at frequency f (Hz) against its own, possibly uneven, timestamps. */
        fun power(t: DoubleArray, x: DoubleArray, f: Double): Double {
            var re = 0.0
            var im = 0.0
            for (i in t.indices) { val a = 2 * PI * f * t[i]; re += x[i] * cos(a); im += x[i] * sin(a) }
            return re * re + im * im
        }

        /** The dominant frequency in [lo, hi], searched in 0.005 Hz steps. */
        fun peak(t: DoubleArray, x: DoubleArray, lo: Double, hi: Double): Double {
            var best = lo
            var bestP = -1.0
            var f = lo
            while (f <= hi + 1e-9) {
                val p = power(t, x, f)
                if (p > bestP) { bestP = p; best = f }
                f += 0.005
            }
            return best
        }

        /** 10 log10 of the power in 0.7-3 Hz over the power elsewhere, on the 1/T frequency grid up to half the frame rate. */
        fun snrDb(t: DoubleArray, x: DoubleArray): Double {
            val span = t.last()
            val nyquist = (t.size - 1) / span / 2
            var band = 0.0
            var rest = 0.0
            var k = 1
            while (k / span <= nyquist) {
                val f = k / span
                val p = power(t, x, f)
                if (f in 0.7..3.0) band += p else rest += p
                k++
            }
            return 10 * log10(max(band, 1e-12) / max(rest, 1e-12))
        }

        /** SDNN (ms) of the intervals between pulse peaks; peaks are found in x smoothed over a tenth of a beat. */
        fun beatSdnn(t: DoubleArray, x: DoubleArray, heartHz: Double): Double {
            val dt = t.last() / (t.size - 1)
            val w = max(1, (0.1 / heartHz / dt).roundToInt())
            val s = DoubleArray(x.size) { i -> (max(0, i - w)..minOf(x.size - 1, i + w)).map { x[it] }.average() }
            val minGap = 0.6 / heartHz
            val peaks = ArrayList<Double>()
            for (i in 1 until s.size - 1) {
                if (s[i] <= 0 || s[i] < s[i - 1] || s[i] <= s[i + 1]) continue
                // parabolic refinement of the peak time
                val d = s[i - 1] - 2 * s[i] + s[i + 1]
                val off = if (d == 0.0) 0.0 else 0.5 * (s[i - 1] - s[i + 1]) / d
                val tp = t[i] + off * (t[i + 1] - t[i - 1]) / 2
                if (peaks.isNotEmpty() && tp - peaks.last() < minGap) continue
                peaks.add(tp)
            }
            if (peaks.size < 5) return -1.0
            val nn = (1 until peaks.size).map { (peaks[it] - peaks[it - 1]) * 1000 }
            val mean = nn.average()
            return round2(sqrt(nn.sumOf { (it - mean) * (it - mean) } / nn.size))
        }

        /**
         * Share of frames with closed eyes. A frame's points split into two eyes (halves); an eye's openness is its
         * height over its width, closed below CLOSED_EYE. Null when the batch has no usable eye points.
         */
        fun perclos(b: FeatureBatch): Double? {
            val n = b.times.size
            val perFrame = b.eyes.size / 2 / n
            if (perFrame < 4 || b.eyes.size != perFrame * 2 * n) return null
            val groups = if (perFrame % 2 == 0 && perFrame >= 8) 2 else 1
            val per = perFrame / groups
            var valid = 0
            var closed = 0
            for (frame in 0 until n) {
                val open = (0 until groups).mapNotNull { g ->
                    val idx = (0 until per).map { (frame * perFrame + g * per + it) * 2 }
                    val xs = idx.map { b.eyes[it] }
                    val ys = idx.map { b.eyes[it + 1] }
                    val width = xs.max() - xs.min()
                    if (width <= 0f) null else (ys.max() - ys.min()) / width.toDouble()
                }
                if (open.isEmpty()) continue
                valid++
                if (open.average() < CLOSED_EYE) closed++
            }
            return if (valid == 0) null else closed.toDouble() / valid
        }
    }
}
