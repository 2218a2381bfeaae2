/*
 * Returns the string that StringKey150 decodes to, decoding it on every call.
 */
package com.zalmeza.android.fpjs_pro_internal

import app.device.StringKey150

internal object StringConstantGetter : () -> String {
    override fun invoke(): String {
        return StringKey150.decodeString()
    }
}
