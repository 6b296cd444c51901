/*
 * Turns request failures into message strings for the network layer. One handleException overload
 * maps an HTTP or body status code to the caller's message, or to a built-in fallback when that
 * message is empty. The other overload maps an exception type to a fixed message.
 * isConstraintError decides which body codes count as failures. Code 403 in either function, and
 * 401 in handleException, also post false to the login_first event channel.
 */
package com.melnono.tongzhigonggao.api.net

import android.net.ParseException
import android.text.TextUtils
import com.google.gson.JsonParseException
import com.jeremyliao.liveeventbus.LiveEventBus
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException

/**
 * @Description   异常处理类
 */
object ExceptionHandle {

    /**
     * Body status codes; of these, only UPERROR, LOGINVALID and FAIL count as failures in
     * isConstraintError.
     */
    object ERROR {
        const val SUCCESS = 200
        const val UPNOTNULL = 401
        const val UPERROR = 402
        const val LOGINVALID = 403
        const val BAD_REQUEST = 400
        const val UrlError = 404
        const val FAIL = 500
    }


    /**
     * HTTP status codes matched by the code-based handleException; 401 and 403 share values with
     * entries in ERROR.
     */
    private const val UNAUTHORIZED = 401 //未授权的请求
    private const val FORBIDDEN = 403 //被禁止访问
    private const val NOT_FOUND = 404 //找不到网页
    private const val REQUEST_TIMEOUT = 408 //请求超时
    private const val INTERNAL_SERVER_ERROR = 500 //服务器内部错误
    private const val BAD_GATEWAY = 502 //作为网关或者代理角色的服务器从上游服务器（如Tomcat、PHP）那里收到了一个无效的响应。
    private const val SERVICE_UNAVAILABLE = 503 //服务不可用
    private const val GATEWAY_TIMEOUT = 504 //网关超时

    /**
     * Returns msg1 unless it is null or empty, in which case it returns msg2.
     */
    private fun message(msg1: String, msg2: String) = if (TextUtils.isEmpty(msg1)) msg2 else msg1

    /**
     * 请求异常统一处理
     */
    fun handleException(code: Int, msg: String) = when (code) {
        UNAUTHORIZED -> {
            LiveEventBus.get<Any>("login_first").post(false)
            message(msg, "未认证")
        }
        FORBIDDEN -> {
            LiveEventBus.get<Any>("login_first").post(false)
            message(msg, "权限禁止")
        }
        NOT_FOUND -> message(msg, "未找到网页")
        REQUEST_TIMEOUT -> message(msg, "请求超时")
        INTERNAL_SERVER_ERROR -> message(msg, "服务器错误")
        BAD_GATEWAY -> message(msg, "网关错误")
        SERVICE_UNAVAILABLE -> message(msg, "服务器不可用")
        GATEWAY_TIMEOUT -> message(msg, "网关超时")
        else -> msg.ifEmpty { "未知错误" }
    }

    /**
     * 异常统一处理
     */
    fun handleException(e: Exception): String {
        val errMsg: String
        // The outer when has only an else branch, so the inner when alone picks the message.
        when (e) {
            else -> {
                // Branches are checked in order; any other type, such as a NullPointerException,
                // gives the unknown-error text.
                errMsg = when (e) {
                    is JsonParseException, is JSONException, is android.net.ParseException -> "数据格式错误"
                    is ConnectException -> "连接失败，请检查网络"
                    is javax.net.ssl.SSLHandshakeException -> "证书验证失败"
                    is ConnectTimeoutException, is SocketTimeoutException -> "连接超时"
                    is UnknownHostException -> "请检查网络连接"
                    else -> "未知错误"
                }
            }
        }
        return errMsg
    }

    /**
     * 针对BaseResp的ERROR处理
     */
    fun isConstraintError(code: Int): Boolean {
        // Example: 402 returns true with no event, 403 posts false to login_first and returns
        // true, and 200 returns false.
        when (code) {
            ERROR.UPERROR -> {
                return true
            }
            ERROR.LOGINVALID -> {
                LiveEventBus.get<Any>("login_first").post(false)
                return true
            }
            ERROR.FAIL -> {
                return true
            }
            else -> {
                return false
            }
        }
    }
}
