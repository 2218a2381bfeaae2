/*
 * Both forward straight to AppLogger; without @JvmOverloads, Java callers of error must pass the
 * Throwable, even as null.
 */
package com.ixrevan.sns.core

import com.ixrevan.sns.internal.log.AppLogger

/** The SDK's short logging calls of its data layer; lines go to the SDK logger. */
object Logger2 {
    @JvmStatic
    fun debug(tag: String, message: String) = AppLogger.d(tag, message)

    @JvmStatic
    fun error(tag: String, message: String, error: Throwable? = null) = AppLogger.e(tag, message, error)
}
