/*
 * Bundles three read-only strings into one immutable value object.
 */
package com.talrivik.z.hytapp.model

data class UpdateModel(
    val androidPath: String,
    val sfqzgx: String,
    val version: String
)
