/*
 * Declares a callback type that receives an app state and returns nothing.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep

@S8.a_2
@Keep
fun interface Func_void_AppStateStatus : (AppStateStatus) -> Unit {
  @S8.a_2
  @Keep
  override fun invoke(state: AppStateStatus)

}
