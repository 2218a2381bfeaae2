/*
 * Builds the null-or-function variant: a NullType yields the First case and a promise-returning
 * function yields the Second case.
 */
package com.jalderix.nitro.galtedex

import com.jalderix.nitro.core.NullType

class VariantNullTypePromiseFactory {

    @S8.a_2
    fun create(value: NullType): Variant_NullType_______Promise_Promise_String__ {
        return Variant_NullType_______Promise_Promise_String__.First(value)
    }
    /**
     * The argument's type picks this overload.
     */
    @S8.a_2
    fun create(value: Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string____): Variant_NullType_______Promise_Promise_String__ {
        return Variant_NullType_______Promise_Promise_String__.Second(value)
    }
}
