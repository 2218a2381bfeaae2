// Stand-in for com.zalmeza.android.fpjs_pro_internal.cf_2, an obfuscated name in the decompiled
// code for the device-identification SDK's task of a timed run: it runs the one-argument block that
// app/util/FingerprintRunner.kt's runCatchingTimeout is given (its argument carries nothing here).
package com.zalmeza.android.fpjs_pro_internal

class cf_2(private val block: (Any?) -> Any?) : () -> Any? {
    override fun invoke(): Any? = block(null)
}
