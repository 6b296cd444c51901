/*
 * Collects permission requests, batches the names still not granted and, after a 500 ms quiet
 * period, passes them all to PermissionUtils at once. Callbacks wait per name in a concurrent map
 * until permissionNotify fires and removes them. init must run first, since activity is lateinit.
 */
package com.lanrivo.lionel.z.util

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object PermissionManager {
    private lateinit var activity: Activity

    /**
     * Sets are replaced, not mutated, so adding the same callback twice stores it once.
     */
    private val permissionMap = ConcurrentHashMap<String, Set<IPermissionCallback>>()

    private lateinit var job: Job

    fun init(activity: Activity) {
        PermissionManager.activity = activity
    }

    fun requestPermission(callback: IPermissionCallback, permissionStr: String) {
        if (ContextCompat.checkSelfPermission(activity, permissionStr) != PackageManager.PERMISSION_GRANTED) {
            if (permissionMap.containsKey(permissionStr)) {
                permissionMap[permissionStr]?.also {
                    permissionMap[permissionStr] = it + callback
                }
            } else {
                permissionMap[permissionStr] = setOf(callback)
            }
            // Cancelling a job still in its delay debounces requests, so a quick burst goes out as
            // one batch.
            if (::job.isInitialized) {
                if (job.isActive) {
                    job.cancel()
                }
            }
            job = startQuestJob()
        } else {
            // Already granted: the callback runs at once and nothing is stored.
            callback.hasPermission(permissionStr)
        }
    }

    fun hasPermission(permissionStr: String): Boolean {
        return ContextCompat.checkSelfPermission(activity, permissionStr) == PackageManager.PERMISSION_GRANTED
    }

    private fun startQuestJob(): Job {
        return GlobalScope.launch {
            delay(500)
            // Requests every pending key; the result lambda is empty, so callbacks fire only
            // through permissionNotify.
            PermissionUtils.checkPermission(activity, permissionMap.keys.toTypedArray()) { }
        }
    }

    @Synchronized
    fun permissionNotify(permissionStr: String) {
        val data = permissionMap[permissionStr]
        if (data == null){
            return
        } else {
            data.forEach {
                it.hasPermission(permissionStr)
            }
            permissionMap.remove(permissionStr)
        }
    }

    interface IPermissionCallback {
        fun hasPermission(permission: String)
    }
}
