// Stand-in for a shrunk holder of Play services' GoogleApiAvailabilityLight under a short name:
// the availability of Play services at a minimum version, as Play services' own check answers it.
package availability

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailabilityLight

class GoogleApiAvailabilityHolder private constructor() {
  fun checkAvailability(context: Context, minVersion: Int): Int =
    GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, minVersion)

  companion object {
    @JvmField val instance = GoogleApiAvailabilityHolder()
  }
}
