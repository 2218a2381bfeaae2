// Stand-in for com.zalmeza.android.fpjs_pro_internal.df_2, an obfuscated name in the decompiled
// code for the device-identification SDK's adapter that hands a no-argument block (FingerprintRunner's
// runCatching) to runWithTimeoutDefault, which takes a one-argument block; the argument is ignored.
package com.zalmeza.android.fpjs_pro_internal

class df_2(private val block: () -> Any?) : (Any?) -> Any? {
    override fun invoke(ignored: Any?): Any? = block()
}
