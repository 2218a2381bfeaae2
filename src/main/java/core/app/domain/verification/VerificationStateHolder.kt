/*
 * Holds a process-wide level and a flag marking it as new, both readable across threads.
 */
package core.app.domain.verification

import core.app.domain.KycLevel

/** A verification level published by one screen for the next one to store in the session once. */
object VerificationStateHolder {
    @JvmField
    @Volatile
    var status: KycLevel = KycLevel.NOT_VERIFIED

    @JvmField
    @Volatile
    var statusChanged: Boolean = false
}
