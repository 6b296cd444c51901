package com.talrivik.z.hytapp.util

import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * Makes the toolbar the action bar without its own title; the title is shown centred in titleView
 * and the back arrow finishes the activity.
 */
class ToolbarUtils(activity: AppCompatActivity, toolbar: Toolbar, private val titleView: TextView) {

    init {
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationOnClickListener { activity.finish() }
    }

    fun setActionBarCenterTitle(@StringRes resId: Int) {
        titleView.setText(resId)
    }

    fun setActionBarCenterTitle(title: String?) {
        titleView.text = title
    }
}
