/*
 * Chooses the first real screen at launch: OneKeyLoginActivity when MyApp's prefetchResult is
 * true, otherwise RegisterUserInfoActivity.
 */
package com.talrivik.z.hytapp.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.talrivik.z.hytapp.MyApp

/**
 * 一键登录入口：预取到本机号码时进入一键登录，否则进入账号密码登录
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val target = if (MyApp.getApp().prefetchResult) OneKeyLoginActivity::class.java
        else RegisterUserInfoActivity::class.java
        startActivity(Intent(this, target))
        // Finishing right after the start keeps this screen off the back stack.
        finish()
    }
}
