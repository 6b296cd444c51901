package com.talrivik.z.hytapp.util

import android.app.Activity
import android.util.Log
import java.util.Stack

/**
 * 管理打开的Activity栈
 */
class AppManager private constructor() {

    private val activityStack = Stack<Activity>()

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    /**
     * Takes the activity off the stack and finishes it unless it is already finishing or destroyed,
     * so the call from onDestroy only removes it.
     */
    fun finishActivity(activity: Activity) {
        activityStack.remove(activity)
        if (!activity.isFinishing && !activity.isDestroyed) activity.finish()
    }

    fun finishActivity(cls: Class<*>) {
        activityStack.filter { it.javaClass == cls }.forEach { finishActivity(it) }
    }

    fun finishExceptActivity(cls: Class<*>) {
        activityStack.filter { it.javaClass != cls }.forEach { finishActivity(it) }
    }

    fun consoleActivity() {
        Log.d("EZ", "consoleActivity: ${activityStack.joinToString { it.javaClass.simpleName }}")
    }

    companion object {
        private val instance = AppManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
