package com.ixrevan.sns.internal.core.common

/** Why a screen of the SDK closed. */
sealed class FinishReason {
    /** The applicant closed it (or it closed itself when done). */
    class Closed : FinishReason() {
        override fun equals(other: Any?) = other is Closed
        override fun hashCode() = 1
    }
}
