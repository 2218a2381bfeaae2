/*
 * The mask keeps a negative y's sign extension from overwriting x's high bits.
 */
package app.math

/** Two floats packed into one Long, as Compose packs an Offset: x in the high 32 bits, y in the low. */
object PackedFloats {
    @JvmStatic
    fun pack(x: Float, y: Float): Long =
        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}
