package zendesk.talk.android.internal.utils

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Marks that a flow has not emitted yet (no emitted value is this object). */
private val UNINITIALIZED = Any()

/**
 * Each flow is collected to completion, in order, before the next starts.
 */
fun <T> flattenFlowOf(vararg elements: Flow<T>): Flow<T> {
    return flowOf(*elements).flattenConcat()
}

/**
 * Returns a flow that combines elements from `this` and `other`, transformed by `transform`,
 * using the latest consumed value from `other`. The resulting flow does not emit elements if
 * `other` hasn't emitted yet.
 *
 * @param other The other flow to combine elements from.
 * @param transform The transformation function to apply to the combined elements.
 * @return A new flow that emits the transformed combined elements.
 *
 * @see combine
 */
fun <A, B, R> Flow<A>.withLatestFrom(other: Flow<B>, transform: suspend (A, B) -> R):
Flow<R> {
    return flow {
        coroutineScope {
            val outerScope = this
            // Until other emits, values from this flow are dropped rather than buffered.
            val latestB = AtomicReference<Any>(UNINITIALIZED)
            val otherJob = launch {
                // If other completes normally, its last value keeps being used. If it is
                // cancelled, the whole scope is cancelled and this flow ends. Once this flow
                // completes, collection of other is stopped.
                try {
                    other.collect { value -> latestB.set(value) }
                } catch (e: CancellationException) {
                    if (isActive) outerScope.cancel(e)
                }
            }
            collect { value ->
                val b = latestB.get()
                if (b != UNINITIALIZED) {
                    @Suppress("UNCHECKED_CAST")
                    emit(transform(value, b as B))
                }
            }
            otherJob.cancel()
        }
    }
}
