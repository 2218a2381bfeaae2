/*
 * Queues a task on the shared executor without waiting for it; runNow is the body each queued task
 * runs, invoking the function on the worker thread.
 */
package com.ixrevan.sns.internal.fingerprint.tools.threading;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class BackgroundRunner {
    // Returns Unit once the task is queued, or a failed Result value if submission throws.
    public static final Object runInBackground(final Function0 function0) {
        Object result;
        try {
            // The Future from submit is discarded, so an exception thrown by the task stays inside
            // it and only submission errors reach the caller.
            ExecutorProvider.getExecutor().submit(new Runnable() {
                @Override
                public final void run() {
                    BackgroundRunner.runNow(function0);
                }
            });
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        return result;
    }

    public static final void runNow(Function0 function0) {
        function0.invoke();
    }
}
