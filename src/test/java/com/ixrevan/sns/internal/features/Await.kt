/*
 * Waits in Robolectric tests by draining the main looper between reads of a value, and fails with
 * "timed out" after 30 seconds of wall-clock time.
 */
package com.ixrevan.sns.internal.features

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [read] gives a value (at most 30 s): the screens' coroutines run there, their loads on IO. */
fun <T : Any> await(read: () -> T?): T {
    val end = System.currentTimeMillis() + 30_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        read()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        // The short sleep gives IO-thread work time to post its results before the looper is
        // drained again.
        Thread.sleep(10)
    }
}
