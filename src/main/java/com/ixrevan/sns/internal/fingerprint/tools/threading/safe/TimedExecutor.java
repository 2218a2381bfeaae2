/*
 * Runs a function on the shared executor under a time limit and turns each outcome into a Kotlin
 * Result-style value instead of throwing. invokeAndRecordThread is the task body: it brackets the
 * call with ThreadStateGuard enter and exit and publishes the worker thread through an
 * AtomicReference. runWithTimeout resets the guard when it is enabled, submits the task, waits,
 * and on timeout reads that reference to capture the worker's stack.
 */
package com.ixrevan.sns.internal.fingerprint.tools.threading.safe;

import com.ixrevan.sns.internal.fingerprint.tools.threading.ExecutorProvider;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

public abstract class TimedExecutor {
    /**
     * Bit 0 of i set means the caller left out the timeout, so 1000 ms is used; obj is ignored.
     */
    public static Object runWithTimeout$default(long j, Function0 function0, int i, Object obj) {
        if ((i & 1) != 0) {
            j = 1000;
        }
        return runWithTimeout(j, function0);
    }

    // Runs the function on the shared executor and waits at most j milliseconds for it.
    // Returns the function's value or a failed Result value; a timeout failure carries the
    // worker thread's stack trace, and the task is cancelled on any failure.
    public static final Object runWithTimeout(long j, final Function0 function0) {
        ArrayList stackTraceList = null;
        final AtomicReference atomicReference = new AtomicReference(null);
        if (ThreadStateGuard.INSTANCE.isEnabled()) {
            ThreadStateGuard.INSTANCE.reset();
        }
        Object result;
        try {
            result = ExecutorProvider.getExecutor().submit(new Callable() {
                @Override
                public Object call() {
                    return invokeAndRecordThread(atomicReference, function0);
                }
            });
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // Here result is either the Future from submit or a failure from it; only the Future case
        // goes on to wait.
        Throwable submitError = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (submitError == null) {
            Future future = (Future) result;
            try {
                // Errors thrown by the task arrive here wrapped in ExecutionException, and timeout
                // and interruption are caught the same way.
                result = future.get(j, TimeUnit.MILLISECONDS);
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }
            Throwable getError = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
            if (getError != null) {
                try {
                    // Other errors are rethrown only to be caught below and stored unchanged as
                    // the failure.
                    if (!(getError instanceof TimeoutException)) {
                        throw getError;
                    }
                    TimeoutException timeoutException = (TimeoutException) getError;
                    // The reference is still null if the task has not started, for example while
                    // still queued, and the timeout exception then gets a null stack list.
                    Thread thread = (Thread) atomicReference.get();
                    if (thread != null) {
                        StackTraceElement[] stackTrace = thread.getStackTrace();
                        if (stackTrace != null) {
                            stackTraceList = new ArrayList(java.util.Arrays.asList(stackTrace));
                        }
                    }
                    throw new ExecutionTimeoutException(timeoutException, stackTraceList);
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }
            }
            if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
                try {
                    // Cancelling with interruption stops a task still running past the limit; any
                    // failure from cancel itself is dropped.
                    future.cancel(true);
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }
            }
            return result;
        }
        return ResultKt.createFailure(submitError);
    }

    public static final Object invokeAndRecordThread(AtomicReference atomicReference, Function0 function0) {
        ThreadStateGuard.INSTANCE.enter();
        atomicReference.set(Thread.currentThread());
        try {
            return function0.invoke();
        } finally {
            ThreadStateGuard.INSTANCE.exit();
        }
    }
}
