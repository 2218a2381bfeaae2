/*
 * Checks only for length zero, so a string of spaces returns false.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object StringEmptyPredicateB : (String) -> Boolean {
    override fun invoke(value: String): Boolean = value.isEmpty()
}
