/*
 * Looks up the sensor manager system service on each call, and returns null when the context has
 * none.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.hardware.SensorManager

internal class SensorManagerProvider(private val context: Context) : () -> SensorManager? {
    override fun invoke(): SensorManager? {
        return context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    }
}
