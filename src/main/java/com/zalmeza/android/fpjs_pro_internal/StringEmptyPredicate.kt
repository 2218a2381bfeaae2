/*
 * True only for a zero-length string; a single space counts as non-empty.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object StringEmptyPredicate : (String) -> Boolean {
    override fun invoke(value: String): Boolean = value.isEmpty()
}
