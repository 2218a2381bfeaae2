// Stand-in for runtime.RuntimeHelpers, shrunk helpers of outside libraries under a short name: a
// file's input stream through Sentry's file instrumentation, and string concatenation.
package runtime

import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.File
import java.io.FileInputStream

object RuntimeHelpers {
  @JvmStatic
  fun openInputStream(file: File, name: File): FileInputStream = SentryFileInputStream.Factory.create(FileInputStream(file), name)

  @JvmStatic
  fun concat(a: String, b: String): String = a + b
}
