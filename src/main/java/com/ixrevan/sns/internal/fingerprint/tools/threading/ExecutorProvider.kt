/*
 * Supplies one shared cached thread pool, created on first use. Its threads are daemons, so they
 * don't keep the process alive.
 */
package com.ixrevan.sns.internal.fingerprint.tools.threading

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The one background thread pool of the device signals' collection. */
object ExecutorProvider {
    private val pool: ExecutorService by lazy {
        Executors.newCachedThreadPool { runnable -> Thread(runnable, "sns-fingerprint").apply { isDaemon = true } }
    }

    @JvmStatic
    fun getExecutor(): ExecutorService = pool
}
