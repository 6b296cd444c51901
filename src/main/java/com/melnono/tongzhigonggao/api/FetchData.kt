/*
 * Each read of service calls ApiClient.createService with IService and returns its result.
 */
package com.melnono.tongzhigonggao.api

import com.talrivik.z.hytapp.ApiClient
import com.talrivik.z.hytapp.api.IService

//获取请求实例
object FetchData {
    val service: IService
        get() = ApiClient.createService(IService::class.java)
}
