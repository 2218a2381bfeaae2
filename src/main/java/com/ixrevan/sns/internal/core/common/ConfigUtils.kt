/*
 * Static device checks: turning a rotation into its EXIF orientation value, reading dark mode from
 * a Configuration, and sorting the default NFC adapter into an NfcState. Any exception while
 * querying NFC becomes NfcState.Error instead of propagating.
 */
package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.content.res.Configuration
import android.nfc.NfcAdapter

object ConfigUtils {
    /** The EXIF orientation tag value for a clockwise rotation in degrees (any multiple of 90, any sign). */
    @JvmStatic
    fun toExifOrientation(degrees: Int): Int = when (((degrees % 360) + 360) % 360) {
        // Degrees are first brought into 0..359. For example, -90 gives ((-90 % 360) + 360) % 360
        // = 270 and so 8, and 450 gives 90 and so 6; any other angle gives 1.
        90 -> 6
        180 -> 3
        270 -> 8
        else -> 1
    }

    /** Whether the configuration is in dark mode. */
    @JvmStatic
    fun isNightMode(configuration: Configuration): Boolean =
        configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** The state of the default NFC adapter. */
    @JvmStatic
    fun getNfcState(context: Context): NfcState = try {
        val adapter = NfcAdapter.getDefaultAdapter(context)
        when {
            adapter == null -> NfcState.NotSupported
            adapter.isEnabled -> NfcState.Ready
            else -> NfcState.Supported
        }
    } catch (e: Exception) {
        NfcState.Error(e)
    }

    /** Same as [getNfcState], under the name that the NFC prompt uses. */
    @JvmStatic
    fun nfcState(context: Context): NfcState = getNfcState(context)
}
