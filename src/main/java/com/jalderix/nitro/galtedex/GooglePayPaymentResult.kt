/*
 * Immutable holder for the protocol version, signature and signed message that are parsed out of a
 * payment token.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class GooglePayPaymentResult @Keep
@DoNotStrip constructor(
  val protocolVersion: String,
  val signature: String,
  val signedMessage: String,
)
