/*
 * Sends all locally stored Emotion records to the server in one form post and handles the result
 * on the main thread. The record list is serialized to JSON, and the JSON and the video id are
 * both encrypted. On success it may show the report dialog and then clears local data. On failure
 * it cancels the progress dialog and checks the token. The buttons are re-enabled in both cases.
 */
package com.talrivik.z.hytapp.ui.home

import android.util.Log
import com.google.gson.Gson
import com.valvirel.dblib.bean.Emotion
import com.talrivik.z.hytapp.MyApp
import com.talrivik.z.hytapp.Z
import com.talrivik.z.hytapp.manager.User
import com.talrivik.z.hytapp.util.DESUtils
import com.rxjava.rxlife.life
import io.reactivex.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp

fun HomeFragment.uploadRecords() {
    val app = MyApp.getApp()
    val personList: List<Emotion> = app.dbManager.personList() ?: emptyList()
    val gson = Gson().toJson(personList)
    Log.d("EZ", "startUpload: --->$gson")
    val asResponse = RxHttp.postForm(Z.baseUrl + "api/increase")
        .add("method", DESUtils.encrypt(gson))
        .add("videoId", DESUtils.encrypt(videoId.toString()))
        .addHeader("token", User.token)
        .upload(AndroidSchedulers.mainThread()) {
            it.progress
        }
        .asString()
        .observeOn(AndroidSchedulers.mainThread())


    asResponse.life(this).subscribe(
        {
            if (isShowProgress) {
                showReport {
                    toReport()
                }
                reportDialog.show()
            }
            Log.d("EZ", "startUpload: 上传成功")
            setButtonsEnabled(true)
            // Clearing runs only in the success branch, so a failed upload leaves the local
            // records in place.
            deleteAllData()
        },
        {
            if (isShowProgress) {
                progressDialog.cancel()
            }
            setButtonsEnabled(true)
            Log.d("EZ", "startUpload: 上传失败")
            validToken(it)
        }
    )
}
