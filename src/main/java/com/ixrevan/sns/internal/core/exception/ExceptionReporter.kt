/*
 * Installs a process-wide default uncaught-exception handler that reports SDK-originated crashes
 * through a Sentry reporter and a cached log sink. It then passes every exception on to whichever
 * handler was the default before. Install and uninstall share a lock and the installed flag, so
 * repeated calls do nothing. Uninstall puts the saved handler back.
 */
package com.ixrevan.sns.internal.core.exception

import android.content.Context
import com.ixrevan.sentry.SentryClient
import com.ixrevan.sns.internal.core.common.Platform
import com.ixrevan.sns.internal.core.common.SdkInfo
import com.ixrevan.sns.internal.core.domain.AppDependencies
import com.ixrevan.sns.internal.log.cacher.LogCacher
import com.ixrevan.sns.internal.log.cacher.LogSinkRegistry
import com.ixrevan.sns.internal.log.cacher.strategy.CacheThenSendSinkStrategy

internal class ExceptionReporter {

    /**
     * Guards installed and previousHandler, so concurrent install and uninstall calls cannot
     * interleave their swaps of the global handler.
     */
    private val lock = Any()
    private var installed = false
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    fun uninstall() {
        synchronized(lock) {
            if (!installed) return
            Thread.setDefaultUncaughtExceptionHandler(previousHandler)
            previousHandler = null
            installed = false
        }
    }

    fun install(context: Context, deps: AppDependencies) {
        synchronized(lock) {
            // A second install returns early, so the handler never wraps itself and the handler
            // saved first is kept.
            if (installed) return

            // Read before replacing it, so the same value is both the fallback chained after
            // reporting and the handler that uninstall restores.
            val currentHandler = Thread.getDefaultUncaughtExceptionHandler()
            // Only wraps the call, so the id is fetched when a crash is reported, inside the
            // handler's coroutine, not at install time.
            val extraProvider: suspend () -> String? = { deps.getIdProvider().getId() }

            val reporters: List<CrashReporter> = listOfNotNull(
                createSentryReporter(deps),
                createLogCacheReporter(context, deps),
            )

            val handler = SnsUncaughtExceptionHandler(
                filter = ExceptionFilter(sdkPackages),
                reporters = reporters,
                extraProvider = extraProvider,
                fallbackHandler = currentHandler,
            )

            Thread.setDefaultUncaughtExceptionHandler(handler)
            previousHandler = currentHandler
            installed = true
        }
    }

    private fun createLogCacheReporter(context: Context, deps: AppDependencies): CrashReporter {
        val sdkInfo = SdkInfo(context, Platform.current(), deps.getSdkSettings(), deps.getIdProvider())
        val sink = LogCacher(
            tag = "SNSExceptionSink",
            sdkInfo = sdkInfo,
            sinkStrategyType = CacheThenSendSinkStrategy,
            cacheDir = context.cacheDir,
        )
        // The same sink instance is both registered in LogSinkRegistry and wrapped by the returned
        // reporter.
        LogSinkRegistry.addSink(sink)
        return LogCacheReporter(sink)
    }

    private fun createSentryReporter(deps: AppDependencies): CrashReporter {
        return SentryReporter(SentryClient(deps.getSentryConfig()), deps.getSentryScope())
    }

    private companion object {

        // Exceptions coming from these packages are reported; all others belong to the host app.
        val sdkPackages = setOf(
            "com.ixrevan",
            "de.authada",
            "org.jmrtd",
            "com.ralbevan",
            "com.twilio",
        )
    }
}
