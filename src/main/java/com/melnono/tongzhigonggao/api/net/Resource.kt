/*
 * Pairs a Status with optional data and an optional message; the factory functions fix which
 * fields are set.
 */
package com.melnono.tongzhigonggao.api.net

/**
 * @Description    网络请求数据的封装类，可使用data泛型来传递 任意的请求数据实体类
 */
data class Resource<T>(
    val status: Status,
    val data: T?,
    val msg: String?
) {
    /**
     * Only error sets msg; success and loading always leave it null.
     */
    companion object {
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> error(msg: String, data: T? = null): Resource<T> {
            return Resource(Status.ERROR, data, msg)
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
    }
}
