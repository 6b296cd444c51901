/*
 * A plain View that paints one bottom-anchored bar; both setters invalidate, so each change
 * triggers onDraw.
 */
package com.talrivik.z.hytapp.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Fills progress (0..100) percent of its height from the bottom in progressColor.
 */
class VerticalProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var progress = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var progressColor: Int = Color.BLUE
        set(value) {
            field = value
            invalidate()
        }

    fun setProgress(progress: Int) {
        // Out-of-range values are clamped, e.g. 150 becomes 100 and -5 becomes 0.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = progressColor
        // Float division keeps fractions: height 200 at progress 25 gives top 150, which fills the
        // bottom 50 px.
        val top = height - height * progress / 100f
        canvas.drawRect(0f, top, width.toFloat(), height.toFloat(), paint)
    }
}
