/*
 * Copies an asset folder tree to a filesystem path by recursion, where copyAssets handles each
 * listed entry and exportInputStream writes single files.
 */
package com.lanrivo.lionel.z.util

import android.content.res.AssetManager
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

object AssetsUtil {
    fun copyAssets(assets: AssetManager, dic: String, sdPath: String) {
        val list: Array<String> = assets.list(dic) ?: return
        if (list.isEmpty()) return
        val file = File(sdPath)
        if (!file.exists()) file.mkdirs()
        for (s in list) {
            val pathBuilder = StringBuilder()
            var path = pathBuilder.append(dic).append("/").append(s).toString()
            // For a file entry, list is empty, so this call returns at once; for a subfolder it
            // recurses, and the open below throws and is swallowed.
            copyAssets(assets, path, "$sdPath/$s")
            try {
                val input = assets.open(path)
                val fileOut = File(sdPath, s)
                input.use { exportInputStream(input, fileOut) }
            } catch (e: Exception) {
            }
        }
    }

    fun exportInputStream(inputStream: InputStream, targetFile: File) {
        if (!targetFile.exists())
            targetFile.createNewFile()
        // An existing file whose length equals available() is left as it is; otherwise it is
        // recreated and filled in 100 KB chunks.
        if (targetFile.length() != inputStream.available().toLong()) {
            targetFile.delete()
            targetFile.createNewFile()
            FileOutputStream(targetFile).use { out ->
                val buffer = ByteArray(1024 * 100)
                var byteRead: Int
                while (inputStream.read(buffer).also { byteRead = it } != -1) {
                    out.write(buffer, 0, byteRead)
                }
                out.flush()
            }
        }
    }
}
