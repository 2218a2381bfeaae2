/*
 * Tests whether a number truncates to integer zero, so 0.7 counts as zero.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object IntZeroPredicate : (Number) -> Boolean {
    override fun invoke(value: Number): Boolean = value.toInt() == 0
}
