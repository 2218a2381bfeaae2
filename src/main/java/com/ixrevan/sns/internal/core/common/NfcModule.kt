/*
 * Detects the optional reader module by loading a fixed class name on each call; a missing class
 * means disabled.
 */
package com.ixrevan.sns.internal.core.common

/** The passport reader module: enabled when its chip-reading classes are in the app. */
object NfcModule {
    private const val READER_CLASS = "com.ralbevan.emrtd.CardSessionOpener"

    @JvmStatic
    fun isEnabled(): Boolean = try {
        Class.forName(READER_CLASS)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
