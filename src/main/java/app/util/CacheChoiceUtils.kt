package app.util

import com.facebook.common.internal.ImmutableMap
import com.facebook.imagepipeline.request.ImageRequest.CacheChoice
import L8.PipelineRequest
import app.dispatch5.ImageFetcher

fun selectCache(
  request: PipelineRequest,
  smallImageCache: ImageFetcher?,
  mainImageCache: ImageFetcher?,
  cacheChoiceToCache: ImmutableMap<*, *>?): ImageFetcher? {
  // SMALL and DEFAULT map to their caches. Any other choice is looked up in the supplied map.
  return when (request.cacheChoice) {
    CacheChoice.SMALL -> smallImageCache
    CacheChoice.DEFAULT -> mainImageCache
    else -> cacheChoiceToCache?.entries?.firstOrNull { it.key == request.cacheChoice }?.value as? ImageFetcher
  }
}
