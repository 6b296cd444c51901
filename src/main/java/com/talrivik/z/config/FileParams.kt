/*
 * Stores Params as JSON in a fixed-name file, reading and writing through FileUtil. All three
 * methods are synchronized on the instance, so reads and writes don't interleave.
 */
package com.talrivik.z.config

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import java.io.File

class  FileParams(private val parentPath : String,private val  context: Context) {

    private var fileName = "ipconfig_app1"
  /**
   * Any file at the raw parent path is deleted at construction. FileUtil.writeFile uses the raw
   * path only when that file exists, so it then writes under the external files directory, which
   * is where readFile looks.
   */
  init{
      if(File(parentPath,fileName).exists()){
          val isDele =  File(parentPath,fileName).delete()
          Log.d("zc1","是否删除成功--->$isDele")

      }
      if (!File(parentPath).exists()){
          File(parentPath).mkdirs()
      }
  }

    @Synchronized
    fun readParams(): Params {
        val jsonStr = FileUtil.readFile(File(parentPath,fileName),context)
        Log.i("zc","FileParams readParams: jsonStr: " +  jsonStr)
        // Empty text or a JSON parse exception falls back to defaults, which are also written to
        // disk.
        return try {
            if (jsonStr.isEmpty()) getDefaultParam() else Gson().fromJson(
                jsonStr,
                Params::class.java
            )
        } catch (e: Exception) {
            getDefaultParam()
        }

    }

    @Synchronized
    fun writeParams(params: Params) {
        val file = File(parentPath,fileName)
        val jsonStr = Gson().toJson(params)
        FileUtil.writeFile(file, jsonStr,false,context)
    }

    @Synchronized
    private fun getDefaultParam(): Params {
        val params = Params()
        val file = File(parentPath,fileName)
        val jsonStr = Gson().toJson(params)
        FileUtil.writeFile(file, jsonStr,false,context)
        Log.i("zc","FileParams writeFile: jsonStr: " +  Gson().toJson(params))
        return params
    }

}
