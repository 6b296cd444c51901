/*
 * Response wrapper that carries a message and a code alongside an UpdateModel payload.
 */
package com.talrivik.z.hytapp.model

data class UpdateBean(
    val msg: String,
    val code: Int,
    val data: UpdateModel
)
