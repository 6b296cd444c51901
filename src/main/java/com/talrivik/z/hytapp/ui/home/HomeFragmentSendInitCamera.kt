/*
 * Holds one fragment and exposes its camera setup as a plain no-argument function value.
 */
package com.talrivik.z.hytapp.ui.home

// Calls HomeFragment.initCamera when invoked
internal class HomeFragmentSendInitCamera(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.initCamera()
    }
}
