/*
 * Fixed sizes for the retry, load-more and receipt texts, a row weight, and the receipt's pulse
 * scale and pivot.
 */
package zendesk.ui.compose.android.theme

import androidx.compose.ui.unit.sp

/** Weight that lets a row item take the space left, without filling it. */
const val MaxWeight: Float = 1f
/**
 * A lower-case alias with the same value.
 */
const val maxWeight: Float = MaxWeight

val RetryErrorTextSize = 14.sp
val RetryErrorTextLineHeight = 20.sp
val RetryErrorButtonTextSize = 14.sp
val RetryErrorButtonTextLineHeight = 20.sp
val loadMoreFailedTextSize = 14.sp
val loadMoreTextLineHeight = 20.sp
val messageReceiptTextSize = 12.sp

/** The receipt icon pulses from full size down to this scale while a message is sending. */
const val messageReceiptScaleTargetValue: Float = 0.8f
/**
 * A pivot of 0.5 on both axes is the centre, so the pulse shrinks toward the icon's middle.
 */
const val messageReceiptPivotFractionX: Float = 0.5f
const val messageReceiptPivotFractionY: Float = 0.5f
