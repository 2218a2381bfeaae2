/*
 * Computes a focal X or Y from a MotionEvent, and starts a suspend function as an intercepted,
 * cancellable coroutine that reports startup failures to its completion.
 */
package app.bridge.util

import android.view.MotionEvent
import app.coroutines.ContinuationResumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

fun getCentroidX(event: MotionEvent, excludeChangedPointer: Boolean): Float {
    val pointerUpIndex = if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) {
        event.actionIndex
    } else {
        -1
    }

    // Averages every pointer except the one lifting under ACTION_POINTER_UP: x = 0, 30, 60 with
    // index 1 lifting gives (0 + 60) / 2 = 30; if no pointer remains, 0f / 0 yields NaN.
    if (excludeChangedPointer) {
        var count = 0
        var sum = 0f

        repeat(event.pointerCount) { index ->
            if (index != pointerUpIndex) {
                count++
                sum += event.getX(index)
            }
        }

        return sum / count
    }

    // Without exclusion, returns the last pointer's coordinate, or the one before it when the last
    // pointer is lifting.
    val lastIndex = event.pointerCount - 1
    val index = if (lastIndex == pointerUpIndex) {
        event.pointerCount - 2
    } else {
        lastIndex
    }

    return event.getX(index)
}

fun getCentroidY(event: MotionEvent, excludeChangedPointer: Boolean): Float {
    val pointerUpIndex = if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) {
        event.actionIndex
    } else {
        -1
    }

    if (excludeChangedPointer) {
        var count = 0
        var sum = 0f

        repeat(event.pointerCount) { index ->
            if (index != pointerUpIndex) {
                count++
                sum += event.getY(index)
            }
        }

        return sum / count
    }

    val lastIndex = event.pointerCount - 1
    val index = if (lastIndex == pointerUpIndex) {
        event.pointerCount - 2
    } else {
        lastIndex
    }

    return event.getY(index)
}

fun <R, T> startCancellable(function: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    try {
        // Intercepting makes the coroutine resume through the dispatcher in the completion's
        // context.
        val intercepted = function.createCoroutineUnintercepted(receiver, completion).intercepted()

        ContinuationResumer.resumeCancellably(Unit, intercepted)
    } catch (e: Throwable) {
        // Report the original failure rather than the dispatcher wrapper
        var error = e

        if (ContinuationResumer.isDispatchException(error)) {
            error = error.cause ?: error
        }

        // The failure is delivered to completion and also rethrown to the caller.
        completion.resumeWith(Result.failure(error))

        throw error
    }
}
