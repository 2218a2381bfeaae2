/*
 * LiveData helpers for merging two streams and for observing through a call that can be chained.
 */
package com.galtedex.ui.widget

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Nothing is emitted until both sources hold non-null values; after that, a change in either
 * source is combined with the other's latest value. Results go through postValue, so they arrive
 * later and rapid updates may merge into one.
 */
fun <A, B, Result> LiveData<A>.combineIfBothSet(other: LiveData<B>, combiner: (A, B) -> Result): LiveData<Result> {
    val result = MediatorLiveData<Result>()

    result.addSource(this) { a ->
        other.value?.also { b ->
            result.postValue(combiner(a, b))
        }
    }

    result.addSource(other) { b ->
        this.value?.also { a ->
            result.postValue(combiner(a, b))
        }
    }

    return result
}

fun <T> LifecycleOwner.observeData(data: LiveData<T>, action: (T) -> Unit): LifecycleOwner {
    data.observe(this, { action(it) })
    return this
}
