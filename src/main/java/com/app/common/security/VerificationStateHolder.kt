/*
 * A process-wide flag, volatile so a write on any thread is seen at once.
 */
package com.app.common.security

/** Whether the user proved who they are (PIN or sign-in) in this process. */
object VerificationStateHolder {
    @JvmStatic
    @Volatile
    var isVerified: Boolean = false
}
