/*
 * Sends requests to the physiology server at the host given by ConfigManager.serverIp. Each public
 * call launches a coroutine on Dispatchers.IO, builds an OkHttp request through ZOkHttp and
 * enqueues it. Results come back through the success or error lambdas on OkHttp's callback thread,
 * not on the caller's thread. uploadFile posts a file as a multipart form with the token as the
 * "code" query parameter, and sendResetCommand sends a GET with "flag" and "code" parameters. When
 * ZOkHttp.getHttpUrl returns null, nothing is sent and neither callback runs.
 */
package com.lanrivo.lionel.physiology.http

import android.util.Log
import com.lanrivo.lionel.util.UdpLogUtil
import com.talrivik.z.config.ConfigManager
import java.io.File
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

/**生理信号服务器 API 服务   */
object PhysiologyServer: CoroutineScope{
    /**
     * These are getters, so each access rebuilds the URL and a changed serverIp takes effect on
     * the next request.
     */
    private val uploadFrameUrl get() = "${getDomainName()}PhysiologyIndexModel"
    private val resetCommandUrl get() = "${getDomainName()}/JudgeFlag"

    private fun getDomainName(): String = "http://${ConfigManager.serverIp}"

    override val coroutineContext: CoroutineContext = Dispatchers.IO

    fun uploadFile(filePath: String, token: String, success: (String) -> Unit, error: (String) -> Unit): Job = launch {
        // The single part is named "feature" and uses the whole filePath as its filename; the
        // file's bytes are read when the body is written during the call.
        val multipartBody: RequestBody = MultipartBody.Builder()
                .setType(ZOkHttp.multiMediaType)
                .addFormDataPart("feature", filePath,
                        File(filePath).asRequestBody(ZOkHttp.multiMediaType))
                .build()

        val builder = Request.Builder()
        val httpUrl = ZOkHttp.getHttpUrl(uploadFrameUrl, Pair("code", token))

        httpUrl?.also {
            val request = builder.url(it)
                    .post(multipartBody)
                    .build()

            // 不记录查询参数，避免泄露 token
            Log.d("zc1", "uploadFile: ---->${request.url.newBuilder().query(null).build()}")
            // This logs the base URL only, so the token query parameter never reaches the log.
            Log.i("zc1", "PhysiologyServer onResponse: uploadFrameUrl $uploadFrameUrl")
            UdpLogUtil.sendMessage("PhysiologyServer onResponse: 已发送")
            // enqueue returns at once, so the returned Job finishes once the call is queued, and
            // cancelling it afterwards doesn't stop the HTTP request.
            ZOkHttp.zokHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.i("zc1", "PhysiologyServer onResponse: error : ${e.message}")
                    UdpLogUtil.sendMessage("PhysiologyServer onResponse:fail 发送失败: message: ${e.message}")
                    // A failure with no message reaches the error lambda as an empty string.
                    error(e.message ?: "")
                }

                override fun onResponse(call: Call, response: Response) {
                    UdpLogUtil.sendMessage("PhysiologyServer onResponse: 接受到回复!!!")
                    Log.i("zc1", "PhysiologyServer onResponse: 接受到回复!!!")
                    // The status code is not checked, so any response with a body goes to success;
                    // a missing body calls neither lambda.
                    response.body?.let {
                        // The whole body is read into memory and decoded as UTF-8 before it is
                        // handed on.
                        val str = it.byteString().utf8()
                        Log.i("zc1", "PhysiologyServer onResponse: str: $str")
                        UdpLogUtil.sendMessage("PhysiologyServer onResponse: str: $str")
                        success(str)
                    }
                }
            })
        }
    }

    fun sendResetCommand(flag: String, token: String, success: (String) -> Unit, error: (String) -> Unit): Job = launch {
        val builder = Request.Builder()
        // Parameters are passed in order, flag first and then the token as "code".
        val httpUrl = ZOkHttp.getHttpUrl(resetCommandUrl, Pair("flag", flag), Pair("code", token))
        httpUrl?.also {
            val request = builder.url(it)
                    .get()
                    .build()
            ZOkHttp.zokHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    error(e.message ?: "")
                }

                override fun onResponse(call: Call, response: Response) {
                    // As in uploadFile, a response with no body reaches neither callback, and
                    // error responses still go to success.
                    response.body?.let {
                        val str = it.byteString().utf8()
                        success(str)
                    }
                }
            })
        }
    }
}
