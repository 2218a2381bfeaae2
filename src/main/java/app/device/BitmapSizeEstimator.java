/*
 * Sizes a cache value by casting it to DecodedImage and returning its byte count; any other type
 * throws ClassCastException.
 */
package app.device;

import app.dispatch5.SizeEstimator;
import app.image.DecodedImage;

public final class BitmapSizeEstimator implements SizeEstimator {
   @Override
   public int sizeOf(Object value) {
      return ((DecodedImage)value).getSizeInBytes();
   }
}
