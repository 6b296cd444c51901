/*
 * A drawer panel that inflates layout_setting into itself, wires each menu row to an activity, an
 * event-bus message or a popup, and edits two ConfigManager settings: the server address and the
 * work mode. The host must call start when the drawer opens, to load the current values into the
 * fields, and end when it closes, to validate them and write them back. When the context is a
 * LifecycleOwner, the expiry label follows the "dead_date" event for that lifecycle.
 */
package com.talrivik.z.hytapp.ui

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lanrivo.lionel.control.EWorkMode
import com.lanrivo.lionel.z.util.toast
import com.talrivik.z.config.ConfigManager
import com.talrivik.z.hytapp.R
import com.talrivik.z.hytapp.manager.User
import com.talrivik.z.hytapp.ui.activity.HistroyActivity
import com.talrivik.z.hytapp.ui.activity.RegisterUserInfoActivity
import com.talrivik.z.hytapp.ui.activity.UpdateInfoActivity
import com.talrivik.z.hytapp.ui.activity.WebviewActivity
import com.talrivik.z.hytapp.ui.home.CameraSwitchListener
import com.talrivik.z.hytapp.util.AppManager
import com.talrivik.z.hytapp.util.launchActivity
import com.talrivik.z.hytapp.widget.LogOutPop

/**
 * 右侧设置抽屉
 */
class SettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val etServerIp: EditText
    private val rgWorkMode: RadioGroup
    private val tvDeadDate: TextView

    init {
        // attachToRoot true adds the layout's views under this FrameLayout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_setting, this, true)
        etServerIp = findViewById(R.id.et_server_ip)
        rgWorkMode = findViewById(R.id.rg_work_mode)
        tvDeadDate = findViewById(R.id.tv_dead_date)
        findViewById<TextView>(R.id.tv_setting_info).setOnClickListener { context.launchActivity<UpdateInfoActivity>() }
        findViewById<TextView>(R.id.tv_setting_history).setOnClickListener { context.launchActivity<HistroyActivity>() }
        findViewById<TextView>(R.id.tv_setting_update).setOnClickListener {
            // Only posts an event on the "detect_update" channel; the handling lives with the
            // channel's observers.
            LiveEventBus.get<Any>("detect_update").post(1)
        }
        findViewById<TextView>(R.id.tv_setting_camera).setOnClickListener(CameraSwitchListener)
        findViewById<TextView>(R.id.tv_setting_privacy).setOnClickListener {
            context.startActivity(Intent(context, WebviewActivity::class.java).putExtra("title", "隐私政策"))
        }
        findViewById<TextView>(R.id.tv_setting_logout).setOnClickListener {
            LogOutPop(context).apply {
                // Clears isLogin and the token, opens RegisterUserInfoActivity, then asks
                // AppManager to finish activities other than RegisterUserInfoActivity.
                onLogOutListener = {
                    User.isLogin = false
                    User.token = ""
                    context.launchActivity<RegisterUserInfoActivity>()
                    AppManager.getInstance().finishExceptActivity(RegisterUserInfoActivity::class.java)
                }
            }.showPop()
        }
        (context as? LifecycleOwner)?.let {
            // Observing with the owner removes the observer when that lifecycle is destroyed; if
            // the context is not a LifecycleOwner, the label keeps its layout text.
            LiveEventBus.get<String>("dead_date").observe(it) { date -> tvDeadDate.text = "授权到期: $date" }
        }
    }

    /**
     * 抽屉打开：从配置中填入当前值
     */
    fun start() {
        // HomeFragment inits the config only once permissions are granted; the drawer may be opened before
        ConfigManager.init(com.talrivik.z.hytapp.Z.configParamPath, context)
        etServerIp.setText(ConfigManager.serverIp.substringBefore("/"))
        // Any work mode other than sustained shows as normal.
        rgWorkMode.check(
            if (ConfigManager.work_mode == EWorkMode.WORK_MODE_SUSTAINED.index) R.id.rb_mode_sustained
            else R.id.rb_mode_normal
        )
    }

    /**
     * 抽屉关闭：保存修改
     */
    fun end() {
        val address = etServerIp.text.toString().trim()
        val oldAddress = ConfigManager.serverIp.substringBefore("/")
        // Only an edited address is checked, so an unchanged stored value is left as it is even if
        // it would fail the check.
        if (address != oldAddress) {
            if (com.talrivik.z.hytapp.Z.ZRegex.IP_REGEX.matches(address.substringBefore(":")) &&
                address.substringAfter(":", "0").toIntOrNull() in 0..65535
            ) {
                ConfigManager.serverIp = address + ConfigManager.serverIp.removePrefix(oldAddress)
            } else {
                // On bad input the config keeps its old address and the field keeps the typed text
                // until the next start.
                context.toast("服务器地址格式错误")
            }
        }
        // Written on every close, whether or not the address was accepted.
        ConfigManager.work_mode =
            if (rgWorkMode.checkedRadioButtonId == R.id.rb_mode_sustained) EWorkMode.WORK_MODE_SUSTAINED.index
            else EWorkMode.WORK_MODE_NORMAL.index
    }
}
