/*
 * Packs 2D float vectors into a Long, with x in the high 32 bits and y in the low 32, and does
 * arithmetic on them by unpacking, computing and repacking with PackedFloats.pack. It also builds
 * a type substitution between two class descriptors.
 */
package app.util

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import app.math.PackedFloats
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.math.sqrt

object VectorUtils {
    @JvmStatic
    fun createTypeSubstitution(from: ClassDescriptor, to: ClassDescriptor): TypeConstructorSubstitution {
        from.declaredTypeParameters.size + to.declaredTypeParameters.size

        // zip pairs parameters by position and drops extras on the longer side, so each of from's
        // parameters maps to to's parameter at the same index.
        val keys = from.declaredTypeParameters.map { it.typeConstructor }
        val values = to.declaredTypeParameters.map { TypeProjectionImpl(it.defaultType) }

        return TypeConstructorSubstitution.createByConstructorsMap(keys.zip(values).toMap())
    }

    @JvmStatic
    fun divide(f: Float, j: Long): Long = PackedFloats.pack(getX(j) / f, getY(j) / f)

    @JvmStatic
    fun dot(a: Long, b: Long): Float = (getX(a) * getX(b)) + (getY(a) * getY(b))

    @JvmStatic
    fun length(j: Long): Float =
        sqrt((getX(j) * getX(j)) + (getY(j) * getY(j)))

    @JvmStatic
    fun getX(j: Long): Float = Float.fromBits((j shr 32).toInt())

    @JvmStatic
    fun getY(j: Long): Float = Float.fromBits((j and 0xFFFFFFFFL).toInt())

    @JvmStatic
    fun subtract(a: Long, b: Long): Long = PackedFloats.pack(getX(a) - getX(b), getY(a) - getY(b))
    @JvmStatic
    fun add(a: Long, b: Long): Long = PackedFloats.pack(getX(a) + getX(b), getY(a) + getY(b))
    @JvmStatic
    fun scale(f: Float, j: Long): Long = PackedFloats.pack(getX(j) * f, getY(j) * f)
}
