/*
 * Lets callers swap a plain FileOutputStream for an instrumented one of the same type; here the
 * stream argument comes first, then the file.
 */
package streams

import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream

/** Opens a file's stream through Sentry's file instrumentation, so that its writes are traced. */
object OutputStreamWrapper {
    @JvmStatic
    fun wrap(stream: FileOutputStream, file: File): FileOutputStream = SentryFileOutputStream.Factory.create(stream, file)
}
