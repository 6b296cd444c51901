/*
 * Each read finds the EWorkMode whose index equals ConfigManager.work_mode and returns its
 * instance.
 */
package com.lanrivo.lionel.control

import com.talrivik.z.config.ConfigManager

val currentWorkMode: IWorkMode
    get() = EWorkMode.values().first { it.index == ConfigManager.work_mode }.workInstance()
