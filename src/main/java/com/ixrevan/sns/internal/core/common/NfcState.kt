/*
 * Models the NFC adapter's four outcomes as a sealed class. describe turns each into a readable
 * text, and Enabled is only another name for Ready.
 */
package com.ixrevan.sns.internal.core.common

/** The device's NFC adapter as the MRTD step sees it. */
sealed class NfcState {
    /** No NFC adapter on the device. */
    object NotSupported : NfcState()

    /** An adapter that is turned off in the settings. */
    object Supported : NfcState()

    /** An adapter that is on. */
    object Ready : NfcState()

    /** The adapter could not be queried. */
    class Error(val cause: Throwable) : NfcState()

    companion object {
        /** An adapter that is on, as the NFC prompt names it. */
        val Enabled: NfcState get() = Ready
    }

    /**
     * No else branch is needed because all four cases are listed. For Error, a null cause message
     * prints as "null".
     */
    fun describe(): String = when (this) {
        NotSupported -> "NFC is not supported"
        Supported -> "NFC is supported but disabled"
        Ready -> "NFC is enabled"
        is Error -> "NFC state unknown: ${cause.message}"
    }
}
