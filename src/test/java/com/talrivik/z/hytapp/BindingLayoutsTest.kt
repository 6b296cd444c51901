/*
 * Inflates each listed layout through DataBindingUtil, in portrait and then in landscape, under
 * AppTheme. Each inflation must produce a generated binding whose class name ends in Impl.
 */
package com.talrivik.z.hytapp

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    /**
     * fragment_home_big is left out of this list because it is added only for the portrait pass.
     */
    private val layouts = listOf(
        R.layout.ac_alter_pwd, R.layout.ac_bind_phone, R.layout.ac_histroy, R.layout.ac_one_key_login,
        R.layout.ac_report, R.layout.ac_show_explain, R.layout.ac_update_info, R.layout.ac_webview,
        R.layout.activity_base_toolbar_with_fragment, R.layout.activity_base_with_fragment, R.layout.activity_launch,
        R.layout.fg_history, R.layout.fragment_home, R.layout.item_history, R.layout.layout_home_toolbar,
        R.layout.layout_home_toolbar_big, R.layout.layout_report_toolbar, R.layout.layout_report_toolbar_big,
        R.layout.layout_toolbar, R.layout.layout_toolbar_img
    )

    @Test
    fun everyBindingLayoutInflatesThroughTheMapperInTheAppTheme() {
        for (qualifiers in listOf("port", "land")) {
            RuntimeEnvironment.setQualifiers(qualifiers)
            // A new themed inflater is built after each setQualifiers call, so every pass inflates
            // with AppTheme applied.
            val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
            val portOnly = if (qualifiers == "port") listOf(R.layout.fragment_home_big) else emptyList()
            for (layout in layouts + portOnly) {
                // The entry name only labels a failure, for example "land/ac_report".
                val name = RuntimeEnvironment.getApplication().resources.getResourceEntryName(layout)
                val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false)
                assertTrue("$qualifiers/$name", binding.javaClass.simpleName.endsWith("Impl"))
            }
        }
    }
}
