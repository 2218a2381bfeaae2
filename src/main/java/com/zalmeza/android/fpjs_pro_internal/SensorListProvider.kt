/*
 * Lists every sensor that the SensorManager reports for Sensor.TYPE_ALL as a NamePair of the
 * sensor's name and vendor, in the order the manager returns them.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.hardware.Sensor
import android.hardware.SensorManager
import app.device.NamePair
import sensors.SensorManagerHolder

internal class SensorListProvider(
    private val sensorManagerHolder: SensorManagerHolder,
) : () -> List<NamePair> {
    override fun invoke(): List<NamePair> {
        val sensorManager = sensorManagerHolder.sensorManager as SensorManager
        return sensorManager.getSensorList(Sensor.TYPE_ALL).map { sensor -> NamePair(sensor.name, sensor.vendor) }
    }
}
