@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.ac_report

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.talrivik.z.hytapp.R

// Stands in for Kotlin Android Extensions' synthetic properties of ac_report (the plug-in is not
// available to Maven); each access is a findViewById.
val Activity.webview: WebView get() = findViewById(R.id.webview)
val Activity.ll_no_net: LinearLayout get() = findViewById(R.id.ll_no_net)
val Activity.btn_retry: Button get() = findViewById(R.id.btn_retry)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.toolbar_title: TextView get() = findViewById(R.id.toolbar_title)
val Activity.toolbar_iv2: ImageView get() = findViewById(R.id.toolbar_iv2)
val Activity.toolbar_baogao: ImageView get() = findViewById(R.id.toolbar_baogao)
