/*
 * Runs the RootChecker checks once, on the first getRootBeerConfig call, and packs the results
 * into a RootBeerConfig. Later calls reuse that result, so changes on the device after the first
 * call are not seen.
 */
package com.ixrevan.sns.internal.util.root

import rootdetection.RootChecker
import rootdetection.RootPaths
import android.content.Context
import android.os.Build

class RootBeerProvider(context: Context) {

    /**
     * The default lazy is synchronized, so concurrent first callers run the checks only once. If
     * the block throws, no value is stored and the next access tries again.
     */
    private val rootBeerLazy = lazy {
        val checker = RootChecker(context, false)

        val rootManagementApps = checker.detectApps(ArrayList(RootPaths.rootManagementApps.asList()))
        val dangerousApps = checker.detectApps(ArrayList<String>().apply { addAll(RootPaths.dangerousApps.asList()) })
        // Build.TAGS may be null, hence the null check before searching for the "test-keys"
        // substring.
        val buildTags = android.os.Build.TAGS
        val detectTestKeys = buildTags != null && buildTags.contains("test-keys")
        // The same RootChecker call serves both binary flags; only the name differs ("su" here,
        // "magisk" below).
        val checkForBinary = checker.checkForBinary("su")
        val checkForDangerousProps = checker.checkForDangerousProps()
        val checkForRWPaths = checker.checkForRWPaths()
        val checkSuExists = checker.checkSuExists()
        val checkForRootNative = checker.checkForRootNative()
        val checkForMagiskBinary = checker.checkForBinary("magisk")

        RootBeerConfig(
            detectRootManagementApps = rootManagementApps,
            detectPotentiallyDangerousApps = dangerousApps,
            checkForBinary = checkForBinary,
            checkForDangerousProps = checkForDangerousProps,
            checkForRWPaths = checkForRWPaths,
            detectTestKeys = detectTestKeys,
            checkSuExists = checkSuExists,
            checkForRootNative = checkForRootNative,
            checkForMagiskBinary = checkForMagiskBinary
        )
    }

    fun getRootBeerConfig(): RootBeerConfig {
        return rootBeerLazy.value
    }
}
