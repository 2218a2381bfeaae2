/*
 * Holds a shared set of log sinks. Flush runs processDir on each sink in turn on a single
 * background worker, and cancel stops that worker's scope.
 */
package com.ixrevan.sns.internal.log.cacher

import com.ixrevan.sns.internal.log.Logger
import com.ixrevan.sns.internal.log.v
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArraySet

public object HybridAppCacheModuleSpecCompanion {
    // Single-threaded scope so the sinks are processed one after another.
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))
    private val sinks: CopyOnWriteArraySet<LogSink<Unit>> = CopyOnWriteArraySet()

    @JvmStatic
    internal fun getSinks(): CopyOnWriteArraySet<LogSink<Unit>> = sinks

    /**
     * Returns at once. After cancel the scope stays cancelled, so later flushes launch nothing.
     */
    public fun flush(): Job =
        scope.launch {
            getSinks().forEach { sink ->
                try {
                    sink.processDir()
                } catch (throwable: Throwable) {
                    // A failing sink is logged and skipped so the later sinks still run.
                    Logger.v("SinkWrapper", "Failed to processDir using $sink", throwable)
                }
            }
        }

    public fun cancel(): Unit = scope.cancel()

    /**
     * Returns false if that sink is already present.
     */
    public fun addSink(sink: LogSink<Unit>): Boolean = sinks.add(sink)
}
