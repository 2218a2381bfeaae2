/*
 * Stores the given number, converted with toInt, as the VisitorRecord's revision, and sets
 * lastUsedAt to the current time.
 */
package com.zalmeza.android.fpjs_pro_internal

import app.device.VisitorRecord
import util.TimeSource

internal class ValueSetterA(
    private val state: VisitorRecord,
) : (Number) -> Unit {
    override fun invoke(setResponseTimeMillis: Number) {
        state.revision = setResponseTimeMillis.toInt()
        state.lastUsedAt = TimeSource.now()
    }
}
