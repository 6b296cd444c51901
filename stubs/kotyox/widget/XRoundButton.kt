// Stand-in for kotyox.widget.XRoundButton (a Button with rounded corners).
package kotyox.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** A plain colour background is redrawn as a pill (corner radius half the height). */
class XRoundButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    private val round = (background as? ColorDrawable)?.let { plain ->
        GradientDrawable().apply { setColor(plain.color) }.also { background = it }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        round?.cornerRadius = h / 2f
    }
}
