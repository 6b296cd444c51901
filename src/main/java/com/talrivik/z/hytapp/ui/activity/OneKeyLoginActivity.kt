/*
 * Shows the phone number the app prefetched and logs in with a one-tap token; if prefetching did
 * not succeed, the screen hands straight over to RegisterUserInfoActivity and closes. Pressing
 * login asks the quick-login SDK for a token. On success, login posts it to the server and, unless
 * the reply code is 500, stores the session in User and opens MainActivity. A token error shows
 * its message and falls back to registration.
 */
package com.talrivik.z.hytapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.lanrivo.lionel.z.util.toast
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import com.rxjava.rxlife.life
import com.talrivik.z.hytapp.MyApp
import com.talrivik.z.hytapp.R
import com.talrivik.z.hytapp.Z
import com.talrivik.z.hytapp.base.ui.BaseActivity2
import com.talrivik.z.hytapp.manager.User
import com.talrivik.z.hytapp.model.LoginModel
import com.talrivik.z.hytapp.util.DESUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp

/**
 * 一键登录：显示预取的本机号码，用登录令牌登录
 */
class OneKeyLoginActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_one_key_login)
        val app = MyApp.getApp()
        // Without a successful prefetch there is no number to show, so the screen is skipped, and
        // return keeps the rest of onCreate from wiring views.
        if (!app.prefetchResult) {
            toRegister()
            return
        }
        findViewById<TextView>(R.id.tv_phone).text = app.mobileNumber
        // 其他方式登录：密码登录成功后由 RegisterUserInfoActivity 通过 AppManager 关闭本页
        findViewById<TextView>(R.id.tv_other).setOnClickListener {
            startActivity(Intent(this, RegisterUserInfoActivity::class.java))
        }
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            app.quickLogin.onePass(object : QuickLoginTokenListener {
                override fun onGetTokenSuccess(token: String, accessCode: String) {
                    login(token, accessCode)
                }

                override fun onGetTokenError(token: String, msg: String) {
                    toast(msg)
                    toRegister()
                }
            })
        }
    }

    private fun login(token: String, accessCode: String) {
        // accessCode, token and the type value "1" each go through DESUtils.encrypt, and wym is
        // sent empty.
        RxHttp.postForm(Z.baseUrl + "loginApp")
            .add("loginName", DESUtils.encrypt(accessCode))
            .add("password", DESUtils.encrypt(token))
            .add("type", DESUtils.encrypt("1"))
            .add("wym", "")
            .asString()
            .observeOn(AndroidSchedulers.mainThread())
            .life(this)
            .subscribe({
                val data = GsonUtils.fromJson(it, LoginModel::class.java)
                // Only code 500 counts as a failure; any other code is treated as success and
                // data.data.tokenKey is read.
                if (data.code == 500) {
                    toast("${data.msg}")
                } else {
                    // The phone number is accessCode with a leading "oneKey:" removed, so
                    // "oneKey:5551234" gives "5551234"; without that prefix, accessCode is used
                    // unchanged.
                    val phoneNum = accessCode.removePrefix("oneKey:")
                    User.token = data.data.tokenKey
                    User.phoneNum = phoneNum
                    User.androidId = DeviceUtils.getAndroidID()
                    User.userName = phoneNum
                    User.isLogin = true
                    User.oneKeyLogin = true
                    // finish removes this screen, so pressing back in MainActivity does not return
                    // to it.
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
            }, {
                // A network or parse error only shows a toast and logs; the user stays on this
                // screen and can press login again.
                toast("${it.message}")
                Log.d("ez", "login: ${it.message}")
            })
    }

    private fun toRegister() {
        // finish keeps this screen out of the back stack after handing over to registration.
        startActivity(Intent(this, RegisterUserInfoActivity::class.java))
        finish()
    }
}
