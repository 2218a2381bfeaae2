/*
 * Lists the MRTD failure reasons as singletons, each carrying the code sent to the server.
 */
package com.ixrevan.sns.internal.features.data.model.common

/** Why the MRTD (NFC chip) step cannot run or failed; [code] is what the server is told. */
sealed class MRTDError(val code: String) {
    /** The passport reader module is not in the app. */
    object ModuleNotFound : MRTDError("moduleNotFound")

    /** The device has no usable NFC adapter. */
    object HardwareUnavailable : MRTDError("hardwareUnavailable")

    /** The app lacks the NFC permission. */
    object ModuleMisconfigured : MRTDError("moduleMisconfigured")

    /**
     * String templates and logs therefore show the code, such as moduleNotFound.
     */
    override fun toString(): String = code
}
