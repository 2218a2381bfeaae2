package com.zalmeza.android.fpjs_pro_internal

import device.DefaultInstanceKey

/**
 * Returns the key of DefaultInstanceKey.
 */
object DefaultInstanceProvider : () -> Any {
	/**
	 * Calls key() again on each invocation instead of storing the result.
	 */
	override operator fun invoke(): Any = DefaultInstanceKey.key()
}
