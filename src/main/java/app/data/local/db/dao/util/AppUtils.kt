/*
 * Stream helpers: read a Reader to the end, and close a resource in a finally block without hiding
 * the original error.
 */
package app.data.local.db.dao.util

import java.io.Closeable
import java.io.Reader

/** Stream helpers of the socket client. */
object AppUtils {
    /** All the text left in [reader]. */
    @JvmStatic
    fun readText(reader: Reader): String = reader.readText()

    /** Closes [closeable]; a failure while closing is added to [cause] when there is one, else thrown. */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        // A null closeable means nothing was opened, so there is nothing to close.
        if (closeable == null) return
        // With no earlier failure, a close error propagates to the caller.
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                // The first exception stays the one thrown, and the close failure is attached to
                // it as suppressed, as use {} does.
                cause.addSuppressed(closeException)
            }
        }
    }
}
