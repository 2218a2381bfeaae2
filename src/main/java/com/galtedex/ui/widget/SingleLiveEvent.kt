package com.galtedex.ui.widget

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Actually [SingleLiveEvent]'s job is to handle events without data.
 * To handle events with data use [MutableLiveData] with null-check
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    @MainThread
    fun call() {
        value = null
    }

    /**
     * Usable off the main thread; postValue ends in setValue, which marks the event pending.
     */
    fun callSafe() {
        postValue(null)
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // All wrappers share one pending flag, so only the first observer to run receives a value.
        // Re-delivery after a lifecycle restart is suppressed.
        super.observe(owner, Observer {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
