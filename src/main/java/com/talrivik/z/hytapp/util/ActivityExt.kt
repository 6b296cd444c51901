/*
 * Top-level helpers that start screens, open this app's settings page, and finish or toast from an
 * Activity or Context.
 */
package com.talrivik.z.hytapp.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.widget.Toast

/**
 * reified keeps T at runtime, so callers write launchActivity<X>() without passing a class.
 */
inline fun <reified T : Activity> Context.launchActivity() {
    startActivity(Intent(this, T::class.java))
}

// 打开本应用的系统设置页（权限）
fun Context.startAppSettings() {
    startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
    )
}

/**
 * Both this function and the extension would compile to a static startAppSettings(Context) in the
 * same file class; the JvmName keeps their JVM signatures apart.
 */
@JvmName("startAppSettingsOf")
fun startAppSettings(context: Context) = context.startAppSettings()

// 按下Home键: 结束当前界面
fun executeHomeJob(activity: Activity) {
    Log.i("MainActivity_z", "executeHomeJob: ")
    activity.finish()
}

// 按下多任务键: 结束当前界面
fun executeRecentAppsJob(activity: Activity) {
    Log.i("MainActivity_z", "executeRecentAppsJob: ")
    activity.finish()
}

fun showToast(context: Context, msg: String) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
