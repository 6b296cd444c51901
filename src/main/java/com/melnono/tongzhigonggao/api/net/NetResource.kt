/*
 * Base for one network request exposed as LiveData of Resource. fetchData runs on Dispatchers.IO
 * and emits loading first, then a single success or error. Subclasses override isString to pick
 * which of the two request hooks is called. The chosen hook must be overridden, because the
 * defaults return null.
 */
package com.melnono.tongzhigonggao.api.net

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.melnono.tongzhigonggao.api.FetchData
import com.talrivik.z.hytapp.api.IService
import com.talrivik.z.hytapp.api.ServiceResponse
import kotlinx.coroutines.Dispatchers
import kotyoxutils.EzLog
import retrofit2.Response

abstract class NetResource<T> {

    open fun fetchData(): LiveData<Resource<T>> = liveData(Dispatchers.IO) {
        emit(Resource.loading())
        // 请求数据
        val service = FetchData.service
        try {
            if (isString()) {
                val response = requestNetResourceString(service)
                // A null response from a hook that was not overridden throws here, and the catch
                // turns it into the unknown-error message.
                response!!
                if (response.isSuccessful) {
                    val data = response.body()
                    emit(Resource.success(data))
                } else {
                    val msg = response.message()
                    emit(Resource.error(msg))
                }
            } else {
                val response = requestNetResource(service)
                response!!
                if (response.isSuccessful) {
                    val body = response.body()
                    val data = body?.data
                    body!!
                    // A body code of 403 posts false to login_first here and again inside
                    // handleException.
                    if (ExceptionHandle.isConstraintError(body.code)) {
                        // A null msg gives the mapped text for the code.
                        val msg = ExceptionHandle.handleException(body.code, body.msg ?: "")
                        EzLog.d("NetResource   ->${body.msg}")
                        emit(Resource.error(msg))
                    } else {
                        emit(Resource.success(data))
                    }
                } else {
                    val errorBody = response.errorBody()
                    EzLog.d("errorBody--->${errorBody?.string()}")
                    // For example, an HTTP 404 with an empty message emits the not-found fallback
                    // text.
                    val msg = ExceptionHandle.handleException(response.code(), response.message())
                    emit(Resource.error(msg))
                }
            }
        } catch (e: Exception) {
            EzLog.d("NetResource catch--->${e.message}--->${e.javaClass}")
            val msg = ExceptionHandle.handleException(e)
            emit(Resource.error(msg))
        }
    }

    /**
     * 正常流程时，使用此方法实现网络请求
     */
    open suspend fun requestNetResource(api: IService): Response<ServiceResponse<T>>? {
        return null
    }

    /**
     * 返回字符串，使用此方法实现网络请求
     */
    open suspend fun requestNetResourceString(api: IService): Response<T>? {
        return null
    }

    /**
     * Returning true routes fetchData through requestNetResourceString, which emits the raw body
     * instead of ServiceResponse.data.
     */
    open fun isString() = false
}
