/*
 * Holds one app-wide Context; setContext must run before getContext, or the lateinit read throws.
 */
package com.lanrivo.lionel

import android.content.Context

object OnlyGetAppContext {
    private lateinit var mContext: Context
    fun setContext(context: Context){
        mContext=context
    }
    fun getContext():Context{
        return mContext
    }
}
