/*
 * Response wrapper that carries a message and a code alongside a LoginBean payload.
 */
package com.talrivik.z.hytapp.model

data class LoginModel(
    val msg: String,
    val code: Int,
    val data: LoginBean
)
