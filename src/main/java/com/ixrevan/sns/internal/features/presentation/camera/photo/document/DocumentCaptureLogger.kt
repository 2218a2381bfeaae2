/*
 * Shared debug entries for the capture screens, all sent with the remote log type; log also
 * carries an optional error.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LoggerType

/** The capture screens' log, sent along to the remote log. */
object DocumentCaptureLogger {
    fun d(tag: String, message: String) = AppLogger.withTypes(LoggerType.KIBANA).d(tag, message)

    fun log(tag: String, message: String, error: Throwable?) = AppLogger.withTypes(LoggerType.KIBANA).d(tag, message, error)
}
