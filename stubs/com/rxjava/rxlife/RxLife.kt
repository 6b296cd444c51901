// Stand-in for RxLife (com.rxjava.rxlife): ends an Observable's subscription when its LifecycleOwner is destroyed.
package com.rxjava.rxlife

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer

fun <T> Observable<T>.life(owner: LifecycleOwner) = ObservableLife(this, owner)

class ObservableLife<T>(private val upstream: Observable<T>, private val owner: LifecycleOwner) {

    /** Subscribes now (call on the main thread); disposed when the owner reaches ON_DESTROY. */
    fun subscribe(onNext: Consumer<in T>, onError: Consumer<in Throwable>): Disposable {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return Disposables.disposed()
        val disposable = upstream.subscribe(onNext, onError)
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    disposable.dispose()
                }
            }
        })
        return disposable
    }
}
