/*
 * Picks per-board screen orientation, rotation angles, mirroring and startup delay values by
 * matching EBuildModel.getBuildModel(), sometimes paired with a camera id, against known models;
 * each method re-reads the model on every call and holds no state.
 */
package com.lanrivo.lionel.z.ui.uiAdapter

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.util.Log
import com.lanrivo.lionel.uiAdapter.EBuildModel
import com.lanrivo.lionel.util.land

object UiAdapter {
    // 屏幕方向适配
    fun Activity.orientationAdapter() {
        // SAN_FANG boards use reverse landscape when land is true and other boards use normal
        // landscape, while every board uses portrait otherwise.
        requestedOrientation = when (EBuildModel.getBuildModel()) {
            EBuildModel.SAN_FANG ->
                if (land) ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else ->
                if (land) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    // 坐标旋转适配
    fun coordinateRotationAdapter(cameraId: Int): Int {
        return when {
            // Infix to binds tighter than ==, so each branch compares Pair(model, cameraId) with a
            // Pair; for example, SAN_FANG with camera 1 gives 180, but with camera 0 it falls
            // through to 270.
            EBuildModel.getBuildModel() to cameraId == EBuildModel.SAN_FANG to 1 -> 180
            EBuildModel.getBuildModel() to cameraId == EBuildModel.ROCK_CHIP_3399 to 0 -> 180
            EBuildModel.getBuildModel() to cameraId == EBuildModel.ROCK_CHIP to 0 -> 180
            else -> 270
        }
    }

    // 摄像头ID适配
    fun CameraIdAdapter(cameraId: Int): Int {
        Log.i("zc", "UiAdapter orientationAdapter: " + Build.MODEL)
        // The when has only an else branch, so the id is always returned unchanged.
        return when (EBuildModel.getBuildModel() to cameraId) {
            else -> cameraId
        }
    }

    // 启动时间适配
    fun runTimeAdapter(): Int = when (EBuildModel.getBuildModel()) {
            // With no else branch, this when must cover every EBuildModel case.
            EBuildModel.SAN_FANG -> 50000
            EBuildModel.ROCK_CHIP_3399 -> 35000
            EBuildModel.ROCK_CHIP -> 50000
            EBuildModel.OTHER -> 30000
        }

    // camera 设置角度适配
    fun cameraDisplayOrientationAdapter(cameraId: Int): Int {
        return when {
            EBuildModel.getBuildModel() to cameraId == EBuildModel.ROCK_CHIP_3399 to 0 -> 180
            EBuildModel.getBuildModel() to cameraId == EBuildModel.ROCK_CHIP to 0 -> 180
            else -> if(land) 0 else 0
        }
    }

    // 图片处理 orientation 角度适配
    fun processImageOrientationAdapter(cameraId: Int): Int {
         return when {
             // Unlike the display-orientation check, ROCK_CHIP_3399 matches camera 1 here.
             EBuildModel.getBuildModel() to cameraId == EBuildModel.ROCK_CHIP_3399 to 1 -> 180
             EBuildModel.getBuildModel() to cameraId == EBuildModel.ROCK_CHIP to 0 -> 180
             else -> if(land) 0 else 0
         }
    }

    // 坐标映射时,背后camera是否需要镜像
    fun coordinateNeedMirrorForBackCamera(configCameraId: Int): Boolean {
        return when (EBuildModel.getBuildModel()) {
            EBuildModel.ROCK_CHIP_3399 -> false
            else -> configCameraId == 0
        }
    }
}
