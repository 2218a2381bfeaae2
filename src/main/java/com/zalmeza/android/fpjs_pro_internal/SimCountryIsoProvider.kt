package com.zalmeza.android.fpjs_pro_internal

import app.device.DelegateHolder as DelegatingAdapter
import android.telephony.TelephonyManager

/**
 * Returns the SIM country ISO code from TelephonyManager.
 */
class SimCountryIsoProvider(private val telephonyHolder: DelegatingAdapter) : () -> String {
    /**
     * Reads the value on each call; throws ClassCastException when the delegate isn't a
     * TelephonyManager.
     */
    override operator fun invoke(): String = (telephonyHolder.delegate as TelephonyManager).simCountryIso
}
