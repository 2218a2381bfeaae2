/*
 * Forwards every success result to the Kotlin callback unchanged, so a lambda can stand in where
 * Play services wants an OnSuccessListener.
 */
package adapters

import com.google.android.gms.tasks.OnSuccessListener

/** Passes a Task's result on to a Kotlin callback. kind is the caller's tag for the listener. */
class ListenerAdapter<T>(private val callback: (T) -> Unit, @JvmField val kind: Int) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        callback(result)
    }
}
