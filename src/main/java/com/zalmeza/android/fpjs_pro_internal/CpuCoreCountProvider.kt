package com.zalmeza.android.fpjs_pro_internal

/**
 * Returns the number of processors available to the runtime.
 */
object CpuCoreCountProvider : () -> Int {
	/**
	 * Never below 1, and the count can differ between calls.
	 */
	override operator fun invoke() = Runtime.getRuntime().availableProcessors()
}
