package com.ixrevan.sns.internal.features.domain.utils

import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LoggerType

/** The document capture's log, sent along to the remote log under the screen's name. */
class DocCaptureLogger(private val screen: String) {
    fun debug(tag: String, message: String) = AppLogger.withTypes(LoggerType.KIBANA).d(tag, "[$screen] $message")
}
