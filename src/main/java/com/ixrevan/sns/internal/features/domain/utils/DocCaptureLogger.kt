/*
 * Holds two ways into the remote log: DocCaptureLogger puts its screen name before each message,
 * while withTag and the factory build a tagged AppLogger that keeps only the tag and not the
 * screen name.
 */
package com.ixrevan.sns.internal.features.domain.utils

import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LoggerType

/** The document capture's log, sent along to the remote log under the screen's name. */
class DocCaptureLogger(private val screen: String = "DocCapture") {
    /**
     * Example: with the default screen, the message "opened" is logged as "[DocCapture] opened".
     */
    fun debug(tag: String, message: String) = AppLogger.withTypes(LoggerType.KIBANA).d(tag, "[$screen] $message")
}

/** A screen's own log (the capture log's tagged form). */
typealias TaggedLogger = com.ixrevan.sns.internal.features.domain.utils.AppLogger

/** The capture log under a screen's [tag]. */
fun DocCaptureLogger.withTag(tag: String): TaggedLogger = TaggedLogger(tag)

/** Makes a screen's log from the capture log, as the Java factories name it. */
object DocCaptureLoggerFactory {
    fun create(logger: DocCaptureLogger, tag: String): TaggedLogger = logger.withTag(tag)
}
