// Stands in for the coroutines library's shrunk resumeCancellableWith helper: resumes a
// continuation through its dispatcher, in cancellable mode, with kotlinx-coroutines' own code, and
// tells the dispatcher's failure wrapper, which Kotlin code outside the library can't name.
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DispatchException;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class ContinuationResumer {
    private ContinuationResumer() {
    }

    public static <T> void resumeCancellably(T value, Continuation<? super T> continuation) {
        DispatchedContinuationKt.resumeCancellableWith(continuation, value);
    }

    /** Whether the error is the dispatcher's wrapper of a failure (internal to Kotlin callers). */
    public static boolean isDispatchException(Throwable error) {
        return error instanceof DispatchException;
    }
}
