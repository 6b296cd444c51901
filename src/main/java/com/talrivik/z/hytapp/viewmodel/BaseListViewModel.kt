package com.talrivik.z.hytapp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.melnono.tongzhigonggao.api.net.Resource

/**
 * startPage is the page the next getModels() asks for (0 is the first page); the list fragment sets
 * it before each call.
 */
abstract class BaseListViewModel<T> : ViewModel() {
    var startPage = 0
    var pageSize = 10

    abstract fun getModels(): LiveData<Resource<T>>
}
