/*
 * Holds a position key built from two packed longs and a shape, to be used for equality and
 * hashing.
 */
package app.camera.bridge

import graphics.ColorValue
import runtime.HashUtils

class PositionKey(
    val offset: Long,
    val size: Long,
    val shape: ShapeSpec,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PositionKey) return false
        val key = other
        // Both longs are compared with ColorValue.valuesEqual and not with ==.
        if (!ColorValue.valuesEqual(offset, key.offset)) return false
        if (!ColorValue.valuesEqual(size, key.size)) return false
        return shape == key.shape
    }

    /**
     * The hash mixes the shape's hash with offset and size through HashUtils.hashLong, using
     * factor 31.
     */
    override fun hashCode(): Int = shape.hashCode() + HashUtils.hashLong(offset.hashCode() * 31, 31, size)
}
