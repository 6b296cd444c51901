/*
 * Closes the soft keyboard through the input method service, using the window token of the given
 * view.
 */
package com.lanrivo.lionel.z.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object SoftInputUtil {
    // 隐藏软键盘
    fun hideSoftInput(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
