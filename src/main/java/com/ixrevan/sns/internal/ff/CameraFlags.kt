/*
 * Declares the flag that selects the selfie capture screen; it is checked by name through
 * FeatureFlags.
 */
package com.ixrevan.sns.internal.ff

/** The selfie capture screen [SelfieCaptureFragment]; without it the legacy one. The SDK's launch turns it on. */
fun FeatureFlags.newSelfieCapture() = FeatureFlags.Flag(NEW_SELFIE_CAPTURE)

const val NEW_SELFIE_CAPTURE = "new_selfie_capture"
