/*
 * Sets the VisitorRecord's deletedAt to the current time, ignoring the number it is given.
 */
package com.zalmeza.android.fpjs_pro_internal

import app.device.VisitorRecord
import util.TimeSource

internal class TimestampSetterB(
    private val state: VisitorRecord,
) : (Number) -> Unit {
    override fun invoke(setNewConfig: Number) {
        state.deletedAt = TimeSource.now()
    }
}
