/*
 * Adapts a Kotlin lambda to the promise-returning function interface; invoke simply runs the
 * stored lambda and returns its nested promise.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.jalderix.nitro.core.Promise

/**
 * Represents a function of type ``() -> Promise<Promise<std.string>>``.
 */
@S8.a_2
@Keep
class Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string_____java(private val function: () -> Promise<Promise<String>>): Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string____ {
  @S8.a_2
  @Keep
  override fun invoke(): Promise<Promise<String>> {
    return this.function()
  }

}
