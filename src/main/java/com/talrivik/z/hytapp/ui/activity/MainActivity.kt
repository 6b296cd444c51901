/*
 * Runs the app's main screen. On creation it styles the status bar, sends an authorization check
 * and an update check, inflates the layout with a navigation host and two drawers, and shows a
 * one-time hint. The update reply chooses between two update popups. Either popup downloads an APK
 * under Z.downloadApkPath and hands it to InstallUtils, with the shared progressDialog shown in
 * between. Taps on the settings menu item are counted in three-second windows through exitJob and
 * exitFlag, and the tenth tap broadcasts an exit action. Posting an Int to "detect_update" re-runs
 * the update check.
 */
package com.talrivik.z.hytapp.ui.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import android.widget.ProgressBar

import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.navigation.NavigationView
import com.gyf.immersionbar.ImmersionBar
import com.lanrivo.lionel.OnlyGetAppContext
import com.lanrivo.lionel.z.ui.uiAdapter.UiAdapter
import com.lanrivo.lionel.z.util.SoftInputUtil
import com.lanrivo.lionel.z.util.UiStyleUtil
import com.lanrivo.lionel.z.util.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talrivik.z.hytapp.R
import com.talrivik.z.hytapp.Z
import com.talrivik.z.hytapp.base.ui.BaseActivity2
import com.talrivik.z.hytapp.manager.User
import com.talrivik.z.hytapp.model.Auth
import com.talrivik.z.hytapp.model.UpdateBean
import com.talrivik.z.hytapp.model.UpdateModel
import com.talrivik.z.hytapp.ui.SettingView
import com.talrivik.z.hytapp.util.DESUtils
import com.talrivik.z.hytapp.util.FileUtils
import com.talrivik.z.hytapp.util.HytUI
import com.talrivik.z.hytapp.util.InstallUtils
import com.talrivik.z.hytapp.util.executeHomeJob
import com.talrivik.z.hytapp.util.executeRecentAppsJob
import com.talrivik.z.hytapp.util.showToast
import com.talrivik.z.hytapp.widget.ForceUpdatePop
import com.talrivik.z.hytapp.widget.HintPop
import com.talrivik.z.hytapp.widget.UpdateVersionPop
import com.rxjava.rxlife.life

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotyoxutils.EzLog

import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.GsonUtil

class MainActivity : BaseActivity2() {

    private lateinit var navController: NavController
    private lateinit var mImmersionBar: ImmersionBar
    /**
     * Set from the "detect_update" event. When it is 1, the update check also toasts when the
     * server version is not newer and when the request fails, so a manual check gets feedback
     * while the launch check stays silent in those cases.
     */
    var detectUpdate = 0
    /**
     * Counts settings taps in the current exitJob window and is reset to 0 three seconds after the
     * window's first tap.
     */
    var exitFlag = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar
            .barAlpha(0.1f)
            .statusBarDarkFont(true, 0.3f)
            .init()
        // Both requests are sent before setContentView. Their callbacks are posted to the main
        // thread, so they run after onCreate returns and the layout exists.
        detectAuth()
        detectUpdate()
        observableDetectUpdate()

        with(UiAdapter) { orientationAdapter() }

        setContentView(R.layout.activity_main)
        // Must be created here before any downloadApk call, because the download, install and
        // failure paths all use this lateinit dialog.
        progressDialog = ProgressDialog(this)
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        navController.navigateUp()

        initNavMenu()

        HytUI.hideNavigator(this)

        hintPop()

