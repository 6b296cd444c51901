/*
 * Holds a single observable string for data binding; assigning gladValue stores it and then
 * notifies BR.gladValue so bound views refresh.
 */
package com.talrivik.z.hytapp.ui.home

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.talrivik.z.hytapp.BR

class ZDataBindingHome(context: Context) : BaseObservable() {
    @get:Bindable
    var gladValue: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.gladValue)
        }
}
