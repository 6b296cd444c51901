/*
 * A CoroutineScope that also creates MyJob handles for suspending waits.
 */
package com.z.lionel.zutil.custom

import kotlinx.coroutines.CoroutineScope

interface ICoroutineBlock : CoroutineScope {
    fun newJob(): MyJob
}
