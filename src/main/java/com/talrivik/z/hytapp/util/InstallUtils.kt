/*
 * Hands an apk to the system installer through a content URI from this app's FileProvider.
 */
package com.talrivik.z.hytapp.util

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

object InstallUtils {
    /** Must match the provider's authority in AndroidManifest.xml. */
    const val AUTHORITY = "com.lanrivo.lionel.z.faceDetector.fileprovider"

    // 调起系统安装界面安装apk
    @JvmStatic
    fun installApk(context: Context, file: File) {
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths.
        val uri = FileProvider.getUriForFile(context, AUTHORITY, file)
        // NEW_TASK allows a non-Activity context; the read grant lets the installer open the URI.
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }
}
