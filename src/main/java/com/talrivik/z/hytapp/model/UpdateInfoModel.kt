/*
 * Carries fifteen read-only values as one immutable record.
 */
package com.talrivik.z.hytapp.model

/**
 * Five properties use non-null Any, so each accepts any non-null value.
 */
data class UpdateInfoModel(
    val bh: Any,
    val cjsj: String,
    val createTime: String,
    val csrq: String,
    val dw: Any,
    val id: String,
    val loginWxCode: Any,
    val loginZfbCode: Any,
    val password: String,
    val personalImage: Any,
    val qx: String,
    val sjh: String,
    val wym: String,
    val xb: String,
    val xm: String
)
