/*
 * An RxJava Consumer that handles a permission request result. A denial shows the grant popup. A
 * grant takes one of three paths, chosen by User flags: relaunch MainActivity, set up the record
 * view for the first time, or build a RecordingView and load the configuration before running the
 * next action taken from fragment.mChannel.
 */
package com.talrivik.z.hytapp.ui.home

import android.app.Activity
import android.util.Log
import android.view.TextureView
import com.talrivik.z.config.ConfigManager
import com.talrivik.z.hytapp.R
import com.talrivik.z.hytapp.Z
import com.talrivik.z.hytapp.manager.User
import com.talrivik.z.hytapp.ui.activity.MainActivity
import com.talrivik.z.hytapp.ui.record.RecordingView
import com.talrivik.z.hytapp.util.AppManager
import com.talrivik.z.hytapp.util.launchActivity
import io.reactivex.functions.Consumer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class HomeFragmentRequestPermissionsConsumer(private val fragment: HomeFragment) : Consumer<Boolean> {

    override fun accept(granted: Boolean?) {
        // A null result throws here instead of counting as a denial.
        if (!granted!!) {
            fragment.showGrantPop()
            Log.d("EZ", "requestPermissions: 拒绝")
        } else if (User.isAgreePermission) {
            // The flag is cleared before the relaunch, so the next grant skips this branch.
            User.isAgreePermission = false
            AppManager.getInstance().finishActivity(MainActivity::class.java)
            val activity = fragment.context as Activity
            activity.launchActivity<MainActivity>()
        } else if (!User.isAgreePermission2) {
            // The flag is set first, so every later grant falls through to the final branch.
            User.isAgreePermission2 = true
            Log.d("EZ", "requestPermissions2222222: 同意了")
            fragment.initRecordView()
        } else {
            fragment.recordingView = RecordingView(fragment.activity, fragment.requireView().findViewById<TextureView>(R.id.id_surface_main_activity))
            // Loads the configuration, then runs the next action sent through the channel
            GlobalScope.launch {
                ConfigManager.init(Z.configParamPath, fragment.context!!)
                // receive suspends until an action is sent, and it runs only after
                // ConfigManager.init returns.
                fragment.mChannel.receive().invoke()
            }
        }
    }
}
