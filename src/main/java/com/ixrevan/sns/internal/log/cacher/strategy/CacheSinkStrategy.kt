package com.ixrevan.sns.internal.log.cacher.strategy

import java.io.File

/** How a log sink that caches on disk orders sending a value and caching it. */
internal interface CacheSinkStrategy {
    /** Sends the value with [send] (true when it went out) and caches it with [cache] as the strategy says. */
    suspend fun send(tag: String, send: suspend () -> Boolean, cache: suspend () -> File?)
}
