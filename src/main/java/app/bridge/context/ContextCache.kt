/*
 * Pairs a React context with the state kept for it, looked up through the shared instances map,
 * which is a plain unsynchronized WeakHashMap.
 */
package app.bridge.context

import com.facebook.react.bridge.ReactContext
import java.util.WeakHashMap

/** State kept for one React context; forContext hands out one per context. */
class ContextCache(val context: ReactContext) {
    companion object {
        /** The caches by context, held weakly so that a torn-down context can go. */
        @JvmField
        val instances: WeakHashMap<ReactContext, ContextCache> = WeakHashMap()
    }
}
