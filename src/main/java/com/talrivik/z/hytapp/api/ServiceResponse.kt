package com.talrivik.z.hytapp.api

/**
 * 接口统一返回：code 200 为成功，msg 为提示，data 为内容
 */
data class ServiceResponse<T>(
    val code: Int,
    val msg: String?,
    val data: T?
)
