/*
 * Maps each view id of the ac_person_user_info layout to a typed Activity property named like the
 * id; the file-level suppression lets those underscored names pass the naming inspection.
 */
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.ac_person_user_info

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.talrivik.z.hytapp.R

// Stands in for Kotlin Android Extensions' synthetic properties of ac_person_user_info (the
// plug-in is not available to Maven); each access is a findViewById.
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * toolbar and toolbar_title are also declared for ac_report in another package, so the import
 * decides which one is used.
 */
val Activity.toolbar_title: TextView get() = findViewById(R.id.toolbar_title)
val Activity.toolbar_subtitle_iv: ImageView get() = findViewById(R.id.toolbar_subtitle_iv)
val Activity.tv_name: EditText get() = findViewById(R.id.tv_name)
val Activity.tv_pwd: EditText get() = findViewById(R.id.tv_pwd)
val Activity.tv_hint: TextView get() = findViewById(R.id.tv_hint)
val Activity.tv_service: TextView get() = findViewById(R.id.tv_service)
val Activity.tv_privacy: TextView get() = findViewById(R.id.tv_privacy)
/**
 * Every access looks the view up again, so the checked state read is always the current one.
 */
val Activity.cb: CheckBox get() = findViewById(R.id.cb)
val Activity.iv_wechat: ImageView get() = findViewById(R.id.iv_wechat)
val Activity.iv_zhifubao: ImageView get() = findViewById(R.id.iv_zhifubao)
val Activity.btn_intent: Button get() = findViewById(R.id.btn_intent)
