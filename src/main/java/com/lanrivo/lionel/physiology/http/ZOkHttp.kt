package com.lanrivo.lionel.physiology.http

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

object ZOkHttp {
    val multiMediaType: MediaType = "multipart/form-data".toMediaType()

    val zokHttpClient: OkHttpClient by lazy { OkHttpClient() }

    /** The url with each pair added as a query parameter; null when the url does not parse. */
    fun getHttpUrl(url: String, vararg params: Pair<String, String>): HttpUrl? =
        url.toHttpUrlOrNull()?.newBuilder()?.apply {
            params.forEach { addQueryParameter(it.first, it.second) }
        }?.build()
}
