/*
 * Helpers for the image gathering: logging under one tag, the small picture shown while the server
 * decides, and two gates for camera frames. HybridAppCacheModuleCompanion lets one frame be in
 * work at a time and closes the others. FrameAnalyzer closes frames until the detector has
 * started, and closes a frame whose work throws. In both, the work receives a callback that closes
 * the frame and must call it when done.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.utils

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy
import com.ixrevan.sns.internal.core.domain.facedetector.FaceDetector
import com.ixrevan.sns.internal.features.presentation.prooface.session.LivenessSessionErrorListener
import com.ixrevan.sns.internal.log.AppLogger

/**
 * Shared by livenessLog and HybridAppCacheModuleSpecCompanion, so all of the step's lines can be
 * filtered under one tag.
 */
private const val TAG = "Liveness"

/** A line of the liveness step's log. */
fun livenessLog(message: String) {
    AppLogger.d(TAG, message)
}

/** The image gathering's log. */
internal object HybridAppCacheModuleSpecCompanion {
    fun info(message: String) = AppLogger.i(TAG, message)

    fun error(message: String, error: Throwable) = AppLogger.e(TAG, message, error)
}

/** Makes the blurred picture of the last face that shows while the server decides: the frame scaled down. */
internal class BitmapConverter {
    /**
     * Divides each side by BLUR_SCALE but keeps at least 1 pixel: a 640×480 frame becomes 80×60,
     * and a 5×5 frame becomes 1×1. The filtered scaling softens the picture. A recycled input
     * gives null.
     */
    fun convert(bitmap: Bitmap): Bitmap? =
        if (bitmap.isRecycled) null
        else Bitmap.createScaledBitmap(bitmap, maxOf(1, bitmap.width / BLUR_SCALE), maxOf(1, bitmap.height / BLUR_SCALE), true)

    private companion object {
        const val BLUR_SCALE = 8
    }
}

/**
 * Takes one camera frame at a time for the image gathering: a frame that comes while another is
 * still analysed is closed at once; the frame in work is closed when its analysis finishes.
 */
internal class HybridAppCacheModuleCompanion {
    /**
     * Guarded by the object's lock. It is true from a frame's acceptance until that frame's finish
     * callback runs.
     */
    private var busy = false

    fun process(image: ImageProxy, work: (finishFrame: () -> Unit) -> Unit) {
        synchronized(this) {
            // A frame that arrives while busy is closed and dropped, not queued.
            if (busy) return image.close()
            busy = true
        }
        // May run on another thread after process has returned; it closes the image and reopens
        // the gate.
        val finish = {
            image.close()
            synchronized(this) { busy = false }
        }
        try {
            work(finish)
        } catch (e: Throwable) {
            // If work throws, the frame is closed and the gate reopened before the exception
            // travels on.
            finish()
            throw e
        }
    }
}

/**
 * Hands the camera's frames to the liveness session while its face detector runs; before that, and
 * when the session's work fails, the frame is released at once (the failure goes to [errorListener]).
 */
internal class FrameAnalyzer(
    private val detectorProvider: FaceDetector.Provider,
    private val errorListener: LivenessSessionErrorListener,
) {
    fun analyze(image: ImageProxy, work: (release: () -> Unit) -> Unit) {
        val release = { image.close() }
        // Until the detector runs, every frame is closed without being processed.
        if (!detectorProvider.get().isStarted) return release()
        try {
            work(release)
        } catch (e: Throwable) {
            // The exception is not rethrown: the frame is closed and the error goes to the
            // listener.
            release()
            errorListener.onError(e)
        }
    }
}
