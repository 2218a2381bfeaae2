/*
 * Decodes JPEG camera frames into bitmaps that a FrameBuffer creates and tracks, so that every
 * bitmap can be recycled at once. convertToBitmap copies the frame's bytes, decodes them, and
 * writes the pixels into a bitmap that the allocate callback supplies, wrapping any failure in the
 * Result.
 */
package com.ixrevan.sns.internal.core.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import androidx.camera.core.ImageProxy

/** The bitmaps that a camera session decodes its frames into; [clear] recycles them all at its end. */
class FrameBuffer(private val config: Bitmap.Config) {
    private val bitmaps = ArrayList<Bitmap>()

    /**
     * Both methods lock the instance, so the list is never changed while another thread walks it.
     */
    @Synchronized
    fun obtain(width: Int, height: Int): Bitmap = Bitmap.createBitmap(width, height, config).also { bitmaps += it }

    @Synchronized
    fun clear() {
        bitmaps.forEach { if (!it.isRecycled) it.recycle() }
        bitmaps.clear()
    }
}

/**
 * The pixels of a JPEG camera frame in a bitmap that [allocate] gives for the frame's size; a
 * failure when the frame is of another format or can't be decoded.
 */
fun ImageProxy.convertToBitmap(allocate: (width: Int, height: Int) -> Bitmap): Result<Bitmap> = runCatching {
    check(format == ImageFormat.JPEG) { "Unsupported frame format $format" }
    // duplicate and rewind read the plane from its start without moving the frame's own buffer
    // position.
    val buffer = planes[0].buffer.duplicate().apply { rewind() }
    val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
    val decoded = checkNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.size)) { "Frame is no JPEG" }
    // The decoded image must be at least the frame's width and height. Otherwise setPixels throws
    // and the result is a failure.
    val pixels = IntArray(decoded.width * decoded.height)
    decoded.getPixels(pixels, 0, decoded.width, 0, 0, decoded.width, decoded.height)
    // The decoded bitmap is freed once its pixels are copied; only the allocated bitmap is
    // returned.
    decoded.recycle()
    allocate(width, height).apply { setPixels(pixels, 0, width, 0, 0, width, height) }
}
