/*
 * Lets Java and Kotlin callers swap a plain FileInputStream for an instrumented one of the same
 * type; here the file argument comes first.
 */
package streams

import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.File
import java.io.FileInputStream

/** Opens a file's stream through Sentry's file instrumentation, so that its reads are traced. */
object InputStreamWrapper {
    @JvmStatic
    fun wrap(file: File, stream: FileInputStream): FileInputStream = SentryFileInputStream.Factory.create(stream, file)
}
