/*
 * Draws the ring in onDraw from the clamped progress; setProgress invalidates so each change
 * redraws.
 */
package com.talrivik.z.progressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring: a faint full circle with an arc of progress (0..100) percent drawn clockwise from the
 * top in progressColor.
 */
class CircleProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var progress = 0
    private val oval = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // 6 dp converted to pixels, e.g. 12 px at density 2.
        strokeWidth = 6 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }

    private val progressColor = Color.parseColor("#3F88F8")

    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke straddles its path, so the oval is inset by half the width to keep the ring
        // inside the view.
        val inset = paint.strokeWidth / 2
        oval.set(inset, inset, width - inset, height - inset)
        paint.color = progressColor
        // Assigning the color also sets alpha, so the track's faint alpha has to follow it on
        // every draw.
        paint.alpha = 0x33
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.alpha = 0xff
        // -90 degrees is twelve o'clock; progress 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90f, 360f * progress / 100, false, paint)
    }
}
