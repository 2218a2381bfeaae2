package app.core.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/** The second source of a combined value: [combine] of (first, this) once [first] has a value. */
class CombineSourceObserver2<A, B, R>(first: LiveData<A>, result: MediatorLiveData<R>, combine: (A, B) -> R) :
    Observer<B> by CombineSourceObserver<B, A, R>(first, result, { second, firstValue -> combine(firstValue, second) })
