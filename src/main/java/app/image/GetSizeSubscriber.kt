/*
 * Resolves a promise with the width and height of the image in a data source's final result,
 * swapping them when the image is stored rotated. It rejects with E_GET_SIZE_FAILURE on failure,
 * on a null reference, on a negative dimension or on an exception.
 */
package app.image

import com.facebook.datasource.a_2
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMapBuilder
import datasource.BaseDataSubscriber
import datasource.DataSource
import image.EncodedImage
import memory.StreamSource
import references.CloseableReference

internal class GetSizeSubscriber(
  private val promise: Promise
) : BaseDataSubscriber<CloseableReference<StreamSource?>?>() {
  public override fun onFailure(dataSource: DataSource<CloseableReference<StreamSource?>?>) {
    val e = (dataSource as a_2<*>).b()
    promise.reject("E_GET_SIZE_FAILURE", e)
  }

  public override fun onNewResult(dataSource: a_2<CloseableReference<StreamSource?>?>) {
    // Only the final result is handled
    if (!dataSource.g()) {
      return
    }
    val imageReference = dataSource.c()
    if (imageReference != null) {
      var encodedImage: EncodedImage? = null
      try {
        encodedImage = EncodedImage(imageReference)
        // The metadata is parsed before each read of a metadata field
        val rotated =
          (encodedImage.run { parseMetaData(); rotationAngle } == 90 ||
            encodedImage.run { parseMetaData(); rotationAngle } == 270 ||
            encodedImage.run { parseMetaData(); exifOrientation } == 5 ||
            encodedImage.run { parseMetaData(); exifOrientation } == 7)
        encodedImage.parseMetaData()
        val width = if (rotated) encodedImage.height else encodedImage.width
        encodedImage.parseMetaData()
        val height = if (rotated) encodedImage.width else encodedImage.height
        // Zero passes this check; only a negative width or height is rejected.
        if (width >= 0 && height >= 0) {
          val map = Arguments.createMap()
          val builder = ReadableMapBuilder(map)
          builder.put("width", width)
          builder.put("height", height)
          promise.resolve(map)
          return
        } else {
          promise.reject("E_GET_SIZE_FAILURE", "Failed to get the size of the image")
        }
      } catch (e: Exception) {
        promise.reject("E_GET_SIZE_FAILURE", e)
      } finally {
        // The finally block also runs after resolve and return, so the image and its reference are
        // released on every path once the promise is settled.
        encodedImage?.close()
        imageReference.close()
      }
    } else {
      promise.reject("E_GET_SIZE_FAILURE", "Failed to get the size of the image")
    }
  }
}
