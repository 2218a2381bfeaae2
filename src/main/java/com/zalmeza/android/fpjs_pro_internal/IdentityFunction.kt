/*
 * Returns its argument unchanged, null included, where a function value is needed.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object IdentityFunction : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return value
    }
}
