package com.ixrevan.sns.internal.log.cacher.strategy

import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.Dispatchers
import java.io.File
import kotlinx.coroutines.withContext

/** Tries to send the value first and caches it only if sending failed. */
internal data object SendThenCacheSinkStrategy : CacheSinkStrategy {

    override suspend fun send(tag: String, send: suspend () -> Boolean, cache: suspend () -> File?) {
        // Nothing is written to disk when sending succeeds; if send() throws, the value is never
        // cached.
        if (!send()) {
            AppLogger.logger.i(tag, "Send failed, caching value ...")
            withContext(Dispatchers.IO) {
                cache()
            }
        }
    }

}
