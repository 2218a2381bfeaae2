/*
 * Sends each message under the instance's tag, with an optional error, to the shared logger as a
 * remote-log debug entry; every overload ends in the two-argument log.
 */
package com.ixrevan.sns.internal.features.domain.utils;

import com.ixrevan.sns.internal.log.LoggerType;

/**
 * A screen's log under its tag, sent along to the remote log like the capture screens' log.
 * {@code log$default} is the entry that the callers compiled against the Kotlin default argument
 * name: bit 1 of the mask leaves the error out.
 */
public final class AppLogger {
    private final String tag;

    public AppLogger(String tag) {
        this.tag = tag;
    }

    public void log(String message, Throwable error) {
        com.ixrevan.sns.internal.log.AppLogger.INSTANCE.withTypes(LoggerType.KIBANA).d(tag, message, error);
    }

    public void log(String message) {
        log(message, null);
    }

    /**
     * Only bit 1 of mask is read: mask 2 or 3 logs without the error, mask 0 or 1 keeps it; marker
     * is never read.
     */
    public static void log$default(AppLogger logger, String message, Throwable error, int mask, Object marker) {
        logger.log(message, (mask & 2) != 0 ? null : error);
    }
}
