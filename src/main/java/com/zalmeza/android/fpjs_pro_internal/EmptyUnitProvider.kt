package com.zalmeza.android.fpjs_pro_internal

/**
 * Does nothing and returns Unit.
 */
object EmptyUnitProvider : () -> Unit {
	/**
	 * A shared instance that fits wherever a no-op () -> Unit is expected.
	 */
	override operator fun invoke() {}
}
