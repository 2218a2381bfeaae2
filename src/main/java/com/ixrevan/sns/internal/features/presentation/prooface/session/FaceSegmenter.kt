/*
 * Collects full-face frames until REQUIRED_FRAMES are kept, and lets a waiter know when the server
 * has answered on them. segment judges each frame: it recycles the frames it rejects, keeps the
 * rest and publishes whether the face was full. reset clears the kept frames and raises a counter.
 * completedAt records the counter when the set filled, and awaitSegmentation waits for the counter
 * to pass that value. The mutating methods share the object's lock.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import android.graphics.Bitmap
import com.ixrevan.sns.internal.core.domain.facedetector.FaceDetector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

/**
 * Keeps the frames in which the face fills the capture box ("full face") until [REQUIRED_FRAMES]
 * are gathered for the server. Its ratio is the share gathered; it starts over on [reset], which
 * the session calls on each answer of the server.
 */
internal class FaceSegmenter {

    sealed interface SegmentResult {
        data class Ratio(val ratio: Float) : SegmentResult {
            /**
             * Ratio 1 means every frame is kept; after 2 of 3 frames it is 0.666….
             */
            fun isFullFaceRatio(): Boolean = ratio >= 1F
        }

        /** The face is too small in the box: the frame is not kept, and is recycled. */
        data object Skipped : SegmentResult

        /** All frames are gathered: the frame is not kept, and is recycled. */
        data object Idle : SegmentResult

        /**
         * Returned for a bitmap that was already recycled; that bitmap is left as it is.
         */
        data object Error : SegmentResult
    }

    private val frames = ArrayList<Bitmap>()
    private val resets = MutableStateFlow(0)
    /**
     * Stays -1 until a set fills. While it is -1, awaitSegmentation returns at once, because the
     * counter starts at 0.
     */
    private var completedAt = -1
    private val fullFace = MutableStateFlow(false)

    /** Whether the last face filled the box. */
    val fullFaceFlow: StateFlow<Boolean> = fullFace

    @Synchronized
    fun segment(event: FaceDetector.DetectionEvent.Segment): SegmentResult {
        if (event.bitmap.isRecycled) return SegmentResult.Error
        // Once the set is full, every further frame is recycled until reset.
        if (frames.size >= REQUIRED_FRAMES) return SegmentResult.Idle.also { event.bitmap.recycle() }
        // The face's area divided by the box's area. fullFaceFlow is updated for every frame that
        // gets this far, whether it is kept or not.
        val share = (event.face.width() * event.face.height()) / (event.box.width() * event.box.height())
        fullFace.value = share >= FULL_FACE_SHARE
        if (!fullFace.value) return SegmentResult.Skipped.also { event.bitmap.recycle() }
        // The kept bitmap stays in the list until reset; accepts lets callers avoid recycling it.
        frames += event.bitmap
        // Records the reset count at the moment the set fills, so the next reset marks the
        // server's answer on this set.
        if (frames.size == REQUIRED_FRAMES) completedAt = resets.value
        return SegmentResult.Ratio(frames.size.toFloat() / REQUIRED_FRAMES)
    }

    /** Whether [bitmap] is a kept frame (so it must not be recycled). */
    @Synchronized
    fun accepts(bitmap: Bitmap): Boolean = frames.any { it === bitmap }

    /** The gathered frames, for the upload. */
    @Synchronized
    fun frames(): List<Bitmap> = frames.toList()

    /** Suspends until the server answered on the gathered frames (the first reset after they were complete). */
    suspend fun awaitSegmentation() {
        // Only the read happens under the lock. The wait runs outside it, so segment and reset are
        // not blocked.
        val gathered = synchronized(this) { completedAt }
        resets.first { it > gathered }
    }

    @Synchronized
    fun reset() {
        // The frames are only dropped from the list, not recycled here.
        frames.clear()
        fullFace.value = false
        // Raising the count wakes every awaitSegmentation whose recorded value is lower.
        resets.value += 1
    }

    private companion object {
        const val REQUIRED_FRAMES = 3

        /** The share of the capture box that a full face covers. */
        const val FULL_FACE_SHARE = 0.2F
    }
}
