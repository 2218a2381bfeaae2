package com.zalmeza.android.fpjs_pro_internal

import android.os.StatFs
import auth.ActiveAuthenticationResult

/**
 * Returns the total bytes count reported by StatFs.
 */
class TotalStorageProvider(private val statsHolder: ActiveAuthenticationResult) : () -> Long {
	/**
	 * Gives bytes, not blocks; throws ClassCastException when statFs isn't a StatFs.
	 */
	override operator fun invoke() = (statsHolder.statFs as StatFs).totalBytes
}
