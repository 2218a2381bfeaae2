package com.zalmeza.android.fpjs_pro_internal

import device.DefaultConfigKey

/**
 * Returns the key of DefaultConfigKey.
 */
object DefaultConfigProvider : () -> Any {
    /**
     * Calls key() again on each invocation instead of storing the result.
     */
    override fun invoke(): Any = DefaultConfigKey.key()
}
