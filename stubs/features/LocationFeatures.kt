// Stand-in for features.LocationFeatures, Play services location's feature list under a short name:
// the feature that the one-call location request needs.
package features

import com.google.android.gms.common.Feature

object LocationFeatures {
  @JvmField val REQUIRED_FEATURE = Feature("location_updates_with_callback", 1L)
}
