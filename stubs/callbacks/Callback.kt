// Stand-in for callbacks.Callback, a shrunk logger of an outside library under a short name: it
// receives a failure with its level and message.
package callbacks

import java.util.logging.Level

interface Callback {
  fun logFailure(level: Level, message: String, error: Throwable)
}
