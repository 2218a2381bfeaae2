/*
 * When a registered callback's process dies, removes the entry keyed by its cookie from the
 * service's b; the cookie must be an Int.
 */
package app.database

import android.os.RemoteCallbackList
import androidx.room.MultiInstanceInvalidationService

class InvalidationCallbackList(
    @JvmField val service: MultiInstanceInvalidationService,
) : RemoteCallbackList<InvalidationCallback>() {
    override fun onCallbackDied(callback: InvalidationCallback, cookie: Any) {
        service.b.remove(cookie as Int)
    }
}
