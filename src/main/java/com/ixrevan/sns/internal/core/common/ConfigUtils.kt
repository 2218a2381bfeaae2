package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.nfc.NfcAdapter

object ConfigUtils {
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
