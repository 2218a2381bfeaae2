// Stand-in for imaging.ImageRequest, Fresco's ImageRequest under a short name: the source of an
// image and the options it is decoded with, and the postprocessor that changes it, if any.
package imaging

import android.net.Uri
import cachekeys.CacheKey

class ImageRequest(
  @JvmField val sourceUri: Uri,
  @JvmField val resizeOptions: Any? = null,
  @JvmField val rotationOptions: Any? = null,
  @JvmField val decodeOptions: Any? = null,
  @JvmField val postprocessor: Postprocessor? = null,
) {
  interface Postprocessor {
    fun getCacheKey(): CacheKey?
  }
}
