/*
 * Names the ways an SDK screen can end. Closed and Completed are classes whose equality goes by
 * type, so any two instances are equal and share a hash; Cancelled is a single object.
 */
package com.ixrevan.sns.internal.core.common

/** Why a screen of the SDK closed. */
sealed class FinishReason {
    /** The applicant closed it (or it closed itself when done). */
    class Closed : FinishReason() {
        override fun equals(other: Any?) = other is Closed
        override fun hashCode() = 1
    }

    /** The step did its work (the liveness check answered, or a selfie was already sent). */
    class Completed : FinishReason() {
        override fun equals(other: Any?) = other is Completed
        override fun hashCode() = 2
    }

    /** The step ended without a result (left, or not approved). */
    object Cancelled : FinishReason()
}
