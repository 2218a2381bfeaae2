// Stand-in for bundles.BundleConverter, a shrunk converter of media items to bundles (media3's
// BundleableUtil) under a short name: a bundle that carries each item, or the item itself if it
// already is a bundle.
package bundles

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

class BundleConverter(val kind: Int) {
  fun apply(item: Any?): Any =
    when (item) {
      is Bundle -> item
      is Parcelable -> Bundle().apply { putParcelable("item", item) }
      is Serializable -> Bundle().apply { putSerializable("item", item) }
      else -> Bundle().apply { putString("item", item.toString()) }
    }
}
