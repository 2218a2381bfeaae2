/*
 * Starts a location fetch on the client and attaches a success listener that stores the result in
 * the waiter through LocationCallback, plus a failure listener bound to the same waiter.
 */
package com.zalmeza.android.fpjs_pro_internal

import app.device.LocationFailureHandler
import app.device.LocationWaiter

import geo.LocationClient

import adapters.ListenerAdapter

internal class LocationTaskListener(private val client: LocationClient) : (LocationWaiter) -> Unit {
    override fun invoke(holder: LocationWaiter) {
        client.fetchLocation().addOnSuccessListener(ListenerAdapter(LocationCallback(holder), 9))
            .addOnFailureListener(LocationFailureHandler(holder, 1))
    }
}
