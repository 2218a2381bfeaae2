/*
 * Sets the shared VisitorRecord's expiresAt to the current TimeSource time each time it is
 * invoked.
 */
package com.zalmeza.android.fpjs_pro_internal

import app.device.VisitorRecord
import util.TimeSource

internal class LastUpdateTimeSetter(
    private val state: VisitorRecord,
) : () -> Unit {
    override fun invoke() {
        state.expiresAt = TimeSource.now()
    }
}
