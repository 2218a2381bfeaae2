/*
 * Sealed set of MRTD failure kinds, each optionally carrying the throwable behind it, so callers
 * can branch on every kind with an exhaustive when.
 */
package com.ixrevan.sns.internal.features.domain.mrtd

sealed interface MrtdFailure {

    val throwable: Throwable?

    data class NfcMisconfigured(
        override val throwable: Throwable?,
    ) : MrtdFailure

    data class HardwareUnavailable(
        override val throwable: Throwable?,
    ) : MrtdFailure

    data class ModuleNotFound(
        override val throwable: Throwable?,
    ) : MrtdFailure

    data class Unknown(
        override val throwable: Throwable?,
    ) : MrtdFailure
}
