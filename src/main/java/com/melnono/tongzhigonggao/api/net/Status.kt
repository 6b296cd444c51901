/*
 * The three states a Resource can carry out of fetchData.
 */
package com.melnono.tongzhigonggao.api.net

/**
 * @Description 网络请求状态，成功、失败、加载中
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
