/*
 * Checks ExceptionHandle's mapping from HTTP codes and from exceptions to the text a user sees,
 * and which codes count as constraint errors. 401 and 403 also post false on the login_first
 * channel of LiveEventBus, which the first test watches.
 */
package com.melnono.tongzhigonggao.api.net

import com.google.gson.JsonParseException
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class ExceptionHandleTest {
    @Test
    fun codesMapToTextAndLoginFirstIsPosted() {
        val posts = mutableListOf<Any?>()
        // An observer that stays registered for the whole test, collecting every post.
        LiveEventBus.get<Any>("login_first").observeForever { posts += it }
        assertEquals("未认证", ExceptionHandle.handleException(401, ""))
        assertEquals("权限禁止", ExceptionHandle.handleException(403, ""))
        // Runs the main looper, so any post queued on it reaches the observer before the list is
        // read.
        ShadowLooper.idleMainLooper()
        // One false for each of the two codes, 401 and 403.
        assertEquals(listOf<Any?>(false, false), posts)
        assertEquals("服务器错误", ExceptionHandle.handleException(500, ""))
        // For 500, a non-empty message replaces the fixed text.
        assertEquals("密码错误", ExceptionHandle.handleException(500, "密码错误"))
        assertEquals("网关超时", ExceptionHandle.handleException(504, ""))
        assertEquals("未知错误", ExceptionHandle.handleException(418, ""))
        // An unlisted code falls back to the generic text, unless a message is given.
        assertEquals("teapot", ExceptionHandle.handleException(418, "teapot"))
    }

    @Test
    fun exceptionsMapToText() {
        assertEquals("数据格式错误", ExceptionHandle.handleException(JsonParseException("x")))
        assertEquals("连接失败，请检查网络", ExceptionHandle.handleException(ConnectException()))
        assertEquals("连接超时", ExceptionHandle.handleException(SocketTimeoutException()))
        assertEquals("请检查网络连接", ExceptionHandle.handleException(UnknownHostException()))
        // Any exception without a mapping gets the same generic text as an unknown code.
        assertEquals("未知错误", ExceptionHandle.handleException(NullPointerException()))
    }

    @Test
    fun constraintErrors() {
        // 401 and 404 are not constraint errors, but 402, 403 and 500 are.
        assertTrue(listOf(402, 403, 500).all { ExceptionHandle.isConstraintError(it) })
        assertFalse(listOf(200, 401, 404).any { ExceptionHandle.isConstraintError(it) })
    }
}
