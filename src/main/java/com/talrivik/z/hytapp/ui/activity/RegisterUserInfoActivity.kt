/*
 * Shows a full-screen phone-and-password login screen, prefilled with the phone number stored in
 * User. Tapping a link opens ShowExplainActivity with a URL and a title. The WeChat icon sends an
 * auth request through the IWXAPI created in onCreate, and the hint text switches to
 * OneKeyLoginActivity. The login button checks that both fields are filled and the agreement box
 * is ticked, then posts the encrypted fields. On the main thread it either shows the server
 * message or stores the session in User and opens MainActivity.
 */
package com.talrivik.z.hytapp.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanrivo.lionel.z.util.PermissionManager
import com.lanrivo.lionel.z.util.toast
import com.talrivik.z.hytapp.R
import com.talrivik.z.hytapp.Z
import com.talrivik.z.hytapp.base.ui.BaseActivity2
import com.talrivik.z.hytapp.manager.User
import com.talrivik.z.hytapp.model.LoginModel
import com.talrivik.z.hytapp.util.AppManager
import com.talrivik.z.hytapp.util.DESUtils
import com.talrivik.z.hytapp.util.HytUI
import com.rxjava.rxlife.life
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.ac_person_user_info.*
import rxhttp.wrapper.param.RxHttp

/**
 *  登录
 */
class RegisterUserInfoActivity : BaseActivity2(), PermissionManager.IPermissionCallback {

    /**
     * Lateinit, so it must not be read before onCreate assigns it.
     */
    private lateinit var mImmersionBar: ImmersionBar
    /**
     * Assigned in onCreate before any click listener can run, so the WeChat handler always finds
     * it initialised.
     */
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_person_user_info)
        mImmersionBar = ImmersionBar.with(this)
        // Sets a 0.1 bar alpha and dark status-bar text; init() applies these settings to the
        // window.
        mImmersionBar.barAlpha(0.1f)
            .statusBarDarkFont(true, 0.3f)
            .init()
        HytUI.hideNavigator(this)

        //注册到微信
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)

        toolbar_subtitle_iv.visibility = View.INVISIBLE
        toolbar.navigationIcon = null
        toolbar_title.text = "登录"
        // Only a non-empty stored number is copied into the field, so a first launch leaves it
        // blank.
        if (!TextUtils.isEmpty(User.phoneNum)) {
            tv_name.setText(User.phoneNum)
        }
        toolbar.setNavigationOnClickListener { this.finish() }
        tv_hint.setOnClickListener {
            val intent = Intent(this@RegisterUserInfoActivity, OneKeyLoginActivity::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Android returns no result for a negative request code, so both branches act like
                // startActivity. The SDK check only picks the overload that takes an options
                // Bundle.
                this@RegisterUserInfoActivity.startActivityForResult(intent, -1, null)
            } else {
                this@RegisterUserInfoActivity.startActivityForResult(intent, -1)
            }
            finish()
        }
        tv_service.setOnClickListener {
            val url = Z.baseUrl + "system/sjd/fwxy"
            val intent = Intent(this, ShowExplainActivity::class.java)
            intent.putExtra("extra_url", url);
            intent.putExtra("extra_title", "用户服务协议")
            startActivity(intent)
        }
        tv_privacy.setOnClickListener {
            val url = Z.baseUrl + "system/sjd/ysxy"
            val intent = Intent(this, ShowExplainActivity::class.java)
            intent.putExtra("extra_url", url);
            intent.putExtra("extra_title", "隐私协议")
            startActivity(intent)
        }
        cb.setOnCheckedChangeListener { buttonView, isChecked ->
            cb.isChecked = isChecked
        }
        iv_wechat.setOnClickListener {
            // The authorisation response is not handled in this class.
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "none"
            api.sendReq(req)
        }
        iv_zhifubao.setOnClickListener {
        }
        toolbar_subtitle_iv.setOnClickListener {
            var url = Z.baseUrl + "system/sjd/help"
            val intent = Intent(this, ShowExplainActivity::class.java)
            intent.putExtra("extra_url", url);
            intent.putExtra("extra_title", "帮助文档")
            startActivity(intent)
        }
        btn_intent.setOnClickListener {
            // Checks run in order (phone, password, agreement), and the first failure shows its
            // toast and stops the handler.
            var phoneNum = tv_name.text.toString()
            var psd = "${tv_pwd.text}"
            if (TextUtils.isEmpty(phoneNum)) {
                toast("请输入手机号")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(psd)) {
                toast("请输入密码")
                return@setOnClickListener
            }
            if (!cb.isChecked) {
                toast("请阅读并勾选用户服务和隐私协议")
                return@setOnClickListener
            }
            // loginName, password and type are each passed through DESUtils.encrypt, while "wym"
            // is sent empty. life(this) binds the request to this activity's lifecycle.
            RxHttp.postForm(Z.baseUrl + "loginApp")
                .add("loginName", DESUtils.encrypt(phoneNum))
                .add("password", DESUtils.encrypt(psd))
                .add("type", DESUtils.encrypt("2"))
                .add("wym", "")
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .life(this)
                .subscribe({
                    var data = GsonUtils.fromJson(it, LoginModel::class.java)
                    // Only code 500 counts as failure. Any other code takes the success branch and
                    // reads data.data.tokenKey.
                    if (data.code == 500) {
                        toast("${data.msg}")
                    } else {
                        // The phone number is stored as both phoneNum and userName, and isLogin
                        // and oneKeyLogin are both set true.
                        User.token = data.data.tokenKey
                        User.phoneNum = phoneNum
                        User.androidId = DeviceUtils.getAndroidID()
                        User.userName = phoneNum
                        User.isLogin = true
                        User.oneKeyLogin = true
                        // Closes any open OneKeyLoginActivity, so going back from MainActivity
                        // does not return to a login screen.
                        AppManager.getInstance().finishActivity(OneKeyLoginActivity::class.java)
                        val intent = Intent(this, MainActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                }, {
                    // A request or delivery error shows its message and logs it under the tag
                    // "ez".
                    toast("${it.message}")
                    Log.d("ez", "onCreate: ${it.message}")
                })
        }
    }
}
