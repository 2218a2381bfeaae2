/*
 * Answers two device checks through promises: whether the device shows signs of root, and whether
 * it looks like an emulator. isRooted runs its checks on every call. androidIsEmulator scores
 * build properties and one storage path, then stores the score in SentinelHolder for later calls.
 * iosExitApp has no Android work.
 */
package com.jalderix.nitro.galtedex

import android.os.Build
import android.os.Environment
import androidx.annotation.Keep
import com.jalderix.nitro.core.Promise
import security.RootChecker
import security.RootPaths
import app.ui.PackageFactory
import app.bridge.util.SentinelHolder
import java.io.File

@Keep
@Suppress("unused")
class HybridSecurityModule : HybridSecurityModuleSpec() {
    override fun isRooted(): Promise<Boolean> {
        return Promise.Companion.async {
            // This needs the React context to be set; a null context makes the !! throw inside the
            // async block.
            val checker = RootChecker(PackageFactory.reactContext!!.applicationContext, false)
            var result = false
            // The checks short-circuit: the first one that succeeds sets the result, and the rest,
            // including the else branch, are skipped.
            if (checker.checkPaths(RootPaths.PATHS.asList().toMutableList()) ||
                checker.checkPaths(RootPaths.EXTRA_PATHS.asList().toMutableList()) ||
                RootChecker.hasExecutable("su") || RootChecker.checkRootApps() || RootChecker.checkWritablePaths()
            ) {
                result = true
            } else {
                val tags = Build.TAGS
                // Because && binds tighter than ||, a null Build.TAGS only skips the test-keys
                // check; the other three checks still run.
                if (tags != null && tags.contains("test-keys") || RootChecker.checkSuBinaryPaths() ||
                    RootChecker.checkDangerousProps() || RootChecker.hasExecutable("magisk")
                ) {
                    result = true
                }
            }
            return@async result
        }
    }

    // Nothing to do on Android
    override fun iosExitApp() {
    }

    override fun androidIsEmulator(): Promise<Boolean> {
        return Promise.Companion.async {
            // The emulator score is computed once and cached
            if (SentinelHolder.UNSET_VALUE < 0) {
                // Each of the eight property groups below adds at most 1, however many of its
                // patterns match, so together they give 0 to 8.
                var checkEmu = 0
                if (listOf(
                        "sdk",
                        "Andy",
                        "ttVM_Hdragon",
                        "google_sdk",
                        "Droid4X",
                        "nox",
                        "sdk_x86",
                        "sdk_google",
                        "vbox86p",
                        "sdk_gphone_x86",
                        "sdk_",
                        "_sdk"
                    ).any { Build.PRODUCT.contains(it) }
                ) {
                    checkEmu++
                }
                if (Build.MANUFACTURER == "unknown" ||
                    Build.MANUFACTURER == "Genymotion" ||
                    listOf("Andy", "MIT", "nox", "TiantianVM").any { Build.MANUFACTURER.contains(it) }
                ) {
                    checkEmu++
                }
                if ("generic" == Build.BRAND || "generic_x86" == Build.BRAND ||
                    "TTVM" == Build.BRAND || Build.BRAND.contains("Andy")
                ) {
                    checkEmu++
                }
                // Matching is by substring, so a device value of generic_x86_64 matches several
                // entries but still counts only once.
                if (listOf(
                        "generic",
                        "generic_x86",
                        "Andy",
                        "ttVM_Hdragon",
                        "Droid4X",
                        "nox",
                        "generic_x86_64",
                        "vbox86p"
                    ).any { Build.DEVICE.contains(it) }
                ) {
                    checkEmu++
                }
                if ("google_sdk" == Build.MODEL ||
                    listOf("Droid4X", "TiantianVM", "Andy").any { Build.MODEL.contains(it) }
                ) {
                    checkEmu++
                }
                if ("sdk" == Build.MODEL || Build.MODEL == "Android SDK built for x86_64" ||
                    Build.MODEL == "Android SDK built for x86"
                ) {
                    checkEmu++
                }
                if (Build.HARDWARE == "goldfish" || Build.HARDWARE == "vbox86" ||
                    Build.HARDWARE.contains("nox") || Build.HARDWARE.contains("ttVM_x86")
                ) {
                    checkEmu++
                }
                if (listOf(
                        "generic/sdk/generic",
                        "generic_x86/sdk_x86/generic_x86",
                        "Andy",
                        "ttVM_Hdragon",
                        "generic_x86_64",
                        "generic/google_sdk/generic",
                        "vbox86p",
                        "generic/vbox86p/vbox86p"
                    ).any { Build.FINGERPRINT.contains(it) }
                ) {
                    checkEmu++
                }
                try {
                    // The path starts from the external storage root. A match adds 10, which alone
                    // clears the threshold of 3.
                    val file = File("" + Environment.getExternalStorageDirectory() + File.separatorChar + "windows" + File.separatorChar + "BstSharedFolder")
                    if (file.exists()) {
                        checkEmu += 10
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                SentinelHolder.UNSET_VALUE = checkEmu
            }
            // Example: a build matching the product, brand, device and hardware groups scores 4
            // and returns true; one matching only two groups scores 2 and returns false.
            return@async SentinelHolder.UNSET_VALUE >= 3
        }
    }
}
