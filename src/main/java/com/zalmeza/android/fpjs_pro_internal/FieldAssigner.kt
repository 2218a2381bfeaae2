package com.zalmeza.android.fpjs_pro_internal

import app.device.VisitorRecord
import util.Clock

/**
 * Sets the record's updatedAt to Clock.now().
 */
internal class FieldAssigner(
    private val target: VisitorRecord
) : () -> Unit {
    override operator fun invoke() {
        // Each call overwrites updatedAt, so the latest call wins.
        target.updatedAt = Clock.now()
    }
}
