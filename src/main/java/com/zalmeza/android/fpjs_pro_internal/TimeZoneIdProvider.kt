/*
 * Returns the ID of the JVM's current default time zone, read on each call, and ignores the
 * holder.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.util.TimeZone

import app.device.EmptyHolder

internal object TimeZoneIdProvider : (EmptyHolder) -> String {
    override fun invoke(holder: EmptyHolder): String {
        return TimeZone.getDefault().id
    }
}
