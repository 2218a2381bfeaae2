// Stand-in for location.LocationClient, Play services location's zzdz client under a short name:
// whether the connected service has a feature, and the service's binder proxy.
package location

import com.google.android.gms.common.Feature

class LocationClient(private val features: Set<String>, private val service: LocationServiceProxy) {
  fun hasFeature(feature: Feature): Boolean = feature.name in features

  fun getRemoteService(): LocationServiceProxy = service
}
