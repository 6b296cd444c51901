/*
 * Provides Kotlin property delegates backed by SharedPreferences. A subclass names the preferences
 * file, and each delegated property reads and writes the entry keyed by its own property name. The
 * file is opened lazily on first access from the app context returned by Utils.getApp(). Writes go
 * through apply(), so they are queued rather than written to disk before setValue returns.
 */
package com.talrivik.z.hytapp.manager

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object SharedPreferencesUtils {

    /**
     * Property delegates stored under the property's name in the SharedPreferences file named
     * sharedPreferencesName, opened from the application context.
     */
    abstract class Delegates {
        abstract val sharedPreferencesName: String

        /**
         * Lazy so that sharedPreferencesName, an abstract property supplied by the subclass, is
         * read only after construction has finished.
         */
        private val preferences: SharedPreferences by lazy {
            Utils.getApp().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE)
        }

        /**
         * getString is declared nullable, so the ?: default keeps this property non-null.
         */
        fun string(default: String): ReadWriteProperty<Any?, String> =
            delegate({ getString(it, default) ?: default }, { key, value -> putString(key, value) })

        /**
         * Returns null when the key is absent; assigning null passes null to putString, which
         * removes the key.
         */
        fun string(): ReadWriteProperty<Any?, String?> =
            delegate({ getString(it, null) }, { key, value -> putString(key, value) })

        fun boolean(default: Boolean): ReadWriteProperty<Any?, Boolean> =
            delegate({ getBoolean(it, default) }, { key, value -> putBoolean(key, value) })

        fun int(default: Int): ReadWriteProperty<Any?, Int> =
            delegate({ getInt(it, default) }, { key, value -> putInt(key, value) })

        /**
         * read and write are extension lambdas, so each typed factory only supplies the matching
         * getter and putter. The key is property.name, so renaming a property leaves its old
         * stored value unread.
         */
        private fun <T> delegate(
            read: SharedPreferences.(String) -> T,
            write: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor
        ) = object : ReadWriteProperty<Any?, T> {
            override fun getValue(thisRef: Any?, property: KProperty<*>): T = preferences.read(property.name)

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) =
                preferences.edit().write(property.name, value).apply()
        }
    }
}
