/*
 * Checks whether each of a fixed list of file names exists under two Camera1 directories and
 * bundles the results with the traces from a camera probe. buildReport only reads the collector's
 * current trace set. Called after probeCamera's callback, the report includes that probe's traces;
 * called earlier, the set may be empty or still changing.
 */
package com.ixrevan.sns.internal.util.camera

import android.content.Context
import com.ixrevan.sns.internal.util.camera.XposedVirtualCameraDirectory.EXTERNAL
import com.ixrevan.sns.internal.util.camera.XposedVirtualCameraDirectory.INTERNAL

internal class XposedVirtualCameraChecker(
    private val context: Context,
) {

    private val traceCollector = CameraTraceCollector(context)

    private data class ControlFile(
        val key: String,
        val path: String,
    )

    private val controlFiles = listOf(
        ControlFile("virtualMp4", "virtual.mp4"),
        ControlFile("1000Bmp", "1000.bmp"),
        ControlFile("noToastJpg", "no_toast.jpg"),
        ControlFile("forceShowJpg", "force_show.jpg"),
        ControlFile("privateDirJpg", "private_dir.jpg"),
        ControlFile("disableJpg", "disable.jpg"),
        ControlFile("noSilentJpg", "no-silent.jpg"),
    )

    fun buildReport(): XposedVirtualCameraCheckReport {
        val internal = checkDirectory(INTERNAL)
        val external = checkDirectory(EXTERNAL)
        // Files are listed internal first, then external; with all seven names checked in both
        // directories that is fourteen entries.
        return XposedVirtualCameraCheckReport(
            files = internal + external,
            traces = traceCollector.traces,
        )
    }

    fun probeCamera(callback: () -> Unit) {
        traceCollector.probeCamera(callback)
    }

    /**
     * If resolving the directory or any existence check throws, that directory contributes no
     * entries at all. A null base directory instead yields false for every file.
     */
    private fun checkDirectory(directory: XposedVirtualCameraDirectory): List<XposedVirtualCameraCheckReport.ControlFile> = runCatching {
        val baseDirectory = directory.getDirectory(context)
        controlFiles.map { spec ->
            XposedVirtualCameraCheckReport.ControlFile(
                spec.key,
                directory,
                baseDirectory?.resolve(spec.path)?.exists() ?: false,
            )
        }
    }.getOrDefault(emptyList())
}
