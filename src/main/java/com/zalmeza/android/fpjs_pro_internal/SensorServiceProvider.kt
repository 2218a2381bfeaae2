/*
 * Returns the sensor manager system service and ignores the holder; the non-null cast throws if
 * the lookup yields null.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.hardware.SensorManager

import app.device.EmptyHolder

internal class SensorServiceProvider(
    private val context: Context
) : (EmptyHolder) -> SensorManager {
    override fun invoke(holder: EmptyHolder): SensorManager {
        return context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
}
