/*
 * Declares how a log destination sends its cached values again.
 */
package com.ixrevan.sns.internal.log.cacher

/**
 * A destination of the SDK's log values of type [T] that keeps what it could not send in a cache
 * directory; [processDir] sends the cached values again and drops the ones that went out.
 */
interface LogSink<T> {
    suspend fun processDir()
}
