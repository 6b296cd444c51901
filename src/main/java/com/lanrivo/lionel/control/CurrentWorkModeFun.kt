/*
 * Function form of currentWorkMode, which looks up the configured mode on every call.
 */
package com.lanrivo.lionel.control

fun getCurrentWorkMode(): IWorkMode = currentWorkMode
