// Stand-in for Android-PickerView 2.x BasePickerView (the pickers' dialog), shown as an AlertDialog.
package com.bigkoo.pickerview

import android.app.AlertDialog
import android.content.Context
import android.view.View

abstract class BasePickerView(protected val context: Context) {
    private var title: String? = null
    private var cancelable = true
    private var dialog: AlertDialog? = null

    fun setTitle(title: String) {
        this.title = title
    }

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    val isShowing: Boolean get() = dialog?.isShowing == true

    protected abstract fun createPicker(): View

    /** "确定" was pressed. */
    protected abstract fun onConfirm()

    /**
     * Shows a plain AlertDialog with fixed 确定/取消 buttons, whereas the library slides its own
     * picker view up over the activity.
     */
    fun show() {
        dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setView(createPicker())
            .setCancelable(cancelable)
            .setPositiveButton("确定") { _, _ -> onConfirm() }
            .setNegativeButton("取消", null)
            .show()
    }
}
