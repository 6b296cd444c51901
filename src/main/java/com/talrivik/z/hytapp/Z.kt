/*
 * Gathers app-wide constants: storage folders, event keys, navigation action names, an IPv4
 * pattern and a report flag. The folder paths are joined from the external storage root once, when
 * Z is first loaded, and most of them sit under rootFolderPath. The download and record paths are
 * built from the storage root directly instead. baseUrl copies User.ipAddress at load time, so
 * later changes to User show up here only if baseUrl is assigned again.
 */
package com.talrivik.z.hytapp

import android.os.Environment
import com.talrivik.z.hytapp.manager.User
import java.io.File

object Z {

    const val Dead_Date = "dead_date"

    /**
     * 根目录
     */
    val rootFolderPath = Environment.getExternalStorageDirectory().absolutePath + File.separator + "com.lanrivo.lionel.z.faceDetector"//获取跟目录
    val videoPath = rootFolderPath + "/video"
    val imagePath = rootFolderPath + "/image"
    val cameraPath = rootFolderPath + File.separator + "CameraDemo"
    val crashPath = rootFolderPath + "/crash"
    val physiologyPath = rootFolderPath + "/physiology"//人脸检测缓存路径
    val faceFrameUploadPath = physiologyPath + "/uploadCache"//人脸检测图片上传，路径缓存目录
    val faceFrameUploadPathFaceInfo = physiologyPath + "/uploadFaceInfo"//人脸检测图片上传, 点到的检测信息缓存

    val configParamPath = rootFolderPath + "/configs"
    val resourceUpdatePath = rootFolderPath + "/update"
    /**
     * Unlike the paths above, this one ends with a slash, so a file name can be appended directly.
     */
    val downloadApkPath = Environment.getExternalStorageDirectory().absolutePath + "/vendor/update/"
    val recordPath =
        Environment.getExternalStorageDirectory().absolutePath + "/vendor/record/" // 录制视频保存目录

    const val Detect_Update = "detect_update"
    const val Camera_Change = "camera_change"

    var  is2Report = false

    object ZRegex {
        val IP_REGEX =
            Regex("^((\\d|[1-9]\\d|[0-1]\\d{2}|2[0-4]\\d|25[0-5])\\.){3}(\\d|[1-9]\\d|[0-1]\\d{2}|2[0-4]\\d|25[0-5])$")
    }

    object NavAction {
        const val exitApp = "actionExitApp"
        const val navToSettingFragment = "navToSettingFragment"
        const val actionBackPressed = "actionBackPressed"
    }

    // 网络地址地址
    var baseUrl = User.ipAddress.toString()

}
