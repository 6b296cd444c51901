/*
 * Adds a Context extension that shows msg in a short toast.
 */
package com.lanrivo.lionel.z.util

import android.content.Context
import android.widget.Toast

fun Context.toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
