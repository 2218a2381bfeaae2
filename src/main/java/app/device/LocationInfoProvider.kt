/*
 * Builds location facts from an Android Location: country codes from the geocoder, whether the fix
 * is mocked, and the fix's age. Each step runs in runCatching, is passed to
 * ResultObserver.observe, then read with a default, so one failing step does not stop the others.
 */
package app.device

import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.SystemClock
import app.menu.PopupMenuHolder
import app.timing.DeviceTimer
import app.util.ResultAccess
import app.util.ResultConversions
import app.util.ResultObserver

internal class LocationInfoProvider(
    val sdkInfo: PopupMenuHolder,
    val deviceTimer: DeviceTimer
) {
    companion object {
        @JvmStatic
        fun getAndroidLocationInfo(
            provider: LocationInfoProvider,
            location: Location?,
            timestamp: String,
            maxGeocodeResults: Int
        ): LocationInfo? {
            // Without a location there is nothing to report, so the whole result is null.
            if (location == null) return null

            // A null geocoder or null address list throws on !! inside runCatching, so countries
            // falls back to an empty list; addresses with no country code are dropped.
            val countriesResult = ResultConversions.fromKotlinResult(runCatching {
                val geocoder = provider.sdkInfo.geocoder as Geocoder?
                geocoder!!.getFromLocation(location.latitude, location.longitude, maxGeocodeResults)!!
                    .mapNotNull { it?.countryCode }
            })
            ResultObserver.observe(countriesResult)
            @Suppress("UNCHECKED_CAST")
            val countries = ResultAccess.getOrDefault(countriesResult, emptyList<String>()) as List<String>

            val isMockResult = ResultConversions.fromKotlinResult(runCatching {
                // API levels below S only offer the deprecated isFromMockProvider; from S on
                // isMock is used. A failure counts as not mocked.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    @Suppress("DEPRECATION")
                    location.isFromMockProvider
                } else {
                    location.isMock
                }
            })
            ResultObserver.observe(isMockResult)
            val isMock = ResultAccess.getOrDefault(isMockResult, false) as Boolean

            // Age of the fix in milliseconds: nanoseconds since the fix divided by 1,000,000, so a
            // fix 2,500,000,000 ns old gives 2,500. This value fills the field named
            // accuracyMeters; a failure gives 0.
            val accuracyResult = ResultConversions.fromKotlinResult(runCatching {
                val ageNanos = SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos
                (ageNanos / 1_000_000L)
            })
            ResultObserver.observe(accuracyResult)
            val accuracyMeters = (ResultAccess.getOrDefault(accuracyResult, 0L) as Number).toLong()

            return LocationInfo(
                countries,
                isMock,
                timestamp,
                accuracyMeters
            )
        }
    }
}
