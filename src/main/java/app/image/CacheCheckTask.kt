/*
 * Checks each URL in the list against the memory cache and then the disk caches, and resolves the
 * promise with a map from URL to "memory" or "disk". URLs found in neither, and null or empty
 * entries, are left out. A repeated URL writes the same key again.
 */
package app.image

import android.net.Uri
import callbacks.UriPredicate
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.GuardedAsyncTask
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMapBuilder
import com.facebook.react.modules.image.ImageLoaderModule

/**
 * The context must be non-null; the !! throws when the task is constructed with null.
 */
internal class CacheCheckTask(
  private val promise: Promise,
  private val imageLoader: ImageLoaderModule,
  private val urls: ReadableArray,
  context: ReactApplicationContext?,
) : GuardedAsyncTask<Void?, Void?>(context!!) {
  override fun doInBackgroundGuarded(vararg params: Void?) {
    val result = Arguments.createMap()
    val builder = ReadableMapBuilder(result)
    val imagePipeline = imageLoader.getImagePipeline()
    for (i in 0 until urls.size()) {
      val url = urls.getString(i)
      if (url != null && url.isNotEmpty()) {
        val uri: Uri? = Uri.parse(url)
        // Looks the uri up in the bitmap memory cache
        val inMemory = if (uri == null) {
          false
        } else {
          imagePipeline.bitmapMemoryCache.contains(UriPredicate(uri, 2))
        }
        if (inMemory) {
          // Memory is checked first, so an image held in both is reported as "memory". The disk
          // caches are tried in the order small, default, dynamic and stop at the first hit.
          builder.put(url, "memory")
        } else if (imagePipeline.isInDiskCacheSync(
            uri,
            ImageRequest.CacheChoice.SMALL
          ) ||
          imagePipeline.isInDiskCacheSync(
            uri,
            ImageRequest.CacheChoice.DEFAULT
          ) ||
          imagePipeline.isInDiskCacheSync(
            uri,
            ImageRequest.CacheChoice.DYNAMIC
          )
        ) {
          builder.put(url, "disk")
        }
      }
    }
    promise.resolve(result)
  }
}
