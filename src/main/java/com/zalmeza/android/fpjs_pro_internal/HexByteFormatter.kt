package com.zalmeza.android.fpjs_pro_internal

/**
 * Formats a number's byte value as two lowercase hex digits.
 */
object HexByteFormatter : (Number) -> String {
	/**
	 * toByte keeps the low 8 bits, e.g. 255 gives "ff", 300 gives "2c".
	 */
	override operator fun invoke(value: Number): String = "%02x".format(value.toByte())
}
