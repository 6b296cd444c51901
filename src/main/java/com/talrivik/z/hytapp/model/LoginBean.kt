/*
 * Two immutable strings, tokenKey and sqzt, with value-based equality and copy.
 */
package com.talrivik.z.hytapp.model

data class LoginBean(
    val tokenKey: String,
    val sqzt: String
)
