/*
 * Builds a list of camera descriptions through the legacy Camera API, with one entry for each
 * camera index the device reports. Each entry stores the index as its name, the facing as back,
 * front or an empty string, and the sensor orientation as text.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.hardware.Camera

import app.device.CameraInfo2

import java.util.LinkedList

internal class CameraInfoCollector : () -> LinkedList<CameraInfo2> {
    override fun invoke(): LinkedList<CameraInfo2> {
        // A device with no cameras returns 0 here, so an empty list comes back.
        val numberOfCameras = Camera.getNumberOfCameras()
        return LinkedList<CameraInfo2>().apply {
            // CameraInfo index starts from 0 till NumberOfCameras-1
            for (i in 0 until numberOfCameras) {
                val cameraInfo = Camera.CameraInfo()
                Camera.getCameraInfo(i, cameraInfo)
                val type = when (cameraInfo.facing) {
                    Camera.CameraInfo.CAMERA_FACING_BACK -> "back"
                    Camera.CameraInfo.CAMERA_FACING_FRONT -> "front"
                    else -> ""
                }
                val orientation = cameraInfo.orientation.toString()
                // For example, camera index 0 facing back at 90 degrees yields name "0", type
                // "back" and orientation "90".
                val newCameraInfo = CameraInfo2(
                    cameraName = i.toString(),
                    cameraType = type,
                    cameraOrientation = orientation
                )
                add(newCameraInfo)
            }
        }
    }
}
