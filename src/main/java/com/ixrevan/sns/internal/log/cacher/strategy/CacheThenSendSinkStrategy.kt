package com.ixrevan.sns.internal.log.cacher.strategy

import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.Dispatchers
import java.io.File
import kotlinx.coroutines.withContext

/** Caches the value first, then tries to send it and drops the cached file on success. */
internal data object CacheThenSendSinkStrategy : CacheSinkStrategy {

    override suspend fun send(tag: String, send: suspend () -> Boolean, cache: suspend () -> File?) {
        // Cached before sending so a copy stays on disk if send() throws; a null file leaves
        // nothing to delete later.
        val cacheFile = withContext(Dispatchers.IO) { cache() }
        if (send()) {
            cacheFile?.delete()
        } else {
            AppLogger.logger.i(tag, "Wrapped sink couldn't send value - cached to ${cacheFile?.name ?: "unknown"}")
        }
    }
}
