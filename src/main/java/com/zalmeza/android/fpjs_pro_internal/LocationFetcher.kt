/*
 * Blocks until a LocationWaiter's latch is released through a LocationTaskListener, then builds an
 * entry from the location the waiter stored, tagged with the current-location source key.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import device.CurrentLocationSource
import app.device.EmptyHolder
import app.device.LocationInfo
import app.device.LocationInfoProvider
import app.device.LocationWaiter
import locationservices.LocationClientFactory

/**
 * Waits for the current device location and builds an entry for it.
 * Throws InterruptedException when the thread gets interrupted.
 */
class LocationFetcher(
    private val locationHolder: LocationInfoProvider,
    private val sourceType: Int,
) : (EmptyHolder) -> LocationInfo? {
    override fun invoke(cancel: EmptyHolder): LocationInfo? {
        val client = LocationClientFactory.create(locationHolder.platform.context as Context)
        val listener = LocationTaskListener(client)
        val waiter = LocationWaiter()
        listener.invoke(waiter)
        waiter.latch.await()
        // This requires the latch count to be zero after waiting; otherwise check throws
        // IllegalStateException.
        check(waiter.latch.count == 0L)
        val location = waiter.location
        // Thread.interrupted reads and clears the flag, so an interrupt during the wait discards
        // the location and surfaces as InterruptedException instead.
        if (Thread.interrupted()) {
            throw InterruptedException()
        }

        // Build and collect
        return LocationInfoProvider.buildLocationInfo(
            locationHolder,
            location,
            CurrentLocationSource.key(),
            sourceType
        )
    }
}
