/*
 * Encrypts request fields with a fixed key held in the object.
 */
package com.talrivik.z.hytapp.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

/**
 * 请求字段加密：DES/ECB/PKCS5Padding，结果为不换行的 Base64 文本；null 返回 null
 */
object DESUtils {
    private const val KEY = "hytz2020"

    fun encrypt(data: String?): String? {
        data ?: return null
        // DESKeySpec takes the first 8 key bytes; the key and cipher are rebuilt on every call.
        val key = SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(KEY.toByteArray()))
        val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // Padding adds 1 to 8 bytes: 5 UTF-8 bytes give 8 cipher bytes and 12 Base64 characters.
        return Base64.encodeToString(cipher.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
