/*
 * Routes camera logs through AppLogger: debug lines go to the default logger, and errors, with an
 * optional throwable, go to a logger that withTypes narrows to one type.
 */
package com.ixrevan.sns.internal.core.presentation.camera

import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LoggerType

/** Logs of the camera code: debug lines to the device log, errors also to the remote log. */
object CameraLogger {
    fun logDebug(tag: String, message: String) {
        AppLogger.d(tag, message)
    }

    fun logError(tag: String, message: String, error: Throwable? = null) {
        AppLogger.withTypes(LoggerType.KIBANA).e(tag, message, error)
    }
}
