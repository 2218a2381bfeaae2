/*
 * Caches one value of any type in a state flow and refreshes it with a suspending updater run on
 * the given dispatcher inside the given scope. Readers get the current value unless they force a
 * refresh or nothing is held; otherwise they go through refreshLocked, which shares one running
 * update job and waits for it. The updater receives the parameters and the previous value, and a
 * failure is emitted together with that previous value. publish and clear set the state directly
 * without touching the update job.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.core.Logger2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

internal class DataKeeper(
    private val scope: CoroutineScope,
    private val source: CoroutineDispatcher,
    private val updater: suspend (Any?, Any?) -> Any?,
    private val name: String
) {
    /**
     * Guards reading and replacing updateJob, so concurrent refreshers join one job instead of
     * each launching their own.
     */
    private val mutex = Mutex()

    private val state = MutableStateFlow<DynamicResult<Any?>>(DynamicResult.Loading())
    private var updateJob: Job? = null
    val flow: StateFlow<DynamicResult<Any?>> = state

    fun publish(data: Any?) {
        Logger2.debug(name, "DataKeeper $name Update")
        state.tryEmit(DynamicResult.success(data))
    }

    suspend fun getOrThrow(force: Boolean, parameters: Any? = null): Any? {
        if (!force) {
            val cached = state.value.getOrNull()
            // A cached null counts as missing, so it always leads to a refresh.
            if (cached != null) {
                return cached
            }
        }
        Logger2.debug(name, "DataKeeper $name getOrThrow, need to refresh, force=$force")
        refreshLocked(parameters)
        // first() on a StateFlow returns its current value at once, so this reads what the joined
        // job emitted, unless publish or clear replaced it meanwhile.
        return state.first().getOrThrow()
    }

    suspend fun getAsResult(force: Boolean, parameters: Any? = null): DynamicResult<Any?> {
        if (!force) {
            val current = state.value
            if (current.hasValue()) {
                return current
            }
        }
        Logger2.debug(name, "DataKeeper $name getAsResult, need to refresh, force=$force")
        refreshLocked(parameters)
        return state.first()
    }

    fun launchUpdate(parameters: Any?): Job = scope.launch(source) {
        // Captured before the updater runs so that a failed update can still carry the last value.
        val previous = state.value.getOrNull()
        try {
            val value = updater(parameters, previous)
            state.tryEmit(DynamicResult.success(value))
            Logger2.debug(name, "DataKeeper $name Updated")
        } catch (e: Throwable) {
            Logger2.error(name, "DataKeeper $name Updating failed: ${e.message}")
            state.tryEmit(DynamicResult.failure(previous, e))
        }
    }

    // Starts a new update unless one is still running, then waits for the current update job.
    suspend fun refreshLocked(parameters: Any? = null) {
        mutex.lock()

        try {
            val job = updateJob
            if (job?.isActive == true) {
                Logger2.debug(name, "DataKeeper $name refresh: waiting for existing update job to finish")
            } else if (updateJob == null || updateJob?.isCompleted == true) {
                Logger2.debug(name, "DataKeeper $name Updating ...")
                updateJob = launchUpdate(parameters)
            } else {
                Logger2.debug(name, "DataKeeper $name refresh: waiting for existing update job to finish")
            }
        } finally {
            mutex.unlock()
        }

        // Joined outside the lock, so other callers can take the mutex and reuse this job while
        // this caller waits.
        updateJob?.join()
    }

    suspend fun refreshIfEmpty() {
        if (!state.value.hasValue()) {
            Logger2.debug(name, "DataKeeper $name refreshIfEmpty, refreshing")
            refreshLocked(null)
        } else {
            Logger2.debug(name, "DataKeeper $name refreshIfEmpty, no need to refresh")
        }
    }

    fun clear() {
        Logger2.debug(name, "DataKeeper $name Cleared")
        // The next non-forced read will refresh, but an update that is still running can overwrite
        // this state when it finishes.
        state.value = DynamicResult.Loading()
    }
}
