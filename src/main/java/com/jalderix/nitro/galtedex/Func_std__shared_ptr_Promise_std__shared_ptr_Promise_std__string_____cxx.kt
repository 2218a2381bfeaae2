/*
 * Wraps a native function so Kotlin callers can invoke it through the shared function interface;
 * each invoke forwards to a native call tied to the held hybrid data.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.jalderix.nitro.core.Promise

/**
 * C++ representation of the Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string____ interface.
 *
 * Represents a function of type ``() -> Promise<Promise<std.string>>``.
 */
@Suppress("KotlinJniMissingFunction") // we use fbjni.
@S8.a_2
@Keep
class Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string_____cxx: Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string____ {
  /**
   * Ties this object to its native counterpart, which the external call relies on.
   */
  @S8.a_2
  @Keep
  private val mHybridData: HybridData

  @S8.a_2
  @Keep
  override fun invoke(): Promise<Promise<String>> {
    return invoke_cxx()
  }


  /**
   * Private, so Kotlin code cannot create instances; native code supplies the hybrid data.
   */
  @S8.a_2
  @Keep
  private constructor(mHybridData: HybridData) {
    this.mHybridData=mHybridData
  }

  @Ng.a_2
  private external fun invoke_cxx(): Promise<Promise<String>>
}
