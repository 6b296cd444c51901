/*
 * Maps Android Camera API facing constants to enum values so a stored camera id can be turned back
 * into a facing. The back camera's constant is 0, which matches Params' default id.
 */
package com.talrivik.z.config

enum class ECameraFacing(val index : Int) {
    CAMERA_FACING_FONT(android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT),
    CAMERA_FACING_BACK(android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK);

    companion object {
        fun getInstance(index: Int): ECameraFacing {
            return when (index) {
                android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT -> {
                    CAMERA_FACING_FONT
                }
                android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK -> {
                    CAMERA_FACING_BACK
                }
                else -> error("摄像头id  有问题?? index: $index")
            }
        }
    }
}
