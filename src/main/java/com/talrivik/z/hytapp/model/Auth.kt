/*
 * Immutable pair of two strings, compared and copied by value.
 */
package com.talrivik.z.hytapp.model

data class Auth(
    val sqzr: String,
    val qx: String,
)
