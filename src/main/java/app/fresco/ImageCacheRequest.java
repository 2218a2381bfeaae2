/*
 * Extends an image-pipeline request with a React Native params map and a cache-control setting,
 * both kept beside the fields built from the builder.
 */
package app.fresco;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.fresco.ImageCacheControl;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public final class ImageCacheRequest extends ImageRequest {
   public final ReadableMap params;
   public final ImageCacheControl cacheControl;

   public ImageCacheRequest(ImageRequestBuilder builder, ReadableMap params, ImageCacheControl cacheControl) {
      // The superclass copies its settings from the builder here, so the builder must be fully
      // configured before this call.
      super(builder);
      this.params = params;
      this.cacheControl = cacheControl;
   }
}
