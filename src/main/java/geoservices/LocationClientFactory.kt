/*
 * Returns a new LocationClient on every call; nothing is cached or shared.
 */
package geoservices

import android.content.Context
import geo.LocationClient

object LocationClientFactory {
    @JvmStatic
    fun create(context: Context): LocationClient = LocationClient(context)
}
