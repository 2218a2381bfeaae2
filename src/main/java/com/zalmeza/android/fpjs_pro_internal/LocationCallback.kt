/*
 * Stores the first delivered location in the waiter and releases its latch; once the latch count
 * is zero, later results are not stored.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.location.Location

import app.device.LocationWaiter

internal class LocationCallback(private val holder: LocationWaiter) : (Location?) -> Unit {
    override fun invoke(locationResult: Location?) {
        if (holder.latch.count == 0L) {
            holder.lock
        } else {
            // The location is set before countDown, so a thread returning from await sees it.
            holder.location = locationResult
            holder.latch.countDown()
        }
    }
}
