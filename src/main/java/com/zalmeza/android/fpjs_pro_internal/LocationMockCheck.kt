/*
 * Reports whether the stored location came from a mock provider, using isFromMockProvider below
 * API 31 and isMock from API 31 on, where the older call is deprecated.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.location.Location
import android.os.Build

import app.device.EmptyHolder

internal class LocationMockCheck(
    private val location: Location
) : (EmptyHolder) -> Boolean {
    override fun invoke(holder: EmptyHolder): Boolean {
        return if (Build.VERSION.SDK_INT < 31) {
            location.isFromMockProvider
        } else {
            location.isMock
        }
    }
}
