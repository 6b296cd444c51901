package com.talrivik.z.hytapp.ui.home

import com.talrivik.z.hytapp.ui.record.RecordingView
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to HomeFragment.recordingView
internal class HomeFragmentOnDestroyRecordingViewRef(homeFragment: HomeFragment) : MutablePropertyReference0Impl(
    homeFragment, HomeFragment::class.java, "recordingView", "getRecordingView()Lcom/talrivik/z/hytapp/ui/record/RecordingView;", 0
) {
    /**
     * Receiver is always the HomeFragment passed to the constructor, so this cast cannot fail.
     */
    override fun get(): Any? {
        return (receiver as HomeFragment).recordingView
    }

    /**
     * The field is lateinit: null or a non-RecordingView value throws.
     */
    override fun set(value: Any?) {
        (receiver as HomeFragment).recordingView = value as RecordingView
    }
}
