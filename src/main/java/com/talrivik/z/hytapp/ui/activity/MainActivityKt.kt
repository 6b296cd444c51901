/*
 * Builds the update-check URL that MainActivity's detectUpdate requests.
 */
package com.talrivik.z.hytapp.ui.activity

import com.talrivik.z.hytapp.Z

val updateUrl = Z.baseUrl + "api/findxx"
