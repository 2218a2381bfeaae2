/*
 * Declares a zero-argument function type returning a promise that resolves to another string
 * promise.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.jalderix.nitro.core.Promise

@S8.a_2
@Keep
fun interface Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string____ : () -> Promise<Promise<String>> {
  @S8.a_2
  @Keep
  override fun invoke(): Promise<Promise<String>>

}
