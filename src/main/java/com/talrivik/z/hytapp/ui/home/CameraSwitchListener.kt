/*
 * Toggles User.cameraId between 0 and 1 on each click and posts the new id as a camera_change
 * event; other ids are ignored.
 */
package com.talrivik.z.hytapp.ui.home

import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talrivik.z.hytapp.manager.User

object CameraSwitchListener : View.OnClickListener {
    override fun onClick(view: View) {
        if (User.cameraId == 0) {
            User.cameraId = 1
            LiveEventBus.get<Any>("camera_change").post(1)
        } else if (User.cameraId == 1) {
            User.cameraId = 0
            LiveEventBus.get<Any>("camera_change").post(0)
        }
    }
}
