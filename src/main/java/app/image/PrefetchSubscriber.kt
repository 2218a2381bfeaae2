/*
 * Settles a prefetch promise once the data source fails or delivers its final result. In each case
 * it removes the request from the image loader by id and closes the data source.
 */
package app.image

import com.facebook.datasource.a_2
import com.facebook.react.bridge.Promise
import com.facebook.react.modules.image.ImageLoaderModule
import datasource.BaseDataSubscriber
import datasource.DataSource

internal class PrefetchSubscriber(
  private val imageLoader: ImageLoaderModule,
  private val requestId: Int,
  private val promise: Promise
) : BaseDataSubscriber<Void?>() {
  public override fun onFailure(dataSource: DataSource<Void?>) {
    try {
      imageLoader.removeRequest(requestId)
      // There is no catch here: if removeRequest throws, the promise stays unsettled and the error
      // propagates after the data source is closed.
      promise.reject("E_PREFETCH_FAILURE", (dataSource as a_2<*>).b())
    } finally {
      dataSource.close()
    }
  }

  public override fun onNewResult(dataSource: a_2<Void?>) {
    // Only the final result is handled; unfinished data sources stay open
    if (!dataSource.g()) {
      return
    }
    try {
      imageLoader.removeRequest(requestId)
      promise.resolve(true)
    } catch (e: Exception) {
      promise.reject("E_PREFETCH_FAILURE", e)
    } finally {
      dataSource.close()
    }
  }
}
