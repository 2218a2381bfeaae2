/*
 * Returns the string that StringKey154 decodes to, decoding it on every call.
 */
package com.zalmeza.android.fpjs_pro_internal

import app.device.StringKey154

internal object ConstantGetterB : () -> String {
    override fun invoke(): String {
        return StringKey154.decodeString()
    }
}
