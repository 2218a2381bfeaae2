/*
 * Returns the string that StringKey156 decodes to, decoding it on every call.
 */
package com.zalmeza.android.fpjs_pro_internal

import app.device.StringKey156

internal object ConstantGetterD : () -> String {
    override fun invoke(): String {
        return StringKey156.decodeString()
    }
}
