/*
 * Lets the user view and edit a nickname, birthday and gender tied to User.phoneNum. Once the view
 * is set up, updateInfo asks ChangePhoneVM for the stored values and fills the three fields.
 * Birthday and gender are set through pickers rather than typed. The submit button checks that all
 * three fields are non-empty, DES-encrypts each value together with the phone number, and sends
 * them through updateGrxx. On success it posts to the refresh_info LiveEventBus key and closes the
 * screen.
 */
package com.talrivik.z.hytapp.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnono.tongzhigonggao.api.net.Resource
import com.melnono.tongzhigonggao.api.net.Status
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talrivik.z.hytapp.R
import com.talrivik.z.hytapp.base.ui.BaseActivity
import com.talrivik.z.hytapp.databinding.AcUpdateInfoBinding
import com.talrivik.z.hytapp.manager.User
import com.talrivik.z.hytapp.model.UpdateInfoModel
import com.talrivik.z.hytapp.util.DESUtils
import com.talrivik.z.hytapp.viewmodel.ChangePhoneVM

class UpdateInfoActivity : BaseActivity<AcUpdateInfoBinding>() {
    /**
     * Options for the gender picker, added in afterInitView; the picker's first-column index is
     * used to read the chosen entry back out of this list.
     */
    private val genders = ArrayList<String>()

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar = ImmersionBar.with(this)
        // Sets a mostly transparent bar with dark status-bar text; 0.3f is the alpha ImmersionBar
        // applies when dark text is not supported.
        mImmersionBar?.barAlpha(0.1f)?.statusBarDarkFont(true, 0.3f)?.init()
    }

    override fun beforeInitView(savedInstanceState: Bundle?) {
    }

    override fun getLayoutId() = R.layout.ac_update_info

    override fun afterInitView(savedInstanceState: Bundle?) {
        mBinding.layoutToolbar.toolbar.setNavigationOnClickListener {
            finish()
        }
        mBinding.layoutToolbar.toolbarTitle.text = "完善信息"
        genders.add("男")
        genders.add("女")
        mBinding.tvBirthday.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            val timePickerView = TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY)
            timePickerView.setTitle("选择出生日期")
            timePickerView.setOnTimeSelectListener { date ->
                val dateStr = TimeUtils.date2String(date, "yyyy-MM-dd")
                mBinding.tvBirthday.text = dateStr
            }
            if (!timePickerView.isShowing) {
                timePickerView.show()
            }
        }
        mBinding.tvGender.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            val pvOptions = OptionsPickerView<String>(this)
            pvOptions.setTitle("选择性别")
            pvOptions.setPicker(genders)
            pvOptions.setCyclic(false)
            pvOptions.setCancelable(true)
            // Only one column is set, so only options1 matters: 0 selects the first entry in
            // genders and 1 the second.
            pvOptions.setOnoptionsSelectListener { options1, options2, options3 ->
                mBinding.tvGender.text = genders[options1]
            }
            pvOptions.show()
        }
        // ViewModelProviders.of(this) is activity-scoped, so this is the same ChangePhoneVM
        // instance that updateInfo obtains.
        val vm = ViewModelProviders.of(this)[ChangePhoneVM::class.java]
        mBinding.btnChange.setOnClickListener {
            val nickname = mBinding.tvName.text.toString()
            val birthday = mBinding.tvBirthday.text.toString()
            val gender = mBinding.tvGender.text.toString()
            // The checks run in the order name, birthday, gender; the first empty field shows its
            // toast and stops the submit before any request is made.
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.showShort("请输入姓名")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(birthday)) {
                ToastUtils.showShort("请选择出生日期")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(gender)) {
                ToastUtils.showShort("请选择性别")
                return@setOnClickListener
            }
            // Every value, including the phone number, is encrypted separately and stored as a
            // string under its own key.
            val map = ArrayMap<String, String>()
            map["sjh"] = DESUtils.encrypt(User.phoneNum).toString()
            map["xm"] = DESUtils.encrypt(nickname).toString()
            map["csrq"] = DESUtils.encrypt(birthday).toString()
            map["xb"] = DESUtils.encrypt(gender).toString()
            // The observer is bound to this activity's lifecycle; only SUCCESS and ERROR are
            // handled, and any other status is ignored.
            vm.updateGrxx(map)
                .observe(this, Observer<Resource<*>> { resource ->
                    when (resource.status) {
                        Status.SUCCESS -> {
                            // Posts an empty string to the refresh_info key before finishing.
                            LiveEventBus.get<Any>("refresh_info").post("")
                            ToastUtils.showShort("更新成功")
                            finish()
                        }
                        Status.ERROR ->{
                            ToastUtils.showShort(resource.msg.toString())
                            Log.d("EZ", "error: -->" + resource.msg)
                        }
                        else -> {
                        }
                    }
                })
        }
        // Runs after the listeners are attached, so the fields start with the server's stored
        // values.
        updateInfo()
    }

    private fun updateInfo() {
        val vm = ViewModelProviders.of(this)[ChangePhoneVM::class.java]
        val map = ArrayMap<String, String>()
        map["sjh"] = DESUtils.encrypt(User.phoneNum).toString()
        vm.selectGrxxBySjh(map)
            .observe(this, Observer<Resource<UpdateInfoModel>> { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        // On SUCCESS with null data, the fields keep whatever they already hold.
                        if (resource.data != null) {
                            mBinding.tvName.setText(resource.data?.xm)
                            // Because the loaded values are written straight into the views, a
                            // user with stored data passes the non-empty checks without opening
                            // either picker.
                            mBinding.tvGender.setText(resource.data?.xb)
                            mBinding.tvBirthday.setText(resource.data?.csrq)
                        }
                        Log.d("TAG", "updateInfo:-->$resource ")
                    }
                    Status.ERROR -> {
                        ToastUtils.showShort(resource.msg.toString())
                        Log.d("EZ", "error: -->" + resource.msg)
                    }
                    else -> {
                    }
                }
            })

    }

}
