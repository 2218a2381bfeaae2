/*
 * The answer rests only on constant Build fields, so it is the same on every call within a
 * process, and any single match is enough.
 */
package com.galtedex.whitebitu.utils.security

import android.os.Build

/**
 * Tells an emulator from a device by the build properties that emulator images set.
 */
object EmulatorCheck {
    /**
     * A device whose build reports any of these values counts as an emulator.
     */
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.startsWith("unknown") ||
            Build.MODEL.contains("google_sdk") ||
            Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for") ||
            Build.MANUFACTURER.contains("Genymotion") ||
            (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
            Build.PRODUCT.startsWith("sdk") ||
            Build.HARDWARE == "goldfish" ||
            Build.HARDWARE == "ranchu"
}
