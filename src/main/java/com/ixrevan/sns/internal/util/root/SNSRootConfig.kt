/*
 * Holds the results of the su and magisk file probes, derives isRooted as their OR, and exposes
 * all three values as a map with "sns_root_" keys.
 */
package com.ixrevan.sns.internal.util.root

internal data class SNSRootConfig(
    val checkForBinary: Boolean,
    val checkForMagiskBinary: Boolean,
) {

    val isRooted: Boolean get() = checkForBinary || checkForMagiskBinary

    fun asPropertyMap(): Map<String, Boolean> {
        return mapOf(
            "sns_root_checkForBinary" to checkForBinary,
            "sns_root_checkForMagiskBinary" to checkForMagiskBinary,
            "sns_root_isRooted" to isRooted,
        )
    }

    companion object
}
