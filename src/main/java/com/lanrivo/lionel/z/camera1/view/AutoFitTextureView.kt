/*
 * Keeps a TextureView at a requested aspect ratio and lets pinches or outside calls zoom the
 * preview through the view transform. applyScale is the only path for any scale change: it clamps
 * the value to 1..5 and rebuilds the matrix about the current centre. onSizeChanged reapplies the
 * scale so the zoom follows a new size. The IScaleValue listener hears about gesture begin, steps
 * and end, but not about values set through setScaleValue.
 */
package com.lanrivo.lionel.z.camera1.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView
import android.view.View

/**
 * TextureView for the camera1 preview: once setAspectRatio is called it measures itself to that ratio
 * within the space it is given. A pinch, or ScaleValueNotify.setScaleValue, scales the preview about its
 * centre between 1x and 5x; a pinch reports the new value to the IScaleValue listener.
 */
class AutoFitTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextureView(context, attrs) {

    interface IScaleValue {
        fun updateScale(value: Float)
        fun initScaleValue(value: Float)
        fun beginScale()
        fun endScale()
    }

    interface ScaleValueNotify {
        fun setScaleChangedListener(listener: IScaleValue)
        fun setScaleValue(value: Float)
    }

    private var ratioWidth = 0
    private var ratioHeight = 0
    /**
     * The current zoom, kept within 1..5 by applyScale; it starts unzoomed.
     */
    private var mScaleFactor = 1f
    private var scaleListener: IScaleValue? = null

    val scaleValueNotify = object : ScaleValueNotify {
        override fun setScaleChangedListener(listener: IScaleValue) {
            scaleListener = listener
            // A newly set listener receives the current zoom straight away.
            listener.initScaleValue(mScaleFactor)
        }

        override fun setScaleValue(value: Float) {
            applyScale(value)
        }
    }

    val scaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            scaleListener?.beginScale()
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Gesture steps multiply: at 2x a step of 1.5 gives 3x, while 4x times 1.5 stops at
            // 5x.
            applyScale(mScaleFactor * detector.scaleFactor)
            scaleListener?.updateScale(mScaleFactor)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            scaleListener?.endScale()
        }
    })

    fun getmScaleFactor(): Float = mScaleFactor

    fun setAspectRatio(width: Int, height: Int) {
        // Zero is allowed and turns the ratio off.
        require(width >= 0 && height >= 0) { "Size cannot be negative." }
        ratioWidth = width
        ratioHeight = height
        requestLayout()
    }

    private fun applyScale(value: Float) {
        mScaleFactor = value.coerceIn(1f, 5f)
        // The pivot is the view centre; before the first layout, width and height are 0, and
        // onSizeChanged corrects the pivot.
        setTransform(Matrix().apply { setScale(mScaleFactor, mScaleFactor, width / 2f, height / 2f) })
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleGestureDetector.onTouchEvent(event)
        // Every touch is consumed so that the view keeps receiving the whole gesture.
        return true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyScale(mScaleFactor)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        // With no ratio set, or a zero side, the view takes all the space it is offered.
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height)
        } else if (width < height * ratioWidth / ratioHeight) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth)
        } else {
            // Otherwise the height fills and the width shrinks: 1920x1080 offered with ratio 4:3
            // gives 1440x1080.
            setMeasuredDimension(height * ratioWidth / ratioHeight, height)
        }
    }
}
