/*
 * Flattens check results into a string map: one "true"/"false" entry per control file, plus one
 * xposed_traces entry with all traces joined by ", ".
 */
package com.ixrevan.sns.internal.util.camera

import com.ixrevan.sns.internal.util.camera.XposedVirtualCameraDirectory.EXTERNAL
import com.ixrevan.sns.internal.util.camera.XposedVirtualCameraDirectory.INTERNAL

internal data class XposedVirtualCameraCheckReport(
    val files: List<ControlFile>,
    val traces: Set<String>,
) {

    data class ControlFile(
        val fileKey: String,
        val directory: XposedVirtualCameraDirectory,
        val exists: Boolean,
    ) {

        fun toPair(): Pair<String, String> {
            // For example, key virtualMp4 in INTERNAL that exists yields
            // "xposed_virtual_camera_internal_virtualMp4" to "true".
            return "xposed_virtual_camera_${when(directory) {
                INTERNAL -> "internal"
                EXTERNAL -> "external"
            }}_$fileKey" to exists.toString()
        }
    }

    fun toMap(): Map<String, String> {
        return files.associate(ControlFile::toPair) + ("xposed_traces" to traces.joinToString(", "))
    }
}
