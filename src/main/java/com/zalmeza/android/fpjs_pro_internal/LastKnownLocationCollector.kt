/*
 * Walks every provider the LocationManager lists and asks each for its last known location. It
 * appends an entry to the caller's list for each provider whose built info is non-null. Results go
 * into the passed-in list instead of a return value, so the caller keeps any entries added before
 * an interrupt.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.location.Location
import android.location.LocationManager
import app.device.EmptyHolder
import app.device.LocationInfo
import app.device.LocationInfoProvider
import java.util.ArrayList
import util.ResultHelper
import util.ResultWrapper
import util.WrappedResults

/**
 * Collects an entry for the last known location of every location provider.
 * Throws InterruptedException when the thread gets interrupted.
 */
internal class LastKnownLocationCollector(
    private val locationHolder: LocationInfoProvider,
    private val sourceType: Int,
    private val collected: ArrayList<LocationInfo>,
) : (EmptyHolder) -> Unit {
    override operator fun invoke(cancel: EmptyHolder) {
        val providers = (locationHolder.sdkInfo.locationManager as LocationManager).allProviders
        for (provider in providers.filterNotNull()) {

            // Interruption is checked before each lookup and again before adding, so an
            // interrupted run stops without adding the current provider's entry.
            if (Thread.interrupted()) {
                throw InterruptedException()
            }
            val lastKnown = ResultWrapper.wrap(runCatching {
                (locationHolder.sdkInfo.locationManager as LocationManager)
                    .getLastKnownLocation(provider)
            })
            ResultHelper.inspect(lastKnown)
            // A failed lookup falls back to null, so the entry is still built, with a null
            // location passed on.
            val location = WrappedResults.getOrDefault(lastKnown, null) as Location?

            // Build and collect
            val info = LocationInfoProvider.getAndroidLocationInfo(
                locationHolder, location, provider, sourceType
            )
            if (Thread.interrupted()) {
                throw InterruptedException()
            }
            info?.let(collected::add)
        }
    }
}
