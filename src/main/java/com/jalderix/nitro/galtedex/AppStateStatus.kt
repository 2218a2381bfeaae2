/*
 * Enumerates two app states, each carrying a fixed integer value.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep

@S8.a_2
@Keep
enum class AppStateStatus(@S8.a_2 @Keep val value: Int) {
  ACTIVE(0),
  BACKGROUND(1);

  companion object
}
