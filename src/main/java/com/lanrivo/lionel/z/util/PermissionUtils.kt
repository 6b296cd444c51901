package com.lanrivo.lionel.z.util

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {
    const val REQUEST_CODE = 1001

    /**
     * Calls granted at once when every permission is held; otherwise asks the system for the
     * missing ones on the main thread, and the answer reaches the activity's
     * onRequestPermissionsResult.
     */
    fun checkPermission(activity: Activity, permissions: Array<String>, granted: () -> Unit) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) granted()
        else activity.runOnUiThread {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
        }
    }
}
