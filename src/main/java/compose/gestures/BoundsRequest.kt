/*
 * Pairs a bounds supplier with the continuation waiting on it and renders both as text, adding the
 * coroutine's name when its context carries one.
 */
package compose.gestures

import app.runtime.Strings
import kotlinx.coroutines.CoroutineName as CoroutineLabel
import kotlinx.coroutines.CancellableContinuation as ResumableContinuation

class BoundsRequest(
    val currentBounds: () -> Any?,
    val continuation: ResumableContinuation<Unit>,
) {
    override fun toString(): String {
        val name = continuation.context[CoroutineLabel.Key]?.name
        // currentBounds is invoked on every call, so the text shows its value at that moment.
        return "Request@${hashCode().toString(16)}" +
            (name?.let { Strings.concat("[", it, "](") } ?: "(") +
            "currentBounds()=${currentBounds()}, " +
            "continuation=$continuation)"
    }
}
