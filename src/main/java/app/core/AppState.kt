/*
 * Reports the app as unlocked whenever the PIN lock state requires no lock.
 */
package app.core

import com.app.PinLockState

/** Whether the app was unlocked (signed in or PIN entered) in this process. */
class AppState(private val lockState: PinLockState) {
    val unlocked: Boolean
        get() = !lockState.isLockRequired
}
