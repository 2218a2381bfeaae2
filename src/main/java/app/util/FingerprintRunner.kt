/*
 * Runs blocks under a time limit and reports the outcome as Success or as a Failure whose error
 * separates a timeout from any other throwable. runWithTimeoutDefault fills in 1000 and turns on
 * notify and logging. runCatchingTimeout does the classification. The single-argument runCatching
 * adapts a no-argument block and unwraps the classified error again. The three key helpers each
 * wrap a name in a preferences Key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import com.zalmeza.android.fpjs_pro_internal.c1_2
import com.zalmeza.android.fpjs_pro_internal.cf_2
import com.zalmeza.android.fpjs_pro_internal.df_2
import androidx.datastore.preferences.core.Preferences.Key as PreferenceKey
import app.device.Failure
import app.device.Result2 as Outcome
import app.device.FailureResult as RunError
import app.device.Success
import app.device.ThrowableWrapper as TimeoutError
import app.device.WrappedException as UnexpectedError
import java.util.concurrent.TimeoutException

fun runWithTimeoutDefault(
    timeout: Long = 1000L,
    block: (Any?) -> Any?,
): Outcome = runCatchingTimeout(
    timeout = timeout, notify = true, isLoggingEnabled = true, block = block,
)

fun runCatchingTimeout(
    timeout: Long, notify: Boolean, isLoggingEnabled: Boolean,
    block: (Any?) -> Any?,
): Outcome = when (val result = runCatching(timeout, notify, isLoggingEnabled, cf_2(block)).toResult()) {
    is Success -> result
    is Failure -> {
        // The cast throws ClassCastException if the failure's error is not a Throwable.
        val throwable = result.error as Throwable
        // A timeout arrives wrapped; its cause is the TimeoutException
        val error: RunError = if (throwable is c1_2) {
            TimeoutError(throwable.cause!! as TimeoutException)
        } else {
            UnexpectedError(throwable)
        }
        Failure(error)
    }
}

fun runCatching(
    block: () -> Any?
): Outcome = when (val result = runWithTimeoutDefault(1000L, df_2(block))) {
    is Success -> result
    is Failure -> Failure((result.error as RunError).error)
}

fun labelOf(
    name: String
): PreferenceKey<Any> = PreferenceKey(name)

fun keyOf(
    name: String
): PreferenceKey<Any> = PreferenceKey(name)

fun nameOf(
    name: String
): PreferenceKey<Any> = PreferenceKey(name)
