/*
 * Builds timestamped media file paths under a root folder, copies streams to files, and reads or
 * writes files. When given a Context, text paths are resolved against the app's external files
 * directory.
 */
package com.talrivik.z.config

import android.content.Context
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date

object FileUtil {


    /**
     * Only the capture folder is created. The returned File names
     * root/capture/IMG_yyyyMMdd_HHmmss.jpg, with _CROP before .jpg when cropping, but the file
     * itself is not created. Two calls in the same second return the same path, and any exception
     * yields null.
     */
    fun createImageFile(rootFolderPath: String ,isCrop: Boolean = false): File? {
        return try {
            val folder = File("$rootFolderPath${File.separator}capture")
            if (!folder.exists()) {
                folder.mkdirs()
            }
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val fileName =
                if (isCrop) "IMG_${timestamp}_CROP.jpg" else "IMG_${timestamp}.jpg"
            File("${folder.absolutePath}${File.separator}$fileName")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Same as createImageFile, but under a caller-named folder and with no crop variant.
     */
    fun createCameraFile(rootFolderPath: String,folderName : String): File? {
        return try {
            val folder = File("$rootFolderPath${File.separator}${folderName}")
            if (!folder.exists()) {
                folder.mkdirs()
            }
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val fileName ="IMG_${timestamp}.jpg"
            File("${folder.absolutePath}${File.separator}$fileName")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Same pattern under a video folder, producing VIDEO_yyyyMMdd_HHmmss.mp4.
     */
    fun createVideoFile(rootFolderPath: String): File? {
        return try {
            val folder = File("$rootFolderPath${File.separator}video")
            if (!folder.exists()) {
                folder.mkdirs()
            }
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val fileName =  "VIDEO_${timestamp}.mp4"
            File("${folder.absolutePath}${File.separator}$fileName")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @Throws(IOException::class)
    fun exportInputStream(inputStream: InputStream, targetFile: File) {
        if (!targetFile.exists()) {
            targetFile.createNewFile()
        }
        // The copy is skipped when the file length equals inputStream.available(). The stream is
        // read to its end but left open for the caller to close.
        if (targetFile.length() != inputStream.available().toLong()) {
            // 如果当前文件不存在，那么删除时返回false
            targetFile.delete()
            // 创建一个新文件
            targetFile.createNewFile()
            val fos = FileOutputStream(targetFile)
            //设置一个缓冲区
            val mBuffer = ByteArray(1024 * 100)
            var len = 0
            // Each read fills up to 102400 bytes and writes exactly len bytes, stopping when read
            // returns -1.
            while (inputStream.read(mBuffer).also { len = it } != -1) {
                fos.write(mBuffer, 0, len)
            }
            fos.flush()
            fos.close()
        }
    }

    fun readFile(targetFile: File,context : Context?): String {

                //.与app共存亡
        val targetDirPath = context!!.getExternalFilesDir(targetFile.parent)
        // The file is looked up inside getExternalFilesDir(parent), not at the raw path, and a
        // null context throws. A missing file returns an empty string.
        val targetFileReal = File(targetDirPath, targetFile.name)
        if (!targetFileReal.exists()) {
            return ""
        }
        val fr = FileReader(targetFileReal)
        val br = BufferedReader(fr)

        // 以下读取中几个方法都在 BufferedReader 中
        val buffer = StringBuilder()
        var line: String?
        while (br.readLine().also { line = it } != null) {
            // readLine strips line terminators and none are added back, so a file holding "a\nb"
            // reads as "ab".
            buffer.append(line)
        }
        br.close()
        // 返回读取的 String
        return buffer.toString()

    }

    fun writeFile(targetFile: File, content: String, append: Boolean = false,context : Context?) {
        var targetFileReal = targetFile
        // The raw path is used only if that file already exists. Otherwise the name is placed
        // under getExternalFilesDir(parent), which needs a non-null context, and IO errors
        // propagate.
        if(!targetFileReal.exists()){
            val targetDirPath = context!!.getExternalFilesDir(targetFile.parent)
            targetFileReal = File(targetDirPath, targetFile.name)
        }
        val fw = FileWriter(targetFileReal, append)
        val bw = BufferedWriter(fw)
        bw.write(content)
        bw.close()

    }


    /**
     * Writes to the exact path with no directory lookup, and exceptions are printed and swallowed.
     */
    fun writeFile(targetFile: File, content: ByteArray, append: Boolean = false) {
        try {
            val fos = FileOutputStream(targetFile, append)
            fos.write(content, 0, content.size)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
