/*
 * Calls the holder's second field with the counters, and does nothing when that field is not a
 * one-argument function.
 */
package dispatch

import app.support.ObjectHolder

/**
 * Tells the listener that a holder keeps in its second field (a function of the counters) that
 * the decoder was disabled, with the decoder's counters; posted to the listener's handler.
 */
class ListenerTask(private val holder: ObjectHolder, private val counters: Any, private val kind: Int) : Runnable {
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        (holder.second as? (Any) -> Unit)?.invoke(counters)
    }
}
