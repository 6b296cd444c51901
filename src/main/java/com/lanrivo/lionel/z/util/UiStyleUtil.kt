/*
 * Configures an Activity's window: bar colours and translucency, full-screen and immersive modes,
 * and keep-screen-on. It also reads the status bar height and the real screen size. Most members
 * are extension functions, so callers import them from the object and call them on an Activity or
 * Context. hideNavigator re-hides the bar from a listener instead of using sticky immersion.
 */
package com.lanrivo.lionel.z.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.View
import android.view.WindowManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object UiStyleUtil {

    /**
     * On API 21+ statusBarColor only takes effect while system bar backgrounds are drawn and
     * translucent status is cleared, so both flags are set before the colour. Older versions lack
     * statusBarColor, so they fall back to translucent status.
     */
    fun Activity.setStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                statusBarColor = Color.TRANSPARENT
            }
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    fun Activity.setWindowStatusBarColor(colorResIdStatus: Int, colorResIdNavigation: Int) {
    }

    fun fullScreen(activity: Activity) {
        // In sticky immersive mode a swipe shows the bars only briefly and they hide again by
        // themselves, so no listener is needed here, unlike in hideNavigator.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN or // hide status bar
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Keeps the display on while this window is visible.
     */
    fun Activity.keepScreenLight() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun Activity.clearScreenLight() {
    }

    /**
     * Returns the status bar height in dp, not px.
     */
    fun Context.getStatusBarHeight(): Int {
        var result = 0
        // The dimension is looked up by name in the platform resources; an id of 0 means not
        // found, which leaves result at 0, and px2dip turns that into 0.
        val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resId > 0) {
            result = resources.getDimensionPixelSize(resId)
        }
        return px2dip(result.toFloat())
    }

    fun Context.px2dip(pxValue: Float): Int {
        // Adding 0.5 before truncating rounds non-negative input to the nearest value: 72 px at
        // density 3.0 gives 24, and 70 px gives 23.33, which becomes 23.
        return (pxValue / resources.displayMetrics.density + 0.5f).toInt()
    }

    fun Activity.getScreenSize(): Size { //获得屏幕尺寸  包含底部虚拟键高度
        val dm = DisplayMetrics()
        // getRealMetrics reports the full display size, not only the area left beside system
        // decorations.
        windowManager.defaultDisplay.getRealMetrics(dm)
        val dw = dm.widthPixels
        val dh = dm.heightPixels
        Log.i("zc", "UiStyleUtil getScreenSize: width: $dw,  height: $dh, " +
                "density: ${dm.density},  densityDpi: ${dm.densityDpi}")
        return Size(dw, dh)
    }

    fun Activity.hideNavigator() { // 隐藏 虚拟按键并持续隐藏
        // This is non-sticky immersive mode: a swipe clears HIDE_NAVIGATION and the bar stays
        // shown, so the listener below hides it again.
        val uiOption = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        window.apply {
            decorView.apply {
                systemUiVisibility = uiOption
                setOnSystemUiVisibilityChangeListener(
                    object : View.OnSystemUiVisibilityChangeListener {
                        override fun onSystemUiVisibilityChange(visibility: Int) {
                            // Infix `and` binds tighter than `==`, so this tests whether the
                            // hide-navigation bit has been cleared.
                            if (visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == 0) {
                                Log.i(TAG, "hideNavigator: visible")
                                // re-hide the navigation bar after a short delay
                                MainScope().launch {
                                    // The bar stays visible for one second before the same flags
                                    // are applied again on the main thread.
                                    delay(1000)
                                    this@hideNavigator.apply {
                                        window.apply {
                                            decorView.apply {
                                                systemUiVisibility = uiOption
                                            }
                                        }
                                    }
                                }
                            } else {
                                Log.i(TAG, "hideNavigator: invisible")
                            }
                        }
                    })
            }
        }
    }

    /**
     * Used by hideNavigator; getScreenSize logs under its own tag.
     */
    private const val TAG = "UiStyleUtil_z"
}
