/*
 * Shares one eagerly created instance; initSetting turns on JavaScript and installs a default
 * WebViewClient on the WebView it is given.
 */
package com.talrivik.z.hytapp.util

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient

class WebViewUtils private constructor() {

    // 开启JS，页面内的链接在本WebView中打开
    @SuppressLint("SetJavaScriptEnabled")
    fun initSetting(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
    }

    companion object {
        private val instance = WebViewUtils()

        @JvmStatic
        fun getInstance() = instance
    }
}
