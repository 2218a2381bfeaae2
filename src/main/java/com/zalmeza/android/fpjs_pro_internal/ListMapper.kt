package com.zalmeza.android.fpjs_pro_internal

/**
 * Applies the given action to every element of a list.
 */
class ListMapper(private val action: (Any?) -> Any?) : (List<Any?>) -> List<Any?> {
	/**
	 * Keeps order and size; null elements are passed to the action too.
	 */
	override operator fun invoke(origin: List<Any?>) = origin.map { action(it) }
}
