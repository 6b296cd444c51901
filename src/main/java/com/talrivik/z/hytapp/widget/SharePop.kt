/*
 * A bottom sheet with two share targets, iv_wechat and iv_wechat_friend, each mapped to its own
 * optional callback. A tap runs that target's callback and then dismisses the sheet.
 */
package com.talrivik.z.hytapp.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.talrivik.z.hytapp.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

/**
 * 分享
 */
class SharePop(context: Context) : BottomPopupView(context), View.OnClickListener {

    /**
     * Both callbacks are read at tap time, so they can be assigned after showPop. If one is null,
     * tapping its icon only closes the sheet.
     */
    var wechatListener: (() -> Unit)? = null

    var wechatFriendListener: (() -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_wechat).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_wechat_friend).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_wechat -> {
                wechatListener?.invoke()
                dismiss()
            }
            R.id.iv_wechat_friend -> {
                wechatFriendListener?.invoke()
                dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.layout_share_pop

    fun showPop() {
        // A touch outside closes the sheet without running either callback. The later
        // hasShadowBg(true) overrides the earlier false.
        XPopup.Builder(context)
            .hasShadowBg(false)
            .hasNavigationBar(false).hasStatusBar(false)
            .isCenterHorizontal(true)
            .hasShadowBg(true)
            .dismissOnTouchOutside(true)
            .asCustom(this)
            .show()
    }

}
