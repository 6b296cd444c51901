/*
 * Shows a row of five star images that fill according to a rating level. The view inflates
 * layout_rating_star into itself on construction. updateRating then finds each of the five star
 * ImageViews by id and sets its background to the filled or outlined drawable, depending on
 * whether the level exceeds that star's index.
 */
package com.lanrivo.lionel.z.ui.customview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.lanrivo.lionel.facedetect.R
import kotlinx.android.extensions.LayoutContainer

class MyRatingStarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int=0
): LinearLayout(context, attrs, defStyleAttr), LayoutContainer
{
    init {
        Log.i("MyRatingStarView", "MyRatingStarView   init !!! ")
        inflate(context, R.layout.layout_rating_star, this)
    }

    override val containerView: View?
        get() = this

    // Level 3 lights stars 0, 1 and 2 and leaves 3 and 4 outlined. Any level of 0 or below leaves
    // all five outlined, and any level of 5 or above fills all five.
    fun updateRating(level:Int){
        findViewById<ImageView>(R.id.id_index_star_0).background = starRes(starIsLight(level, 0))
        findViewById<ImageView>(R.id.id_index_star_1).background = starRes(starIsLight(level, 1))
        findViewById<ImageView>(R.id.id_index_star_2).background = starRes(starIsLight(level, 2))
        findViewById<ImageView>(R.id.id_index_star_3).background = starRes(starIsLight(level, 3))
        findViewById<ImageView>(R.id.id_index_star_4).background = starRes(starIsLight(level, 4))
    }

    private fun starRes(isLight:Boolean): Drawable =
        if (isLight){
            resources.getDrawable(R.drawable.ic_baseline_star_24_fill_2)
        }else{
            resources.getDrawable(R.drawable.ic_baseline_star_24_border)
        }

    private fun starIsLight(level:Int,index:Int)=(level>index)
}
