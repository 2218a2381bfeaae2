/*
 * Runs one of two jobs chosen by taskKind. Kind 0 turns a list of frame timestamps into an average
 * frames-per-second figure and sends it as an averageFps event for the camera view. Any other kind
 * calls a() on each element of a list held by the payload. The payload must match the kind, or the
 * casts throw ClassCastException.
 */
package app.camera.events

import android.util.Log
import app.bridge.util.CountryCodes
import app.camera.fps.FpsEventData
import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.Q_2
import com.mrousavy.camera.react.a_2
import io.sentry.U_2
import io.sentry.p_2
import java.util.TimerTask

class FpsTimerTask(@JvmField val payload: Any?, @JvmField val taskKind: Int) : TimerTask() {
    override fun run() {
        when (taskKind) {
            0 -> {
                val fpsEventData = payload as FpsEventData
                val cameraView = fpsEventData.primary as a_2
                val frameTimestamps = fpsEventData.secondary as ArrayList<Long>
                val firstTimestamp = frameTimestamps.firstOrNull()
                val lastTimestamp = frameTimestamps.lastOrNull()
                // The rate is 1000 divided by the mean gap between stamps, which gives frames per
                // second when the stamps are milliseconds. For example, 11 stamps running from 0
                // to 500 have gaps of 50, giving 20.
                val averageFps = if (firstTimestamp != null && lastTimestamp != null) {
                    val averageFrameTime = (lastTimestamp - firstTimestamp).toDouble() / (frameTimestamps.size - 1)
                    1000.0 / averageFrameTime
                } else {
                    0.0
                }
                Log.i("CameraView", "invokeOnAverageFpsChanged($averageFps)")
                val surfaceId = Q_2.f(cameraView)
                val map = Arguments.createMap()
                map.putDouble("averageFps", averageFps)
                val event = AverageFpsEvent(surfaceId, cameraView.id, map, 0)
                CountryCodes.sendEvent(cameraView, event)
            }
            else -> {
                val suspendableRunnable = payload as p_2
                val iterator = (suspendableRunnable.d as ArrayList<U_2>).iterator()
                while (iterator.hasNext()) {
                    val hubConnection = iterator.next()
                    hubConnection.a()
                }
            }
        }
    }
}
