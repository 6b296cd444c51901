/*
 * Runs a Camera2Helper preview that depends on two events which can come in either order: the
 * lifecycle reaching STARTED and init supplying the activity and texture view. The preview starts
 * on whichever of the two comes second. onStop resets the state and releases the camera. Every
 * entry point is synchronized on this single object, so the state and the helper fields change
 * together.
 */
package com.lanrivo.lionel.ideahubapp2.camera2

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cs.camera.camera2.Camera2Helper
import com.lanrivo.lionel.z.camera1.log
import com.lanrivo.lionel.z.camera2.view.AutoFitTextureView

object Camera2Manager : LifecycleObserver{

    private lateinit var mCamera: Camera2Helper
    private var activity: Activity? = null
    private lateinit var surface: AutoFitTextureView
    /**
     * Only INITIALIZED and STARTED are used here; STARTED means ON_START was seen and no ON_STOP
     * came after it.
     */
    private var state = Lifecycle.State.INITIALIZED


    /**
     * app onStart
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @Synchronized
    fun onStart() {
        state = Lifecycle.State.STARTED
        log("Camera2Manager life cycle  ON_START")
        showPreview()
    }

    /**
     * app onStop
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Synchronized
    fun onStop() {
        log("Camera2Manager life cycle  ON_STOP")
        state = Lifecycle.State.INITIALIZED
        // ON_STOP can also arrive before init, when there is no camera to release.
        if (::mCamera.isInitialized) mCamera.releaseCamera();
    }


    @Synchronized
    fun init(activity: Activity, surface: AutoFitTextureView) {
        mCamera = Camera2Helper(activity, surface)
        this.activity = activity
        this.surface = surface

        // If ON_START already came before init, nothing would start the preview later, so init
        // starts it here.
        if (state == Lifecycle.State.STARTED) {
            showPreview()
        }
    }

    /**
     * The camera preview appears in this manner.
     */
    private fun showPreview() {
        log("Camera2Manager showPreview !!!! state: ${state}  surface.isInitialized : ${::surface.isInitialized}")
        // This handles onStart arriving before init. mCamera is assigned in init before surface,
        // so a set surface also means mCamera is set.
        if (!::surface.isInitialized) return
        mCamera.start()
    }

}
