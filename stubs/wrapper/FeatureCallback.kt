// Stand-in for Play services' ObjectWrapper under a short name: a binder that carries an object to
// a module in the same process, and unwrap gives it back.
package wrapper

import android.os.Binder

class FeatureCallback(@JvmField val value: Any?) : Binder() {
  companion object {
    /**
     * Anything but a FeatureCallback gives null here, while ObjectWrapper reads the binder's only
     * declared field or throws.
     */
    @JvmStatic
    fun unwrap(wrapper: Any?): Any? = (wrapper as? FeatureCallback)?.value
  }
}
