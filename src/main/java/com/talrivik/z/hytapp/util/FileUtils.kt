/*
 * makeDirs calls mkdirs only when the path is not already a directory.
 */
package com.talrivik.z.hytapp.util

import java.io.File

object FileUtils {
    // 创建目录（含父目录），已存在也返回true
    @JvmStatic
    fun makeDirs(file: File): Boolean = file.isDirectory || file.mkdirs()
}
