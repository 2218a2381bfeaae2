/*
 * Bridges Kotlin's Result and the SDK's Result2. runCatching captures a timed task as a Kotlin
 * Result, toResult turns that into Success or Failure, and ResultAccess unwraps a Result2 back to
 * a value.
 */
package app.util

import app.device.Failure
import app.device.Result2
import app.device.SharedExecutors
import app.device.Success
import com.zalmeza.android.fpjs_pro_internal.c1_2
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/** Reads the value out of a Result2, with a fallback for a Failure. */
object ResultAccess {
    /**
     * Any Result2 other than Success yields the default, so getOrNull gives null both for a
     * Success holding null and for a failure.
     */
    @JvmStatic
    fun getOrDefault(result: Result2, default: Any?): Any? = when (result) {
        is Success -> result.value
        else -> default
    }

    @JvmStatic
    fun getOrNull(result: Result2): Any? = getOrDefault(result, null)
}

/** Turns Kotlin's own Result into the SDK's Result2. */
object ResultConversions {
    @JvmStatic
    fun fromKotlinResult(result: Result<Any?>): Result2 =
        result.fold({ Success(it) }, { Failure(it) })
}

/**
 * The timed run that FingerprintRunner.kt's runCatchingTimeout calls: the task runs on the SDK's
 * shared pool (SharedExecutors) and is waited for at most [timeout] ms. A task that takes longer is
 * cancelled and ends as c1_2 around the TimeoutException; one that throws ends as its exception.
 * [notify] and [isLoggingEnabled] are the SDK's reporting switches; nothing here reports.
 */
@Suppress("UNUSED_PARAMETER")
fun runCatching(timeout: Long, notify: Boolean, isLoggingEnabled: Boolean, task: () -> Any?): Result<Any?> =
    kotlin.runCatching {
        val future = SharedExecutors.executor.submit(Callable { task() })
        try {
            // Blocks the calling thread for up to timeout ms; with timeout 500 and a two-second
            // task, the call ends after about 500 ms.
            future.get(timeout, TimeUnit.MILLISECONDS)
        } catch (e: TimeoutException) {
            // cancel(true) interrupts the worker thread; a task that ignores interruption can keep
            // running on the pool.
            future.cancel(true)
            throw c1_2(e)
        } catch (e: ExecutionException) {
            // future.get wraps the task's throwable in ExecutionException; the cause is rethrown
            // so the Result holds it and not the wrapper.
            throw e.cause ?: e
        }
    }

fun Result<Any?>.toResult(): Result2 = ResultConversions.fromKotlinResult(this)
