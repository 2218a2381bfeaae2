// Stand-in for ComplexStorage of the Zendesk storage SDK (not in the first commit): a(writer) is
// the lambda that empties a stored file through the writer opened on it.
package zendesk.storage.android.internal

import java.io.Writer

class ComplexStorage {
  companion object {
    @JvmStatic
    fun a(writer: Writer) {
      writer.write("")
      writer.flush()
    }
  }
}
