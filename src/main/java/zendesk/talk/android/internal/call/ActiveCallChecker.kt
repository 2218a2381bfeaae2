/*
 * Two guards for a call screen. ActiveCallChecker keeps a single flag that every instance shares,
 * so a second screen cannot claim the line until the first one releases it. ProximitySensor holds
 * one proximity wake lock for each call.
 */
package zendesk.talk.android.internal.call

import java.util.concurrent.atomic.AtomicBoolean

/** Allows one call at a time: a call screen claims the line and frees it when its call is over. */
internal class ActiveCallChecker {
    /** Claims the line; false when another call holds it. */
    fun tryClaim(): Boolean = active.compareAndSet(false, true)

    fun release() = active.set(false)

    fun isCallActive(): Boolean = active.get()

    private companion object {
        // The flag is static: each screen gets its own checker, but every checker reads and swaps
        // this same flag.
        val active = AtomicBoolean(false)
    }
}

/** Turns the screen off while the phone is held to the ear during a call, where the device can. */
internal class ProximitySensor(private val powerManager: android.os.PowerManager) {
    private var wakeLock: android.os.PowerManager.WakeLock? = null

    fun acquire() {
        // Returns without taking a second lock when one is already stored. Does nothing on devices
        // that lack the proximity screen-off level.
        if (wakeLock != null || !powerManager.isWakeLockLevelSupported(android.os.PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) return
        wakeLock = powerManager.newWakeLock(android.os.PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG).apply {
            setReferenceCounted(false)
            // The lock expires after 14,400,000 ms (four hours). It is not reference-counted, so a
            // single release frees it.
            acquire(MAX_CALL_MILLIS)
        }
    }

    fun release() {
        // Skips a lock that the timeout has already freed.
        wakeLock?.takeIf { it.isHeld }?.release()
        wakeLock = null
    }

    private companion object {
        const val TAG = "zendesk.talk:proximity"
        const val MAX_CALL_MILLIS = 4 * 60 * 60 * 1000L
    }
}
