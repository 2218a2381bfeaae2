/*
 * One suspending method, so a lambda can serve as a reporter.
 */
package com.ixrevan.sns.internal.core.exception

/** Sends a crash of the SDK somewhere; [extra] is the applicant's id, when it is known. */
internal fun interface CrashReporter {
    suspend fun report(thread: Thread, throwable: Throwable, extra: String?)
}