        onlySetAppTemp()
    }


    private fun onlySetAppTemp(){
        OnlyGetAppContext.setContext(this)
    }



    private fun observableDetectUpdate() {
        // The observer is bound to this activity's lifecycle. The payload is cast to Int, so
        // posting any other type throws a ClassCastException here.
        LiveEventBus.get<Any>("detect_update").observe(this, {
            detectUpdate = it as Int
            detectUpdate()
        })
    }

    private fun hintPop(){
        // The flag is cleared before the popup is shown, so the hint appears only on the first
        // entry.
        if(User.firstEnter){
            User.firstEnter = false
            HintPop(this).showPop()
        }
    }

    private fun detectAuth() {
        // Sends the DES-encrypted phone number as form field sjh and the token as a header. The
        // JSON reply maps to Auth, and its qx value decides whether the activity stays open.
        val observableHttp200 = RxHttp.postForm(Z.baseUrl + "api/deadline")
            .add("sjh", DESUtils.encrypt(User.phoneNum))
            .add("wym", "")
            .addHeader("token", User.token)
            .asString()
            .observeOn(AndroidSchedulers.mainThread())
        // life(this) ties the subscription to this activity's lifecycle.
        observableHttp200.life(this).subscribe({
            val auth = GsonUtils.fromJson(it, Auth::class.java)
            Log.d("EZ", "detectAuth: ${auth.qx}   --->${"1" == auth.qx}--->${auth.sqzr}")
            // sqzr is broadcast on "dead_date" before qx is checked, so listeners receive it even
            // when the activity then finishes.
            LiveEventBus.get<Any>("dead_date").post(auth.sqzr)
            // Going by the toasts, "1" means not authorized and "2" means the authorization has
            // expired, and both close the activity. "3" or any other value keeps it open.
            if ("1" == auth.qx) {
                toast("您未授权，请联系管理员！")
                finish()
            } else if ("2" == auth.qx) {
                toast("授权到期，请联系管理员！")
                finish()
            } else if ("3" == auth.qx) {

            }
        }, {
            // A failed request only toasts and logs, and the activity stays open.
            toast("服务器异常，请联系管理员！")
            Log.d("EZ", "onCreate: ${it.message}")
        })
    }

    private fun detectUpdate() {
        RxHttp.get(updateUrl)
            .addHeader("token", User.token)
            .asString()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                Log.d("EZ", "detectUpdate: ${it}")
                val bean = GsonUtil.fromJson(it, UpdateBean::class.java)

                // Compares against the installed versionCode of the package named here, not of
                // this app. getPackageInfo throws NameNotFoundException if that package is absent.
                val info = packageManager.getPackageInfo("com.lanrivo.lionel.z.faceDetector", 0)
                val versionCode = info.versionCode

                // A reply without data.version counts as no update and always toasts, whatever
                // detectUpdate is.
                if (bean?.data?.version != null) {
                    Log.d("OkHttpClient", "version--->${versionCode}")
                    // For example, server version "12" against versionCode 11 gives 12 > 11, so a
                    // popup opens, while "11" falls to the else branch. toInt() throws on
                    // non-numeric text.
                    if (bean.data.version.toInt() > versionCode) {
                        // "2" shows UpdateVersionPop and "1" shows ForceUpdatePop, and any other
                        // value shows nothing. Both listeners create the download directory before
                        // downloading.
                        if (bean.data.sfqzgx == "2") {
                            val updateVersionPop = UpdateVersionPop(this)
                            updateVersionPop.onUpdateListener = {
                                FileUtils.makeDirs(File(Z.downloadApkPath))
                                downloadApk(bean.data)
                            }
                            updateVersionPop.showPop()

                        } else if (bean.data.sfqzgx == "1") {
                            val forceUpdatePop = ForceUpdatePop(this)
                            forceUpdatePop.onUpdateListener = {
                                FileUtils.makeDirs(File(Z.downloadApkPath))
                                downloadApk(bean.data)
                            }
                            forceUpdatePop.showPop()
                        }
                    }else{
                        if(detectUpdate == 1) {
                            ToastUtils.showShort("暂无更新")
                        }
                    }
                } else {
                    ToastUtils.showShort("暂无更新")
                }
            }, {
                if (detectUpdate == 1) {
                    ToastUtils.showShort("${it.message}")
                }
            })


    }

    private lateinit var progressDialog: ProgressDialog
    /**
     * Shows the dialog and downloads the file at androidPath to Z.downloadApkPath + version +
     * ".apk", so version "12" is saved as "12.apk". On success it installs and on error it toasts,
     * and each path cancels the dialog.
     */
    fun downloadApk(model: UpdateModel) {
        Log.d("OkHttpClient", "downloadApk: -->${model.androidPath}")
        progressDialog.setMessage("正在下载，请稍后...")
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
        RxHttp.get("https://api.app.example/xw/${model.androidPath}")
            .asDownload(Z.downloadApkPath+model.version+".apk", AndroidSchedulers.mainThread(), {
                // The progress callback only logs, and the dialog shows no percentage.
                Log.d("EZ", "downloadApk: -->${it}")
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                startInstall(model)
            }, {
                installFailed(it)
            })
    }

    private fun startInstall(model: UpdateModel) {
        // Rebuilds the same path that downloadApk wrote to, so both expressions must stay in sync.
        val file = File(Z.downloadApkPath + model.version + ".apk")
        InstallUtils.installApk(this, file)
        progressDialog.cancel()
    }

    private fun installFailed(throwable: Throwable?) {
        EzLog.d("安装失败--->${throwable?.message}")
        Toast.makeText(this, throwable?.message.toString(), Toast.LENGTH_LONG).show()
        progressDialog.cancel()
    }


    override fun onPause() {
        super.onPause()
    }


    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * "homekey" and "recentapps" trigger their jobs. Any other flag is only logged.
     */
    fun keycallback(flag:String){
        Log.i("MainActivity_z", "keycallback: "+" flag: "+flag)
        when(flag){
            "homekey" -> {
                executeHomeJob(this)
            }
            "recentapps" -> {
                executeRecentAppsJob(this)
            }
            else -> {

            }
        }
    }


    private fun initNavMenu() {
        val mVersionName =
            findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
                .findViewById<TextView>(R.id.id_drawer_version_name)
        // The version label is fixed text and is not read from the package info.
        mVersionName.text = "版本号: 1.0.0_release"
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.nav_setting -> {
                    // Besides opening the right drawer, each tap on this item also counts toward
                    // the exit gesture.
                    findViewById<DrawerLayout>(R.id.container).openDrawer(
                        Gravity.END
                    )
                    // A new reset job starts only when no window is running, so each window is
                    // timed from its first tap. Taps 1–4 are silent, taps 5–9 toast the remaining
                    // count (5 down to 1), and tap 10 broadcasts "actionExitApp". Three seconds
                    // after a window's first tap the count resets to 0.
                    if(exitJob.isCompleted) {
                        exitJob = GlobalScope.launch(Dispatchers.Main) {
                            delay(3000)
                            exitFlag = 0
                        }
                    }
                    exitFlag++
                    if(exitFlag == 10){
                        sendBroadcast(
                            Intent().apply {
                                action = "actionExitApp"
                            }
                        )
                    }else if(exitFlag in 5..9){
                        showToast(this,"再点击${10-exitFlag}次, 将退出app!!")
                    }
                }
                else -> {
                }
            }
            // Returning false leaves the tapped item unselected in the menu.
            false
        }

        findViewById<DrawerLayout>(R.id.container).addDrawerListener(
            object : DrawerLayout.DrawerListener {
                override fun onDrawerStateChanged(newState: Int) {
                }

                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                }

                override fun onDrawerOpened(drawerView: View) {
                    // SettingView.start and end are paired with the right drawer opening and every
                    // close.
                    findViewById<SettingView>(R.id.nav_view_right).start()
                }

                override fun onDrawerClosed(drawerView: View) {
                    // The keyboard is hidden only when the closed drawer is the right one, but
                    // end() runs on every close.
                    if (drawerView == findViewById<SettingView>(R.id.nav_view_right)) {
                        SoftInputUtil.hideSoftInput(drawerView)
                    }
                    findViewById<SettingView>(R.id.nav_view_right).end()
                }
            })
    }



    fun openRightMenu() {
        findViewById<DrawerLayout>(R.id.container).openDrawer(
            findViewById<SettingView>(R.id.nav_view_right)
        )
    }

    override fun onStart() {
        super.onStart()
        // keepScreenLight here is paired with clearScreenLight in onStop.
        with(UiStyleUtil) { keepScreenLight() }
        with(UiStyleUtil) { getScreenSize() }
    }

    // Starts out cancelled so that the first tap launches the counter reset job
    var exitJob: Job = Job().apply {
        cancel()
    }

    fun hidePb(){
        findViewById<ProgressBar>(R.id.content_pb).visibility = View.GONE
    }

    override fun onStop() {
        super.onStop()
        with(UiStyleUtil) { clearScreenLight() }
    }

    private var lastPressBackTimeStamp:Long = 0
    /**
     * Back always finishes the activity at once, and lastPressBackTimeStamp is never read.
     */
    override fun onBackPressed() {
        Log.i("zc", "MainActivity onBackPressed: ")
        finish()
    }

}
