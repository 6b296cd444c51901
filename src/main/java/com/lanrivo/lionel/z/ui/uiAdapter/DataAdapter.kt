/*
 * Per-camera frame settings: the face detection rate and an optional 180-degree rotation of YUV
 * data before encoding.
 */
package com.lanrivo.lionel.z.ui.uiAdapter

import com.talrivik.z.config.ConfigManager

object DataAdapter {
    // 人脸检测每秒处理的帧数
    fun faceDetectorFrame(): Int = 10

    // 编码前的YUV数据适配: 需要旋转180度的机型/摄像头先旋转
    fun yuvDataAdapter(data: ByteArray, width: Int, height: Int): YUVData =
        if (UiAdapter.processImageOrientationAdapter(ConfigManager.cameraId) == 180)
            /**
             * The rotated frame keeps the same width and height.
             */
            YUVData(YUV420spRotate180(data, width, height), width, height)
        else YUVData(data, width, height)
}
