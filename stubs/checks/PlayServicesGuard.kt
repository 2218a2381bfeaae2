// Stand-in for a shrunk Play services check under a short name: it makes sure that Play services
// are there before a module of theirs is loaded, and throws if they are not.
package checks

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight

object PlayServicesGuard {
  @JvmStatic
  fun ensureProvider(context: Context) {
    val result = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context)
    check(result == ConnectionResult.SUCCESS) { "Google Play services are not available: $result" }
  }
}
