/*
 * Returns the string that StringKey159 decodes to, decoding it on every call.
 */
package com.zalmeza.android.fpjs_pro_internal

import app.device.StringKey159

internal object ConstantGetterC : () -> String {
    override fun invoke(): String {
        return StringKey159.decodeString()
    }
}
