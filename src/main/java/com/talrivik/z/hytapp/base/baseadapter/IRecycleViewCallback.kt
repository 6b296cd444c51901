/*
 * Callback handed to list holders; it receives a clicked item and its view.
 */
package com.talrivik.z.hytapp.base.baseadapter

import android.view.View

interface IRecycleViewCallback<T> {
    fun onModelClicked(content: T, view: View)
}
