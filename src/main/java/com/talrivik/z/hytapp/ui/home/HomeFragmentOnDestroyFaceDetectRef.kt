/*
 * get and set go straight to the receiver's faceDetectManager, so the reference always sees the
 * field's current value. set accepts null, but a value of any other type fails the cast with
 * ClassCastException.
 */
package com.talrivik.z.hytapp.ui.home

import com.lanrivo.lionel.facedetect.FaceDetectManager
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to HomeFragment.faceDetectManager
internal class HomeFragmentOnDestroyFaceDetectRef(homeFragment: HomeFragment) : MutablePropertyReference0Impl(
    homeFragment, HomeFragment::class.java, "faceDetectManager", "getFaceDetectManager()Lcom/lanrivo/lionel/facedetect/FaceDetectManager;", 0
) {
    override fun get(): Any? {
        return (receiver as HomeFragment).faceDetectManager
    }

    override fun set(value: Any?) {
        (receiver as HomeFragment).faceDetectManager = value as FaceDetectManager?
    }
}
