/*
 * Wraps a Deferred for callbacks: each addListener launches a coroutine in the shared scope that
 * awaits the result and delivers it on the executor or main dispatcher, and cancel cancels that
 * scope.
 */
package zendesk.talk.android.compat

import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TalkListenableFuture<T>(
    private val deferred: Deferred<T>,
    private val scope: CoroutineScope
) {
    // Runs the block on the given executor, or on the main thread when none is given.
    private suspend fun onExecutorOrMain(executor: Executor?, block: () -> Unit) {
        if (executor != null) {
            executor.execute(block)
        } else {
            withContext(Dispatchers.Main) {
                block()
            }
        }
    }

    /**
     * JvmOverloads also generates addListener(listener), which delivers on the main thread.
     */
    @JvmOverloads
    fun addListener(executor: Executor? = null, listener: TalkJavaCompatListener<T>) {
        scope.launch {
            try {
                val result = deferred.await()
                onExecutorOrMain(executor) {
                    // An exception thrown by onSuccess goes to onError of the same listener, so
                    // one listener can get both calls.
                    try {
                        listener.onSuccess(result)
                    } catch (e: Exception) {
                        if (e is CancellationException) {
                            throw e
                        }
                        listener.onError(e)
                    }
                }
            } catch (e: Exception) {
                // A cancelled deferred or scope ends the coroutine quietly, so no callback runs at
                // all.
                if (e is CancellationException) {
                    throw e
                }
                onExecutorOrMain(executor) {
                    listener.onError(e)
                }
            }
        }
    }

    fun cancel() {
        scope.cancel()
    }
}
