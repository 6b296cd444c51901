// Stand-in for RxLife (com.rxjava.rxlife): ends an Observable's subscription when its LifecycleOwner is destroyed.
package com.rxjava.rxlife

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer

fun <T> Observable<T>.life(owner: LifecycleOwner) = ObservableLife(this, owner)

/**
 * Only the onNext and onError form of subscribe is offered here, while the real RxLife class also
 * has other subscribe overloads.
 */
class ObservableLife<T>(private val upstream: Observable<T>, private val owner: LifecycleOwner) {

    /** Subscribes now, from any thread; disposed when the owner reaches ON_DESTROY (watched from the main thread). */
    fun subscribe(onNext: Consumer<in T>, onError: Consumer<in Throwable>): Disposable {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return Disposables.disposed()
        val disposable = upstream.subscribe(onNext, onError)
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { watch(lifecycle, disposable) }
        } else {
            watch(lifecycle, disposable)
        }
        return disposable
    }

    private fun watch(lifecycle: Lifecycle, disposable: Disposable) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return disposable.dispose()
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    disposable.dispose()
                }
            }
        })
    }
}
