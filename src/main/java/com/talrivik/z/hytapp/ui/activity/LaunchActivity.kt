/*
 * Entry screen that shows a full-screen launch layout and then routes the user by the stored User
 * flags. If privacy consent is missing, a popup asks for it. Agreeing saves consent and opens
 * SplashActivity, while disagreeing closes this screen. If consent already exists, startAnim picks
 * SplashActivity, RegisterUserInfoActivity or MainActivity. Every route calls finish, so Back does
 * not return to this screen.
 */
package com.talrivik.z.hytapp.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.lanrivo.lionel.z.util.toast
import com.talrivik.z.hytapp.R
import com.talrivik.z.hytapp.manager.User
import com.talrivik.z.hytapp.util.HytUI
import com.talrivik.z.hytapp.util.startAppSettings
import com.talrivik.z.hytapp.widget.PrivacyPop
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

/**
 * Launch Activity 入口界面
 */
class LaunchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature and the fullscreen flag are set before setContentView, because
        // requestWindowFeature must run before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //隐藏StatusBar
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_launch)
        HytUI.hideNavigator(this)
        if (!User.isAgreePrivacy) {
            showPrivacyPop()
        } else {
            startAnim()
        }
    }

    private fun startAnim() {
        // The checks run in order, and a false oneKeyLogin overrides every other flag. For
        // example, firstEnter=true with isLogin=true still goes to registration, and only
        // firstEnter=false with isLogin=true reaches MainActivity.
        if (!User.oneKeyLogin)
            toOneKeyLogin()
        else {
            when {
                User.firstEnter -> toRegister()
                !User.isLogin -> toRegister()
                else -> toMain()
            }
        }
    }

    /**
     * 一键登录
     */
    private fun toOneKeyLogin() {
        startActivity(Intent(this, SplashActivity::class.java))
        // Finishing removes the launch screen from the back stack.
        finish()
    }

    private fun showPrivacyPop() {
        PrivacyPop(this).apply {
            // Consent is saved before navigating, so the next launch skips the popup and goes
            // through startAnim. This first path always opens SplashActivity, whatever oneKeyLogin
            // holds.
            onAgreeListener = {
                User.isAgreePrivacy = true
                toOneKeyLogin()
            }
            // isAgreePrivacy stays false, so the popup appears again on the next launch.
            onDisAgreeListener = {
                finish()
            }
        }.showPop()
    }

    private fun requestPermissions() {
        RxPermissions(this).request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA
        ).subscribe(object : Consumer<Boolean> {
            override fun accept(b: Boolean?) {
                if (b!!) {
                    //全部权限允许
                    toOneKeyLogin()
                } else {
                    this@LaunchActivity.toast(getString(R.string.reject_permission_hit))
                    startAppSettings(this@LaunchActivity)
                }
            }
        })
    }


    private fun toRegister() {
        startActivity(Intent(this, RegisterUserInfoActivity::class.java))
        finish()
    }

    private fun toMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
