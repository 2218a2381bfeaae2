/*
 * Adapts any no-argument function to one returning Unit, discarding its result.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class Function0Runner(
    private val action: () -> Any?,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
