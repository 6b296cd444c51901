// Stand-in for Android-PickerView 2.x com.bigkoo.pickerview.TimePickerView (date picker dialog).
package com.bigkoo.pickerview

import android.content.Context
import android.view.View
import android.widget.DatePicker
import java.util.Calendar
import java.util.Date

/**
 * The type is ignored and dates after today are blocked, unlike the library's picker, which spans
 * its year range.
 */
class TimePickerView(context: Context, type: Type) : BasePickerView(context) {
    enum class Type { YEAR_MONTH_DAY }

    fun interface OnTimeSelectListener {
        fun onTimeSelect(date: Date)
    }

    private var listener: OnTimeSelectListener? = null
    private var picker: DatePicker? = null

    fun setOnTimeSelectListener(listener: OnTimeSelectListener) {
        this.listener = listener
    }

    override fun createPicker(): View = DatePicker(context).also {
        it.maxDate = System.currentTimeMillis()
        picker = it
    }

    override fun onConfirm() {
        val p = picker ?: return
        val date = Calendar.getInstance().apply { clear(); set(p.year, p.month, p.dayOfMonth) }.time
        listener?.onTimeSelect(date)
    }
}
