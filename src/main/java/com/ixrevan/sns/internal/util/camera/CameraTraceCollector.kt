/*
 * Opens the first camera the system lists on a dedicated handler thread and, once it opens,
 * records the callback thread's stack traces into a shared synchronized set before closing the
 * device. probeCamera clears that set first, so it holds only the latest probe's traces. Readers
 * should wait for the completion function. It runs on the main looper from every camera callback,
 * but runs directly on the calling thread when no camera id is found or opening throws. Every path
 * quits the monitor thread.
 */
package com.ixrevan.sns.internal.util.camera

import android.content.Context
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.ixrevan.sns.internal.core.presentation.camera.CameraLogger
import com.ixrevan.sns.internal.log.AppLogger
import java.util.Collections

internal class CameraTraceCollector(
    private val context: Context,
) {

    private val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    /**
     * Readers get this set itself, not a copy, so it can change while a probe is running. The
     * synchronized wrapper lets the monitor thread add traces while other threads read.
     */
    val traces = Collections.synchronizedSet(mutableSetOf<String>())

    fun probeCamera(function: () -> Unit) {
        val mainHandler = Handler(Looper.getMainLooper())
        val monitorThread = HandlerThread("cam-monitor-thread").apply { start() }
        val monitorHandler = Handler(monitorThread.looper)

        // A failure to list ids and an empty id list both leave cameraId null, which sends the
        // probe to the branch that completes without opening a camera.
        val cameraId = runCatching { cameraManager.cameraIdList.firstOrNull() }
            .onFailure { CameraLogger.logError(TAG, "Error ${it.message}", it) }
            .getOrNull()
        CameraLogger.logDebug(TAG, "Checking camera $cameraId")
        traces.clear()

        val callback = object : CameraDevice.StateCallback() {

            override fun onOpened(camera: CameraDevice) {
                // The callbacks are delivered through monitorHandler, so this runs on the monitor
                // thread and the traces capture the call chain that delivered onOpened.
                collectTraces()

                camera.close()
                monitorThread.quitSafely()
                // Posting to the main looper hands the result to the caller on the main thread,
                // whichever thread the callback ran on.
                mainHandler.post { function() }
            }

            override fun onDisconnected(camera: CameraDevice) {
                CameraLogger.logDebug(TAG, "Camera disconnected")
                monitorThread.quitSafely()
                mainHandler.post { function() }
            }

            override fun onError(camera: CameraDevice, error: Int) {
                CameraLogger.logError(TAG, "Camera error $error")
                monitorThread.quitSafely()
                mainHandler.post { function() }
            }
        }

        try {
            if (cameraId != null) {
                cameraManager.openCamera(cameraId, callback, monitorHandler)
            } else {
                CameraLogger.logError(TAG, "Camera ID is null")
                monitorThread.quitSafely()
                // Here the function runs synchronously on the caller's thread instead of being
                // posted to the main looper.
                function()
            }
        } catch (e: SecurityException) {
            CameraLogger.logError(TAG, "Missing permission", e)
            monitorThread.quitSafely()
            function()
        } catch (thr: Throwable) {
            CameraLogger.logError(TAG, "Error ${thr.message}", thr)
            monitorThread.quitSafely()
            function()
        }
    }

    private fun collectTraces() {
        try {
            CameraLogger.logDebug(TAG, "Collecting")

            // Traces come from three sources. Identical formatted strings collapse in the set, so
            // it may hold fewer than three entries. If the reflective lookup below throws, the two
            // traces added before it stay in the set.
            traces.add(formatStackTrace(Throwable().stackTrace))
            traces.add(formatStackTrace(Thread.currentThread().stackTrace))

            Throwable().fillInStackTrace()
            Class.forName("dalvik.system.VMStack")
                .getMethod("getThreadStackTrace", Thread::class.java)
                .invoke(null, Thread.currentThread())
                .let { it as Array<StackTraceElement> }
                .let(::formatStackTrace)
                .let(traces::add)
        } catch (thr: Throwable) {
            CameraLogger.logError(TAG, "Error while collecting ${thr.message}", thr)
        }
        AppLogger.d(TAG, "Collected $traces")
    }

    // Keeps the frames starting at the last com.ixrevan frame, or all of them if there is none.
    fun formatStackTrace(elements: Array<StackTraceElement>): String {
        val startIndex = elements.indexOfLast { it.className.contains("com.ixrevan") }
        // For frames [a, com.ixrevan.X, b], index 1 is the start, giving "com.ixrevan.X\nb"; with no
        // match, -1 becomes 0.
        return elements.drop(startIndex.coerceAtLeast(0)).joinToString("\n")
    }

    private companion object {
        private const val TAG = "CameraTrace"
    }
}
