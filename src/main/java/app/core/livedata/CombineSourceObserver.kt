/*
 * Feeds a MediatorLiveData from two sources; this observer is added for one source and reads the
 * other source's current value.
 */
package app.core.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * The first source of a combined value: when it changes, and the [other] source has a value too,
 * [result] gets [combine] of (this, other).
 */
class CombineSourceObserver<A, B, R>(
    private val other: LiveData<B>,
    private val result: MediatorLiveData<R>,
    private val combine: (A, B) -> R
) : Observer<A> {
    override fun onChanged(value: A) {
        // No result is set while the other source's value is null.
        val second = other.value ?: return
        result.value = combine(value, second)
    }
}
