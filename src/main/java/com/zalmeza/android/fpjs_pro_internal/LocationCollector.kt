/*
 * Gets the device location synchronously. It builds a location client from the context cast from
 * the constructor argument's field, then starts the fetch with listeners bound to a new waiter.
 * Finally it blocks the calling thread on the waiter's latch.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.location.Location

import app.device.EmptyHolder
import app.device.LocationWaiter

import io.sentry.o1_2

import geoservices.LocationClientFactory

internal class LocationCollector(
    private val hub: o1_2
) : (EmptyHolder) -> Location? {
    override fun invoke(holder: EmptyHolder): Location? {
        val locationClient = LocationClientFactory.create(hub.a as Context)
        val fetcher = LocationTaskListener(locationClient)
        val waiter = LocationWaiter()
        fetcher.invoke(waiter)
        // Block until the location request has completed
        waiter.latch.await()
        check(waiter.latch.count == 0L)
        // Returns what the success callback stored; this can be null, because the callback accepts
        // a null result.
        return waiter.location
    }
}
