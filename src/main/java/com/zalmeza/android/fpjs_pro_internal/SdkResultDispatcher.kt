/*
 * Runs one identification request and reports the outcome through one of two callbacks. It reads
 * the lazily held initialization result. On success it runs IdentificationRequestTask, maps
 * internal failures to public error types, records an end time and submits a FlushTask with the
 * result and timing, then calls onSuccess or onFailure. On an initialization failure it instead
 * reports a message error that carries the exception and its stack trace.
 */
package com.zalmeza.android.fpjs_pro_internal

import core.CollectionSizes
import app.device.Failure
import app.device.ServiceBundle
import app.device.Success
import app.device.ThrowableWrapper
import app.device.VisitorRecord
import app.device.WrappedException
import support.ArrayCast
import support.ResultSupport
import app.util.SubmitUtil
import support.TimeSource
import support.TimeoutRunner

import io.sentry.s1_2

import api.HybridAppCacheModuleSpecCompanion
import api.MessageError
import api.SdkError
import api.SdkResponse

internal class SdkResultDispatcher(
    private val sdkState: s1_2,
    private val timeoutMs: Long?,
    private val requestParams: Map<String, Any>,
    private val onSuccess: (SdkResponse) -> Unit,
    private val onFailure: (SdkError) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Reading the Lazy's value may run its initializer on first use; later reads return the
        // same stored result.
        val initResult = (sdkState.c as Lazy<*>).value

        if (initResult is Success<*>) {
            val serviceBundle = initResult.value as ServiceBundle
            // The same CollectionSizes and VisitorRecord instances go to the request task and
            // later to FlushTask, so both see the same objects.
            val collectionSizes = CollectionSizes(null)
            // Only timeoutMs is set at the start; endTime is filled in after the request finishes.
            val visitorRecord = VisitorRecord(null, null, null, timeoutMs)

            // Internal errors are mapped to the public error types
            val responseData = when (val result = TimeoutRunner.runCatchingTimeout(
                Long.MAX_VALUE,
                true,
                false,
                IdentificationRequestTask(serviceBundle, requestParams, collectionSizes, visitorRecord)
            )) {
                is Success<*> -> result
                is Failure<*> -> Failure(
                    when (val error = result.error) {
                        is ThrowableWrapper -> HybridAppCacheModuleSpecCompanion()
                        is WrappedException -> MessageError(error.detail.toString(), 1)
                        else -> throw NoWhenBranchMatchedException()
                    }
                )
                else -> throw NoWhenBranchMatchedException()
            }

            val responseDataResult = ResultSupport.wrap(responseData)
            // The end time is stamped after the request and error mapping but before the flush, so
            // the flush is not counted in the request time.
            visitorRecord.endTime = TimeSource.now()

            val flushLambda = FlushTask(responseDataResult, visitorRecord, serviceBundle)
            val timeoutRunner = Function0Runner(flushLambda)
            // The submission's result is unwrapped before the callbacks run, so a callback is
            // invoked only after this step returns.
            ResultSupport.unwrap(SubmitUtil.submitTask(timeoutRunner))
            when (responseDataResult) {
                is Success<*> -> onSuccess(responseDataResult.value as SdkResponse)
                is Failure<*> -> onFailure(responseDataResult.error as SdkError)
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // This is a separate if, not an else; an init result that is neither Success nor Failure
        // calls no callback.
        if (initResult is Failure<*>) {
            val error = initResult.error as Throwable
            // The stack trace is read inside runCatching; if that fails or the cast gives null, an
            // empty array is used instead.
            val stackTrace = ArrayCast.castOrNull(
                ResultSupport.unwrap(runCatching { error.stackTrace }),
                null
            ) as Array<StackTraceElement>?
            onFailure(MessageError("Internal unexpected error occurred. Please contact support.\n$error\n${(stackTrace ?: emptyArray()).asList().joinToString(separator = "\n", transform = StackTraceElementFormatter)}" + '\n', 1))
        }
    }
}
