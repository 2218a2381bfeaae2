package com.zalmeza.android.fpjs_pro_internal

import app.device.DelegateHolder as DelegatingAdapter
import android.telephony.TelephonyManager
import device.PhoneType

/**
 * Maps the phone type reported by TelephonyManager to PhoneType.
 * Throws for any phone type it doesn't know.
 */
class PhoneTypeProvider(private val telephonyHolder: DelegatingAdapter) : () -> PhoneType {
	/**
	 * Any value outside these four cases throws a plain Exception, so callers must be ready to
	 * catch it.
	 */
	override operator fun invoke(): PhoneType = when ((telephonyHolder.delegate as TelephonyManager).phoneType) {
		TelephonyManager.PHONE_TYPE_NONE -> PhoneType.NONE
		TelephonyManager.PHONE_TYPE_GSM -> PhoneType.GSM
		TelephonyManager.PHONE_TYPE_CDMA -> PhoneType.CDMA
		TelephonyManager.PHONE_TYPE_SIP -> PhoneType.SIP
		else -> throw Exception()
	}
}
