package com.talrivik.z.hytapp.ui.home

// Suspend block that does nothing
internal class HomeFragmentStartCountDownJobSuspendAction : suspend () -> Unit {
    /**
     * Empty body, so invoking it completes at once without suspending.
     */
    override suspend fun invoke() {
    }
}
