/*
 * Base activity without data binding that registers with AppManager and hands itself to
 * PermissionManager as the permission callback. It also reacts to the same login_first event as
 * BaseActivity: it clears the login state, opens RegisterUserInfoActivity and finishes every other
 * tracked activity. Runtime permission results are passed to PermissionManager one name at a time,
 * which can call back into hasPermission. onDestroy removes the activity from AppManager, matching
 * the registration in onCreate.
 */
package com.talrivik.z.hytapp.base.ui

import android.Manifest
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.lanrivo.lionel.z.util.PermissionManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talrivik.z.hytapp.manager.User
import com.talrivik.z.hytapp.ui.activity.RegisterUserInfoActivity
import com.talrivik.z.hytapp.util.AppManager
import com.talrivik.z.hytapp.util.launchActivity

/**
 * 基础Activity，统计处理权限等。
 */
abstract class BaseActivity2 : AppCompatActivity(), PermissionManager.IPermissionCallback {

    /**
     * A getter, so a new list is built each time it is read.
     */
    private val permissionList: List<String>
        get() = listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.getInstance().addActivity(this)
        // Receives this activity, which implements IPermissionCallback, so PermissionManager can
        // report results back through hasPermission.
        PermissionManager.init(this)
        observableIsLogin()
    }

    private fun observableIsLogin() {
        LiveEventBus
            .get<Any>("login_first")
            .observe(this, Observer {
                User.isLogin = false
                User.token = ""
                launchActivity<RegisterUserInfoActivity>()
                ToastUtils.showShort("登录过期，请重新登录")
                AppManager.getInstance().finishExceptActivity(RegisterUserInfoActivity::class.java)
            })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every requested name is forwarded, whatever its value in grantResults. Telling granted
        // from denied is left to PermissionManager.
        permissions.forEach {
            PermissionManager.permissionNotify(it)
        }

    }

    override fun hasPermission(permission: String) {
        when (permission) {
            Manifest.permission.CAMERA -> {
            }
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.getInstance().finishActivity(this)
    }

}
