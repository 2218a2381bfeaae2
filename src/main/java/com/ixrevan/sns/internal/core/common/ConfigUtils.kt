package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.nfc.NfcAdapter

object ConfigUtils {
    /** The EXIF orientation tag value for a clockwise rotation in degrees (any multiple of 90, any sign). */
    @JvmStatic
    fun toExifOrientation(degrees: Int): Int = when (((degrees % 360) + 360) % 360) {
        90 -> 6
        180 -> 3
        270 -> 8
        else -> 1
    }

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
}
