/*
 * Strips size spans from text cues, converts a size value by scale type, and sends a Lottie view's
 * animation event.
 */
package app.util

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import com.airbnb.lottie.LottieAnimationView
import com.facebook.react.uimanager.ThemedReactContext
import K3.TextCueBuilder
import ka.AnimationEvent

// Resets the text size and removes size spans from the text.
fun TextCueBuilder.clearSizeSpans() {
    imgWidth = -Float.MAX_VALUE; imgHeight = Int.MIN_VALUE
    val src = text
    if (src is Spanned) {
        if (src !is Spannable) {
            // A Spanned that isn't Spannable is copied so its spans can be removed, and textCache
            // is cleared; unstyled text is left alone.
            text = SpannableString.valueOf(src); textCache = null
        }
        val sp = text as Spannable
        for (o in sp.getSpans(0, sp.length, Any::class.java)) if (o is AbsoluteSizeSpan || o is RelativeSizeSpan) sp.removeSpan(o)
    }
}

fun scaleDimension(cacheScaleType: Int, value: Float, viewWidth: Int, viewHeight: Int): Float {
    if (value == -Float.MAX_VALUE) return -Float.MAX_VALUE
    // Type 0 scales by view height, 1 by width, and 2 keeps the value, so 0.5 with type 0 and
    // height 800 gives 400; unknown types return -Float.MAX_VALUE.
    return when (cacheScaleType) {
        0 -> value * viewHeight
        1 -> value * viewWidth
        2 -> value
        else -> -Float.MAX_VALUE
    }
}

fun sendAnimationEvent(view: LottieAnimationView, isFinished: Boolean) {
    val reactContext = view.context as ThemedReactContext
    val viewId = view.id
    val eventDispatcher = com.facebook.react.uimanager.Q_2.b(reactContext)
        ?: return
    eventDispatcher.dispatchEvent(AnimationEvent(reactContext.b, viewId, 1, isFinished))
}
