// Stand-in for Android-PickerView 2.x com.bigkoo.pickerview.OptionsPickerView (one-column option picker dialog).
package com.bigkoo.pickerview

import android.content.Context
import android.view.View
import android.widget.NumberPicker

class OptionsPickerView<T>(context: Context) : BasePickerView(context) {
    private var items: List<T> = emptyList()
    private var cyclic = true
    private var listener: OnOptionsSelectListener? = null
    private var picker: NumberPicker? = null

    /**
     * Only one column here: the library's setPicker also takes second and third lists for linked
     * columns.
     */
    fun setPicker(items: ArrayList<T>) {
        this.items = items
    }

    fun setCyclic(cyclic: Boolean) {
        this.cyclic = cyclic
    }

    fun setOnoptionsSelectListener(listener: OnOptionsSelectListener) {
        this.listener = listener
    }

    override fun createPicker(): View = NumberPicker(context).also {
        it.minValue = 0
        it.maxValue = maxOf(items.size - 1, 0)
        if (items.isNotEmpty()) {
            it.displayedValues = items.map { item -> (item as? IDataSelectModel)?.pickerViewText ?: item.toString() }.toTypedArray()
        }
        it.wrapSelectorWheel = cyclic
        picker = it
    }

    /** Reports the chosen index as options1 (the other two columns are unused: 0). */
    override fun onConfirm() {
        val p = picker ?: return
        if (items.isNotEmpty()) listener?.onOptionsSelect(p.value, 0, 0)
    }
}
