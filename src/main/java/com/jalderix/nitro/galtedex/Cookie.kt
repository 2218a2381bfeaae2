/*
 * Immutable pair of name and value strings, annotated so that shrinking tools keep the class and
 * its constructor.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class Cookie @Keep
@DoNotStrip constructor(
  val name: String,
  val value: String,
)
