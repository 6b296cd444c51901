/*
 * Deletes the saved recording, every database row and the screen-record video file, logging each
 * result, then closes the progress dialog.
 */
package com.talrivik.z.hytapp.ui.home

import android.util.Log
import com.blankj.utilcode.util.FileUtils
import com.talrivik.z.hytapp.MyApp
import com.talrivik.z.hytapp.service.ScreenRecordService
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeFragment.deleteAllDataTask() {
    FileUtils.delete(recordingView.saveVideoPath)
    Log.d("EZ", "deleteAllData: 删除的条数-->${MyApp.getApp().dbManager.deleteAll()}")
    val file = File(ScreenRecordService.mVideoPath)
    if (file.exists()) Log.d("EZ", "deleteAllData: 视频存在，删除，->${file.delete()}") else Log.d(
        "EZ",
        "deleteAllData: 视频不存在"
    )
    // The dialog is touched only on the main dispatcher, and only when isShowProgress is set.
    withContext(Dispatchers.Main) {
        if (isShowProgress) {
            progressDialog.cancel()
        }
    }
}
