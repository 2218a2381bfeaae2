package com.jalderix.nitro.galtedex

import androidx.annotation.Keep

/**
 * Represents a function of type ``(state: AppStateStatus) -> Unit``.
 */
@S8.a_2
@Keep
class Func_void_AppStateStatus_java(private val function: (AppStateStatus) -> Unit): Func_void_AppStateStatus {
  @S8.a_2
  @Keep
  override fun invoke(state: AppStateStatus) {
    // The lambda returns Unit, so returning its result adds no value.
    return this.function(state)
  }

}
