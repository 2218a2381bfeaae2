/*
 * Gives a liveness session a skin-tone face finder that it switches on and off with start and
 * stop, and that it feeds frames through detect. detect calls onResult exactly once per frame,
 * before it returns. Every event carries the frame; only Segment adds the box and face rectangles.
 */
package com.ixrevan.sns.internal.core.domain.facedetector

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF

/**
 * Finds faces in camera frames by skin tone: the frame is sampled on a grid, skin-coloured samples
 * are grouped by column into regions, and a region is a face. It reports whether there is no face,
 * more than one, or one outside the capture box, or the face that is inside it.
 */
class FaceDetector {

    /** Gives the detector of a liveness session. */
    fun interface Provider {
        fun get(): FaceDetector
    }

    /**
     * Each event keeps the frame it came from, so the receiver gets the same bitmap back.
     */
    sealed class DetectionEvent(val bitmap: Bitmap) {
        class NoFace(bitmap: Bitmap) : DetectionEvent(bitmap)
        class TooManyFaces(bitmap: Bitmap) : DetectionEvent(bitmap)
        class NotInBox(bitmap: Bitmap) : DetectionEvent(bitmap)

        /** One face inside the box, at [face] in the frame's pixels. */
        class Segment(bitmap: Bitmap, val box: RectF, val face: RectF) : DetectionEvent(bitmap)
    }

    /**
     * Volatile, so a change made on one thread is seen by readers on other threads.
     */
    @Volatile
    var isStarted = false
        private set

    fun start() {
        isStarted = true
    }

    fun stop() {
        isStarted = false
    }

    fun detect(bitmap: Bitmap, box: RectF, onResult: (DetectionEvent) -> Unit) {
        // The sampling step is the longer side divided by GRID, and at least 1. A 1280x720 frame
        // gives 1280 / 64 = 20, so 64 columns of 36 samples; a frame under 64 pixels on both sides
        // samples every pixel.
        val step = maxOf(1, maxOf(bitmap.width, bitmap.height) / GRID)
        // For each sampled x in order, the skin-coloured y values of that column; a column's index
        // times step gives its x back.
        val columns = (0 until bitmap.width step step).map { x ->
            (0 until bitmap.height step step).filter { y -> isSkin(bitmap.getPixel(x, y)) }.map { it.toFloat() }
        }
        val regions = ArrayList<RectF>()
        columns.forEachIndexed { i, ys ->
            if (ys.size < MIN_SAMPLES) return@forEachIndexed
            val x = (i * step).toFloat()
            val last = regions.lastOrNull()
            // A column joins the last region when it starts within one step of that region's right
            // edge. Columns with too few samples leave gaps: a gap of one column (x - right =
            // step) still joins, while a wider gap starts a new region.
            if (last != null && x - last.right <= step) {
                // Grows the region to cover this column, from its top skin sample down to one step
                // below its bottom one.
                last.union(x + step, ys.max() + step)
                last.union(x, ys.min())
            } else {
                // A new region starts as a strip one step wide.
                regions += RectF(x, ys.min(), x + step, ys.max() + step)
            }
        }
        // A face must be MIN_SAMPLES steps wide: three adjacent columns, or two with a one-column
        // gap between them.
        val faces = regions.filter { it.width() >= MIN_SAMPLES * step }
        onResult(
            when {
                faces.isEmpty() -> DetectionEvent.NoFace(bitmap)
                faces.size > 1 -> DetectionEvent.TooManyFaces(bitmap)
                // Only a single face is tested, and it must lie wholly inside the box, in frame
                // pixels.
                !box.contains(faces[0]) -> DetectionEvent.NotInBox(bitmap)
                else -> DetectionEvent.Segment(bitmap, box, faces[0])
            },
        )
    }

    /**
     * A pixel is skin when its red is bright enough and exceeds green and blue by a margin; alpha
     * is ignored.
     */
    private fun isSkin(pixel: Int): Boolean {
        val r = Color.red(pixel)
        val g = Color.green(pixel)
        val b = Color.blue(pixel)
        return r > 95 && g > 40 && b > 20 && r > g && r > b && r - minOf(g, b) > 15 && r - g > 15
    }

    private companion object {
        /** Samples along the frame's longer side. */
        const val GRID = 64

        /** Skin samples that a column needs, and columns that a face needs. */
        const val MIN_SAMPLES = 3
    }
}
