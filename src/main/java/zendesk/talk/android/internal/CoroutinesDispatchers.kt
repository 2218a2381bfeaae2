/*
 * Puts the coroutine dispatchers and the boot clock behind small types, so code receives them as
 * dependencies. The default implementation reads Dispatchers.Main, IO and Default on each access.
 */
package zendesk.talk.android.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the call SDK runs on, replaceable as a whole. */
internal interface CoroutinesDispatchers {
    val main: CoroutineDispatcher
    val io: CoroutineDispatcher
    val default: CoroutineDispatcher
}

internal class CoroutineDispatchersImpl : CoroutinesDispatchers {
    override val main: CoroutineDispatcher get() = Dispatchers.Main
    override val io: CoroutineDispatcher get() = Dispatchers.IO
    override val default: CoroutineDispatcher get() = Dispatchers.Default
}

/** The clock that call times are measured with (time since boot, unaffected by clock changes). */
internal class SystemTimeProvider {
    /**
     * Keeps counting through deep sleep.
     */
    fun elapsedRealtime(): Long = android.os.SystemClock.elapsedRealtime()
}
