/*
 * Wraps a TimeoutException as the cause and adds an optional thread stack trace, which the message
 * reports.
 */
package com.ixrevan.sns.internal.fingerprint.tools.threading.safe

import java.util.concurrent.TimeoutException

internal class ExecutionTimeoutException(
    tce: TimeoutException,
    @JvmField val threadStackTrace: List<ThreadStackElement>?
) : Exception(tce) {

    /**
     * A null trace is rendered as the text null.
     */
    override val message: String
        get() = "The execution took too long to complete. Original exception: $cause, " +
                        "execution thread stacktrace: ${threadStackTrace?.joinToString(transform = threadStackTraceFormatter)}."

}
