/*
 * Turns any failure into one of the SDK's exception kinds after logging it under the
 * CommonRepository tag; mapException only calls toLog1.
 */
package com.ixrevan.sns.internal.core.domain.base

import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.log.AppLogger
import java.io.IOException

/**
 * The error that a use case returns for a failure: logged, and made one of the SDK's kinds (the
 * server's and the connection's errors are network errors).
 */
fun CommonRepository.toLog1(e: Throwable): Throwable {
    // Logs the message, or the class's simple name when the message is null.
    AppLogger.e("CommonRepository", e.message ?: e.javaClass.simpleName, e)
    // An SNSException is returned as it is. A SocketTimeoutException is an IOException and so
    // becomes Network, while an IllegalStateException becomes Unknown.
    return when (e) {
        is SNSException -> e
        is SNSGeneralException, is IOException -> SNSException.Network(e)
        else -> SNSException.Unknown(e)
    }
}

/** Same as [toLog1], for callers that pass the repository. */
fun mapException(commonRepository: CommonRepository, e: Throwable): Throwable = commonRepository.toLog1(e)
