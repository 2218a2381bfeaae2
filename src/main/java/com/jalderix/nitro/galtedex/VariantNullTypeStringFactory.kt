/*
 * Wraps either a NullType or a string into the matching First or Second variant case.
 */
package com.jalderix.nitro.galtedex

import com.jalderix.nitro.core.NullType

class VariantNullTypeStringFactory {

    @S8.a_2
    fun create(value: NullType): Variant_NullType_String {
        return Variant_NullType_String.First(value)
    }
    @S8.a_2
    fun create(value: String): Variant_NullType_String {
        return Variant_NullType_String.Second(value)
    }
}
