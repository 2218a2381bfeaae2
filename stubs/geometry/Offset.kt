// Stand-in for geometry.Offset, Compose's Offset under a short name, whose packed constructor and
// packedValue are internal to Compose: a point whose x (high half) and y (low half) are packed
// as float bits into one long.
package geometry

/**
 * Unlike Compose's Offset, this has no x or y, only packedValue.
 */
@JvmInline
value class Offset(val packedValue: Long)
