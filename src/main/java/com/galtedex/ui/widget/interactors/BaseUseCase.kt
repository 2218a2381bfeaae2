/*
 * execute applies the block to a fresh Completion at once, so the handlers are fixed when it is
 * called. It then launches on a main-thread scope that every call on the instance shares, and
 * returns that launch's own Job.
 */
package com.galtedex.ui.widget.interactors

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A use case: [executeOnBackground] runs on the IO dispatcher, and its result or its failure goes
 * to the handlers that [execute]'s block sets, on the main thread. A failure with no onError
 * handler is dropped.
 */
abstract class BaseUseCase<T> {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later execute calls
     * still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    abstract suspend fun executeOnBackground(): T

    fun execute(block: Completion<T>.() -> Unit): Job {
        val completion = Completion<T>().apply(block)
        return scope.launch {
            val result = try {
                withContext(Dispatchers.IO) { executeOnBackground() }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the Job ends it as cancelled instead of reaching
                // onError.
                throw e
            } catch (e: Throwable) {
                completion.error?.invoke(e)
                return@launch
            }
            completion.complete?.invoke(result)
        }
    }

    class Completion<T> {
        internal var complete: ((T) -> Unit)? = null
        internal var error: ((Throwable) -> Unit)? = null

        fun onComplete(block: (T) -> Unit) {
            complete = block
        }

        fun onError(block: (Throwable) -> Unit) {
            error = block
        }
    }
}
