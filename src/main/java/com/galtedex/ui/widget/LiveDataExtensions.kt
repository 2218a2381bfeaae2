/*
 * LiveData helpers: one merges two sources and emits only once both hold values, the other
 * attaches an observer to this owner.
 */
package com.galtedex.ui.widget

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Each change of either source is combined with the other's latest value, and nothing is posted
 * while that value is null.
 */
fun <A, B, Result> LiveData<A>.combineIfBothSet(
    other: LiveData<B>,
    combiner: (A, B) -> Result
): LiveData<Result> =
    MediatorLiveData<Result>().also { data ->
        data.addSource(this) { v1 ->
            other.value
                ?.also { v2 ->
                    data.postValue(combiner(v1, v2))
                }
        }
        data.addSource(other) { v2 ->
            this.value
                ?.also { v1 ->
                    data.postValue(combiner(v1, v2))
                }
        }
    }

/**
 * Returns the owner itself, so calls can be chained.
 */
fun <T> LifecycleOwner.observeData(data: LiveData<T>, action: (T) -> Unit) =
    this.also {
        data.observe(it) {
            action.invoke(it)
        }
    }
