/*
 * Handles an uncaught exception by asking the filter whether it should be reported. Matching
 * exceptions go to every reporter in parallel on the given dispatcher. The exception is always
 * forwarded to the fallback handler afterwards. The crashing thread blocks for at most
 * SHUTDOWN_DELAY_MS while reporting runs.
 */
package com.ixrevan.sns.internal.core.exception

import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

internal class SnsUncaughtExceptionHandler(
    private val filter: ExceptionFilter,
    private val reporters: List<CrashReporter>,
    private val extraProvider: (suspend () -> String?)?,
    private val fallbackHandler: Thread.UncaughtExceptionHandler?,
    private val coroutineContext: CoroutineDispatcher = Dispatchers.IO,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, e: Throwable) {
        AppLogger.i(TAG, "Got exception", e)
        // The outer finally makes the fallback run even when reporting throws an Error, which the
        // inner catch of Exception lets through.
        try {
            try {
                if (filter.shouldReport(e)) {
                    reportCrash(thread, e)
                } else {
                    AppLogger.i(TAG, "Ignoring host application's exceptions")
                }
            } catch (e1: Exception) {
                AppLogger.e(TAG, "Error while sending crash report", e1)
            }
        } finally {
            fallbackHandler?.uncaughtException(thread, e)
        }
    }

    // Blocks the crashing thread until all reporters finish or the timeout expires.
    private fun reportCrash(thread: Thread, throwable: Throwable) {
        runBlocking(coroutineContext) {
            // On timeout the block returns null and unfinished reporter jobs are cancelled. For
            // example, a reporter still sending after 4000 ms is abandoned. extraProvider counts
            // against the same budget.
            withTimeoutOrNull(SHUTDOWN_DELAY_MS) {
                val extra = extraProvider?.invoke()
                val deferreds = reporters.map { reporter ->
                    async {
                        // Each reporter's failure is caught inside its own async, so one throwing
                        // reporter does not fail the scope and cancel the others awaited below.
                        try {
                            reporter.report(thread, throwable, extra)
                        } catch (e: Exception) {
                            AppLogger.e(TAG, "Reporter failed", e)
                        }
                    }
                }
                deferreds.awaitAll()
            }
        }
    }

    internal companion object {

        const val TAG = "SNSUncaughtExceptionHandler"
        const val SHUTDOWN_DELAY_MS = 4000L
    }
}
