/*
 * Fetches and decodes images for the UI. load first looks in an in-memory cache keyed by URI and
 * size. On a miss it reads the bytes on the IO dispatcher, decodes them at a reduced sample size
 * and caches the result. Any failure while reading or decoding yields null, and null results are
 * not cached, so the next call tries again.
 */
package zendesk.ui.android.common.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.LruCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Loads the images of the conversation views (avatars, carousel cards, the image viewer): an
 * http(s) URL through OkHttp, any other URI (content, file, android.resource) through the content
 * resolver. Images are scaled down by powers of two to no less than the size asked for, and the
 * decoded ones are kept in memory, up to an eighth of the heap.
 */
internal object ImageLoader {
    /**
     * Created on the first network load.
     */
    private val client by lazy { OkHttpClient() }

    /**
     * Sized in bytes through sizeOf: with a 256 MB heap limit, up to 32 MB of bitmaps are kept
     * before the least recently used ones are evicted.
     */
    private val cache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 8).toInt()) {
        override fun sizeOf(key: String, value: Bitmap) = value.byteCount
    }

    /** The image at [uri], decoded for [width] x [height] pixels; null when it can't be read or decoded. */
    suspend fun load(context: Context, uri: String, width: Int, height: Int): Bitmap? {
        // The same URI asked for at another size is decoded and cached separately.
        val key = "$uri@${width}x$height"
        cache.get(key)?.let { return it }
        return withContext(Dispatchers.IO) {
            runCatching { read(context, uri)?.let { decode(it, width, height) } }.getOrNull()
        }?.also { cache.put(key, it) }
    }

    private fun read(context: Context, uri: String): ByteArray? {
        val parsed = Uri.parse(uri)
        // The scheme is compared in lowercase, and a non-2xx HTTP reply gives null. A URI that
        // cannot be opened may throw, and runCatching in load turns that into null.
        return when (parsed.scheme?.lowercase()) {
            "http", "https" -> client.newCall(Request.Builder().url(uri).build()).execute().use { response ->
                if (response.isSuccessful) response.body?.bytes() else null
            }
            else -> context.contentResolver.openInputStream(parsed)?.use { it.readBytes() }
        }
    }

    private fun decode(bytes: ByteArray, width: Int, height: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // Reads only the image's size into bounds. For bytes that are not an image, the sizes stay
        // negative and sample stays 1.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        var sample = 1
        // Doubles the sample while the halved size still covers both targets. A 4000x3000 image
        // for 1000x700 goes to 2 (2000x1500), then to 4 (1000x750), and stops before 8, since 500
        // is below 1000.
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) sample *= 2
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, BitmapFactory.Options().apply { inSampleSize = sample })
    }
}
