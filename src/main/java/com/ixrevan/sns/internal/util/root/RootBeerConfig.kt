/*
 * Holds the results of nine separate root-detection checks, combines them into one verdict with
 * isRooted, and flattens everything into a map whose keys have a "root_beer_" prefix.
 */
package com.ixrevan.sns.internal.util.root

data class RootBeerConfig(
    val detectRootManagementApps: Boolean,
    val detectPotentiallyDangerousApps: Boolean,
    val checkForBinary: Boolean,
    val checkForDangerousProps: Boolean,
    val checkForRWPaths: Boolean,
    val detectTestKeys: Boolean,
    val checkSuExists: Boolean,
    val checkForRootNative: Boolean,
    val checkForMagiskBinary: Boolean,
) {
    /**
     * Returns true if any one check is true, so a device counts as not rooted only when all nine
     * flags are false.
     */
    fun isRooted(): Boolean {
        return detectRootManagementApps || detectPotentiallyDangerousApps || checkForBinary ||
            checkForDangerousProps || checkForRWPaths || detectTestKeys || checkSuExists || checkForRootNative ||
            checkForMagiskBinary
    }

    /**
     * Adds the derived verdict as a tenth entry; for example, if only checkSuExists is true, both
     * root_beer_checkSuExists and root_beer_isRooted map to true.
     */
    internal fun asPropertyMap(): Map<String, Boolean> {
        return mapOf(
            "root_beer_detectRootManagementApps" to detectRootManagementApps,
            "root_beer_detectPotentiallyDangerousApps" to detectPotentiallyDangerousApps,
            "root_beer_checkForBinary" to checkForBinary,
            "root_beer_checkForDangerousProps" to checkForDangerousProps,
            "root_beer_checkForRWPaths" to checkForRWPaths,
            "root_beer_detectTestKeys" to detectTestKeys,
            "root_beer_checkSuExists" to checkSuExists,
            "root_beer_checkForRootNative" to checkForRootNative,
            "root_beer_checkForMagiskBinary" to checkForMagiskBinary,
            "root_beer_isRooted" to isRooted(),
        )
    }

    companion object
}
