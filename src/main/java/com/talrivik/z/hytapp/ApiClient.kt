/*
 * Builds one shared OkHttp client with 60-second connect, write and read timeouts and a body-level
 * logging interceptor, and registers it with RxHttp the first time ApiClient is touched. Every
 * Retrofit service made by createService uses that same client, BASE_URL and a Gson converter.
 */
package com.talrivik.z.hytapp

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import rxhttp.wrapper.param.RxHttp

object ApiClient {

    private lateinit var builder: Retrofit.Builder

    const val BASE_URL = "http://api.service.example/xw/"

    // 超时时间
    private const val CONNECT_TIME = 60L
    private const val WRITE_TIME = 60L
    private const val READ_TIME = 60L

    private val okHttpClient: OkHttpClient by lazy { OkHttpClient() }
    private var client: OkHttpClient

    init {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        // newBuilder starts from the lazily created base client, so the result shares that
        // client's connection pool and dispatcher while adding the timeouts and logging.
        client = okHttpClient.newBuilder().connectTimeout(CONNECT_TIME, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIME, TimeUnit.SECONDS)
            .readTimeout(READ_TIME, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .build()
        // Runs only once, when ApiClient is first accessed, so RxHttp is configured only after
        // some code touches this object.
        RxHttp.init(client, false)
    }

    //初始化Retrofit service
    fun <T> createService(tClass: Class<T>): T {
        // Each call replaces the shared builder, so no settings carry over between services.
        builder = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        builder.client(client).build()
        return builder.build().create(tClass)
    }

}
