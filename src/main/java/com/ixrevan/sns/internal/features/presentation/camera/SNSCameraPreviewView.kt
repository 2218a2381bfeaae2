/*
 * Holds at most one one-shot frame callback: captureNext sets it, cancelCapture clears it, and
 * onFrame hands the next frame to it and forgets it; frames arriving with no callback are
 * discarded.
 */
package com.ixrevan.sns.internal.features.presentation.camera

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Where the camera shows: the device's camera hands its frames in here as JPEG ([onFrame]); a
 * frame is kept only when a photo was asked for ([captureNext]).
 */
class SNSCameraPreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var pending: ((ByteArray) -> Unit)? = null

    /** Whether a photo is asked for and not yet taken. */
    val isCapturing: Boolean get() = pending != null

    /** Keeps the next frame for [callback]. */
    fun captureNext(callback: (ByteArray) -> Unit) {
        pending = callback
    }

    fun cancelCapture() {
        pending = null
    }

    /** A frame of the camera, as JPEG. */
    fun onFrame(jpeg: ByteArray) {
        val callback = pending ?: return
        // Cleared before the call, so a callback that calls captureNext again arms the following
        // frame instead of being wiped.
        pending = null
        callback(jpeg)
    }
}
