/*
 * Converts a source object into an Android Bundle, picking the conversion from the kind code fixed
 * at construction and casting the source to the type that code expects. Kind 0 reads an
 * AccessSession, kind 1 a ListStateHolder, and any other kind passes the source to
 * androidx.activity.a_2.c.
 */
package app.bundle2

import android.os.Bundle
import android.os.Parcelable
import app.bridge.util.BundleHelper
import androidx.fragment.app.I_2
import holder.ListStateHolder
import passport.AccessSession
import saved.BundleProvider

class BundleSupplier(val source: Any?, val kind: Int) : BundleProvider {
  override fun toBundle(): Bundle =
    when (kind) {
      0 -> {
        val session = source as AccessSession
        // Iterate over copies so that saving cannot modify the maps being walked
        for ((k, v) in session.lookup.toMap()) {
          session.putState(v.value, k)
        }

        for ((k, v) in session.options.toMap()) {
          session.putState(v.toBundle(), k)
        }
        // An empty target yields an empty Bundle.
        val pairs = if (session.target.isEmpty()) {
          arrayOf<Pair<String, Any?>>()
        } else {
          session.target.map { (k, v) -> Pair<String, Any?>(k, v) }.toTypedArray()
        }
        BundleHelper.bundleOf(*pairs)
      }
      1 -> {
        val map = (source as ListStateHolder).snapshot()
        val bundle = Bundle()
        map.forEach { (k, v) ->
          @Suppress("UNCHECKED_CAST")
          val arrayList = (if (v is ArrayList<*>) v else ArrayList(v)) as ArrayList<Parcelable>
          bundle.putParcelableArrayList(k, arrayList)
        }
        bundle
      }
      else -> androidx.activity.a_2.c(source as I_2)
    }
}
